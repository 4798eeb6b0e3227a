/*
 * Encrypts and decrypts messages with one of two CryptoUtils instances chosen by DataDirection.
 * TO_SERVER uses AppConfig.toServerKey, and any other value uses AppConfig.fromServerKey. Both
 * instances are built when the class loads.
 */
package com.lorrevel.apisflorea.util.security;

import com.lorrevel.apisflorea.config.AppConfig;
import com.lorrevel.apisflorea.util.CryptoUtils;

/**
 * 报文加解密, each direction with its own key.
 */
public class MessageCrypto {
    private static final CryptoUtils TO_SERVER = new CryptoUtils(AppConfig.toServerKey);
    private static final CryptoUtils FROM_SERVER = new CryptoUtils(AppConfig.fromServerKey);

    private static CryptoUtils of(DataDirection direction) {
        // Any direction other than TO_SERVER, null included, picks the FROM_SERVER instance.
        return direction == DataDirection.TO_SERVER ? TO_SERVER : FROM_SERVER;
    }

    public static String encrypt(String text, DataDirection direction) throws Exception {
        return of(direction).encrypt(text);
    }

    public static String decrypt(String text, DataDirection direction) throws Exception {
        return of(direction).decrypt(text);
    }
}
