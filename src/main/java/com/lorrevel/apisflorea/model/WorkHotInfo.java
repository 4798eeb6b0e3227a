/*
 * Holds only nested types. A hot comment entry has its type, the writer's and the reply target's
 * names and member ids, and its text.
 */
package com.lorrevel.apisflorea.model;

/**
 * 热门动态: its comments
 */
public class WorkHotInfo {

    public static class WorkHotList {

        public static class HotUserList {
            public String commentName;
            public int commentType;
            public String commentContent;
            public int commentMId;
            public int replyMId;
            public String replyName;
        }
    }
}
