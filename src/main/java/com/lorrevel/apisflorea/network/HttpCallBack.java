package com.lorrevel.apisflorea.network;

import com.lorrevel.apisflorea.activity.base.BaseResponseData;

/**
 * Callbacks of HttpUtil, all on the calling (main) thread.
 */
public interface HttpCallBack {

    void onStart();

    void onSuccess(BaseResponseData bean, String data);

    void onFail(String msg);

    void onFileTransmitSuccess(String flag, String pathOrBody);

    void onFileTransmitFail(String flag, String msg);

    void onProgress(String flag, int percent);
}
