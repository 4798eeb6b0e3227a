package com.lorrevel.apisflorea.util.security;

import com.lorrevel.apisflorea.config.AppConfig;
import com.lorrevel.apisflorea.util.CryptoUtils;

/**
 * 报文加解密: a encrypts, b decrypts, each with the key of its direction.
 */
public class a_2 {
    private static final CryptoUtils TO_SERVER = new CryptoUtils(AppConfig.toServerKey);
    private static final CryptoUtils FROM_SERVER = new CryptoUtils(AppConfig.fromServerKey);

    private static CryptoUtils of(DataDirection direction) {
        return direction == DataDirection.TO_SERVER ? TO_SERVER : FROM_SERVER;
    }

    public static String a(String text, DataDirection direction) throws Exception {
        return of(direction).encrypt(text);
    }

    public static String b(String text, DataDirection direction) throws Exception {
        return of(direction).decrypt(text);
    }
}
