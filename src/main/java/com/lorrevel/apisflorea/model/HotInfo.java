/*
 * Holds one page of hot jobs: count and lastPage next to the list of entries. Each entry has a
 * job's id, pictures, name, hiring count, wage, payment and work type as text and codes,
 * popularity and treatment.
 */
package com.lorrevel.apisflorea.model;

import java.util.List;

/**
 * 热门职位 (one page of jobInfoAppCtr/queryIsHotJobInfo.app)
 */
public class HotInfo {
    public int count;
    public int lastPage;
    public List<hotlist> list;

    public static class hotlist {
        public int id;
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
