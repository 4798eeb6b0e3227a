package com.lorrevel.apisflorea.okhttp;

import com.lorrevel.apisflorea.activity.base.BaseResponseData;

/**
 * Callbacks of OkHttpUtilsPost, all on the main thread. Callers override what they need.
 */
public class HttpCallBackPost {

    /** before the request goes out */
    public void onStart() {
    }

    /**
     * @param data the reply's reModel as text (JSON text for an object or array), or null
     */
    public void onSuccess(BaseResponseData responseInfo, String data) {
    }

    /**
     * @param code the text to show the user (the reply's errMsg, or "服务器访问失败")
     * @param msg  the reply's rec, or what went wrong underneath
     */
    public void onFail(String code, String msg) {
    }
}
