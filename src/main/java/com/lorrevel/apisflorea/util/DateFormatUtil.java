package com.lorrevel.apisflorea.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    /**
     * @param millis a time in milliseconds
     * @return it as "yyyy-MM-dd HH:mm" in the device's time zone
     */
    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
