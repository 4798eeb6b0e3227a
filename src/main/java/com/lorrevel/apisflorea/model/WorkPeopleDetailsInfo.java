/*
 * Holds a work-circle profile: names, signature, pictures, counts of thumbs and attentions, and
 * whether it is followed.
 */
package com.lorrevel.apisflorea.model;

/**
 * 工作圈个人主页 (account/getWorkCircleData.app)
 */
public class WorkPeopleDetailsInfo {
    public String workName;
    public String autograph;
    /** 1 关注, 0 未关注 */
    public int attentStatus;
    public String backPicture;
    public String picture;
    public int thumbsNum;
    public int attentNum;
}
