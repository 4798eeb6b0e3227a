/*
 * Holds only nested types. A company dynamic has the author's workName, its creation time in
 * milliseconds, a list of company names, its content and a picture. A company job entry has the
 * same fields as a hot job entry, except that it has no id.
 */
package com.lorrevel.apisflorea.model;

import java.util.List;

/**
 * 企业详情: dynamics and jobs
 */
public class WorkCompanyDetailsInfo {

    public static class WorkCompanyDynamicList {
        public String workName;
        /** 毫秒 */
        public long createTime;
        public List<ComList> comList;
        public String dynamicContent;
        public String picture;

        public static class ComList {
            public String companyName;
        }
    }

    public static class WorkCompanyJobList {
        public String jobPicture;
        public String jobName;
        public int hireNum;
        public String issueTimeCh;
        public int browseNum;
        public String wage;
        public String paymentTypeCh;
        public String workTypeCh;
        public int popularity;
        public int paymentType;
        public String treatment;
        public String picturea;
        public String pictureb;
    }
}
