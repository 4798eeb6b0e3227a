/*
 * Holds a background picture and its name as two strings.
 */
package com.lorrevel.apisflorea.model;

/**
 * 背景图 (event 5592405)
 */
public class WorkBacDetailsInfo {
    public String picture;
    public String pictureName;
}
