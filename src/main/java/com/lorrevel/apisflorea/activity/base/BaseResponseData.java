package com.lorrevel.apisflorea.activity.base;

/**
 * 响应数据 (the bean handed to onSuccess next to the payload text)
 */
public class BaseResponseData {
}
