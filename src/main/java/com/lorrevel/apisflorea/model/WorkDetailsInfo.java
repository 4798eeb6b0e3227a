/*
 * Holds only nested types. A comment entry has its type, the writer's and the reply target's names
 * and member ids, the text, and its time in milliseconds.
 */
package com.lorrevel.apisflorea.model;

/**
 * 动态详情: its comments
 */
public class WorkDetailsInfo {

    public static class WorkDetailsModel {

        public static class WorkDetailsList {
            public int commentType;
            public String commentName;
            public String replyName;
            public int commentMId;
            public int replyMId;
            public String commentContent;
            /** 毫秒 */
            public long createTime;
        }
    }
}
