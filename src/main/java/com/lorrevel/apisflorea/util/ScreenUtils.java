/*
 * Looks up the platform's status_bar_height dimension by name and returns it in pixels.
 */
package com.lorrevel.apisflorea.util;

import android.content.Context;

public class ScreenUtils {

    /** 状态栏高度 (px), 0 when the system names none */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no resource has that name.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
