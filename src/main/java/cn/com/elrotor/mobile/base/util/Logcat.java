/*
 * Thin wrapper that writes info-level messages to the Android log.
 */
package cn.com.elrotor.mobile.base.util;

import android.util.Log;

public class Logcat {
    public static void I(String tag, String message) {
        Log.i(tag, message);
    }
}
