/*
 * Holds two dictionary entries, QQ and KEFU, each read through dic_value_label.
 */
package com.lorrevel.apisflorea.model;

/**
 * 客服电话和QQ (jobInfoAppCtr/getKeFuAndQQMember.app)
 */
public class QqPhoneInfo {
    public DicInfo QQ;
    public DicInfo KEFU;

    public static class DicInfo {
        public String dic_value_label;
    }
}
