/*
 * Logging helper that prefixes messages with the current thread name. error() writes the message
 * and its throwable to the Android error log under the tag SpaceLog.
 */
package com.lanvaza.spaceship.util;

import android.util.Log;

public class SpaceLog {
    private static final String TAG = "SpaceLog";

    public static void setEnabled(boolean enabled) {
    }

    public static void log(Object message) {
        String info = getThreadPrefix() + message;
    }

    public static void error(Object message, Throwable t) {
        Log.e(TAG, getThreadPrefix() + message, t);
    }

    private static String getThreadPrefix() {
        // %15.15s pads or cuts the name to exactly 15 characters, so "main" becomes 11 spaces
        // followed by "main".
        return String.format("[Thread: %15.15s] ", Thread.currentThread().getName());
    }

}
