/*
 * Stand-in for xUtils 2's LogUtils (com.lidroid.xutils), which no registry serves: writes to
 * android.util.Log under the calling class's simple name. Only the members that the app calls.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    private static String tag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String name = trace.length > 2 ? trace[2].getClassName() : "LogUtils";
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static void d(String message) {
        Log.d(tag(), String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(tag(), String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(tag(), String.valueOf(message));
    }

    public static void e(String message, Throwable throwable) {
        Log.e(tag(), String.valueOf(message), throwable);
    }
}
