package com.lorrevel.apisflorea.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Keeps one toast and changes its text, so quick messages replace each other.
 */
public class ToastUtils2 {
    private static Toast toast;

    public static void showShort(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
