/*
 * Symmetric AES text encryption. encrypt turns UTF-8 text into Base64 of the cipher bytes, and
 * decrypt reverses that with the same key. A shared instance built from AppConfig.cryptoKey is
 * created when the class loads, and other instances can be made with their own key string.
 */
package com.lorrevel.apisflorea.util;

import com.lorrevel.apisflorea.config.AppConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with Base64 text. Uses only JDK classes, so the backend stand-in
 * runs the same class on a plain JVM.
 */
public class CryptoUtils {
    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final CryptoUtils INSTANCE = new CryptoUtils(AppConfig.cryptoKey);

    private final SecretKeySpec key;

    public CryptoUtils(String key) {
        // The key string's UTF-8 bytes are the raw AES key, so their count must be 16, 24 or 32.
        // With any other length, Cipher.init throws when encrypt or decrypt is called.
        this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }

    public static CryptoUtils getInstance() {
        return INSTANCE;
    }

    public String encrypt(String text) throws Exception {
        // A new Cipher is made on each call, so concurrent calls share no cipher state.
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Throws on text that isn't valid Base64, or whose padding doesn't check out under this
        // key.
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
