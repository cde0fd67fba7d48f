/*
 * Formats log messages with a prefix naming the current thread; error() sends the prefixed text
 * and the throwable to Android's error log under a fixed tag.
 */
package app.core2;

import android.util.Log;

public class Logger2 {
    private static final String TAG = "c";
    private static boolean debugEnabled = false;

    public static void log(Object message) {
        StringBuilder sb = new StringBuilder();

        sb.append(currentThreadLabel()).append(message);
    }

    public static void error(Object message, Throwable throwable) {
        StringBuilder sb = new StringBuilder();

        sb.append(currentThreadLabel());

        sb.append(message);

        Log.e(TAG, sb.toString(), throwable);
    }

    /**
     * The pattern %15.15s right-aligns the thread name in 15 columns and cuts longer names, so
     * "main" gets eleven leading spaces.
     */
    private static String currentThreadLabel() {
        return String.format("[Thread: %15.15s] ", Thread.currentThread().getName());
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
