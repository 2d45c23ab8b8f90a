/*
 * Wrappers over android.util.Log at error, debug and info levels, all gated by one private flag
 * that starts true.
 */
package com.valderen.teacher.utils;

import android.util.Log;

public class LogUtil {

    private static boolean enabled = true;

    public static void LogE(String TAG, String str) {
        if (enabled)
            Log.e(TAG, str);
    }

    public static void LogD(String TAG, String str) {
        if (enabled)
            Log.d(TAG, str);
    }

    public static void LogI(String  TAG, String str) {
        if (enabled)
            Log.i(TAG, str);
    }
}
