/*
 * Shows short toasts, and tests text for blankness.
 */
package com.lorrevel.apisflorea.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String msg) {
        // Each call makes a new Toast, so rapid calls queue one after another.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** true for null, "" and text of blanks only */
    public static boolean isEmpty(String text) {
        // The null check comes before trim(), so null never reaches the method call.
        return text == null || TextUtils.isEmpty(text.trim());
    }
}
