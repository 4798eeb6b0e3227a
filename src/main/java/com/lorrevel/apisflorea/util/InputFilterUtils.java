package com.lorrevel.apisflorea.util;

public class InputFilterUtils {

    /**
     * 密码输入过滤: keeps only letters and digits. Idempotent, so a TextWatcher that writes the
     * result back stops on its second pass.
     */
    public static String filter(String text) {
        return text.replaceAll("[^A-Za-z0-9]", "");
    }
}
