/*
 * Holds a person's name and signature as two strings.
 */
package com.lorrevel.apisflorea.model;

/**
 * 名字和签名 (event 1118481)
 */
public class WorkMessageEventInfo {
    public String people;
    public String qianming;
}
