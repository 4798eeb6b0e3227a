/*
 * Holds one search keyword as text.
 */
package com.lorrevel.apisflorea.model;

/**
 * 搜索关键字
 */
public class WorkKeyInfo {
    public String keyWord;
}
