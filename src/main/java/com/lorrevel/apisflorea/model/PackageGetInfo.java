package com.lorrevel.apisflorea.model;

/**
 * 红包 (one entry of rp/queryRPList.app)
 */
public class PackageGetInfo {
    public String beforeGetPicture;
    public String afterGetPicture;
    public String redPacketId;
}
