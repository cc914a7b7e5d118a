/*
 * Stand-in for FastSdk's toast helper: shows an Android Toast on the activity FastSdk.onCreate kept.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void showToast(String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
