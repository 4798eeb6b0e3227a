/*
 * Holds only nested types. A message entry has the author, the dynamic's id, content and picture,
 * a commenter with comment text, a type code, and a time in milliseconds.
 */
package com.lorrevel.apisflorea.model;

/**
 * 工作圈消息
 */
public class WorkMesageAllInfo {

    public static class WorkMesageAllList {
        public String workName;
        public String dynamicContent;
        public int mId;
        public String picture;
        public String commentName;
        /** 毫秒 */
        public long createTime;
        /** 1, 2 or 3 */
        public int type;
        public String commentContent;
        public int commentMId;
        public int dynamicId;
    }
}
