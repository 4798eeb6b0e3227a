package com.lorrevel.apisflorea.config;

import android.os.Environment;

/**
 * 应用配置. The final Strings are compile-time constants, so a plain JVM (the backend stand-in)
 * can use them without loading this class; cameraDirectory needs Android to load it.
 */
public class AppConfig {

    /** 服务器地址; OkHttpUtilsPost posts to it + action */
    public static String serverAddress = "https://server.example:8443/bee-app/";

    /** 用户协议页面 */
    public static final String agreementAddress = "https://www.recruit-portal.example:8443/weixin/agreement.html";

    /** 图片地址: a picture's name appended gives its address */
    public static final String pictureAddress = "https://www.files.example:8443/app/file/";

    public static long minuteMillis = 60 * 1000;

    public static long secondMillis = 1000;

    /** 拍照目录 */
    public static String cameraDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/apisflorea/camera/";

    /** AES key of CryptoUtils (16 bytes) */
    public static final String cryptoKey = "k7Qm2xVt9pLc4ZsR";

    /** AES key of what the app sends (16 bytes) */
    public static final String toServerKey = "Hn3wY8dFq1Bv6JeT";

    /** AES key of what the server sends (16 bytes) */
    public static final String fromServerKey = "pX5rG0uKz2Wm7CaN";
}
