/*
 * Sends form posts on OkHttp's worker threads and reports results through callbacks on the main
 * thread. onStart runs first. The reply then passes three checks: HTTP status, JSON parsing and
 * the success flag. A failure at any stage goes through fail, and a success hands reModel as text
 * to onSuccess.
 */
package com.lorrevel.apisflorea.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrevel.apisflorea.activity.base.BaseResponseData;
import com.lorrevel.apisflorea.config.AppConfig;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form posts to AppConfig.serverAddress + action. The reply is the envelope
 * {"success":…, "rec":…, "errMsg":…, "reModel":…}.
 */
public class OkHttpUtilsPost {
    /**
     * One client serves every post, so all posts share its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so every posted callback runs on the UI thread, whichever thread
     * queues it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param params form fields, each value sent as its String.valueOf; may be null
     */
    public static void postByAction(String action, Map<String, Object> params, final HttpCallBackPost cb) {
        // Runs synchronously on the caller's thread, before the request is built.
        cb.onStart();
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // A null value is sent as the text "null".
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // serverAddress is read on every call. It ends in a slash, so action
        // "account/passwdLogin.app" becomes its path.
        Request request = new Request.Builder().url(AppConfig.serverAddress + action).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(cb, "服务器访问失败", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into memory in full, before the status check.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    fail(cb, "服务器访问失败", "http status code is " + response.code());
                    return;
                }
                final JsonObject reply;
                try {
                    // An empty body or one that is not a JSON object throws here, and the raw body
                    // goes to onFail as msg.
                    reply = new JsonParser().parse(body).getAsJsonObject();
                } catch (RuntimeException e) {
                    fail(cb, "数据有误", body);
                    return;
                }
                JsonElement success = reply.get("success");
                // Only a true flag counts. An absent or null flag, false, or a string other than
                // "true" in any letter case takes the failure branch.
                if (success != null && !success.isJsonNull() && success.getAsBoolean()) {
                    // Converted on the worker thread and captured as final for the Runnable.
                    final String data = text(reply.get("reModel"));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(new BaseResponseData(), data);
                        }
                    });
                } else {
                    // errMsg becomes the text for the user and rec becomes the detail; either one
                    // is null when it is absent.
                    fail(cb, text(reply.get("errMsg")), text(reply.get("rec")));
                }
            }
        });
    }

    /** a string as itself, an object or array as its JSON text, null and absent as null */
    private static String text(JsonElement element) {
        // Examples: "abc" gives abc, 5 gives 5, {"a":1} gives its JSON text, and JSON null gives
        // null.
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static void fail(final HttpCallBackPost cb, final String code, final String msg) {
        // Posting to the handler keeps onFail on the main thread even though OkHttp calls from a
        // worker thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cb.onFail(code, msg);
            }
        });
    }
}
