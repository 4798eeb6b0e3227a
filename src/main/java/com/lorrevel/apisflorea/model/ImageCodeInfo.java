package com.lorrevel.apisflorea.model;

/**
 * 图片验证码: the three encrypted parts of the question
 */
public class ImageCodeInfo {
    public String chief;
    public String end;
    public String symbol;
}
