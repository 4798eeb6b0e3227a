/*
 * Checks form input against fixed patterns. Both checks return false for null instead of throwing.
 */
package com.lorrevel.apisflorea.util;

import java.util.regex.Pattern;

public class RegexUtils {
    /** 11 位手机号, 1 开头, 第二位 3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 6-15 位字母或数字 */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,15}$");

    public static boolean isMobileNumber(String text) {
        // matches() requires the whole text to fit the pattern, so surrounding spaces make the
        // check fail.
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }
}
