/*
 * Stand-in for the ACCS push SDK's logger (com.taobao.accs), which no Maven registry serves: writes
 * to android.util.Log, with the key/value pairs appended. Only the members that the app calls.
 */
package com.taobao.accs.utl;

import android.util.Log;

public final class ALog {

    private ALog() {
    }

    private static String line(String message, Object... kv) {
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        for (int i = 0; kv != null && i + 1 < kv.length; i += 2) {
            sb.append(' ').append(kv[i]).append('=').append(kv[i + 1]);
        }
        return sb.toString();
    }

    public static void i(String tag, String message, Object... kv) {
        Log.i(tag, line(message, kv));
    }

    public static void e(String tag, String message, Throwable throwable, Object... kv) {
        Log.e(tag, line(message, kv), throwable);
    }
}
