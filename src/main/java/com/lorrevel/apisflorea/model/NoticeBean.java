package com.lorrevel.apisflorea.model;

/**
 * 首页公告 (one entry of recommend/getRecommendDataList.app)
 */
public class NoticeBean {
    /** the text that NoticeView shows */
    public String title;
}
