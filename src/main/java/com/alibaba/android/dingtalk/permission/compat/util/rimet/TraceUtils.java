/*
 * Forwards log lines to the host's trace sink under the "permission" tag with no second tag; lines
 * are dropped when no host is set.
 */
package com.alibaba.android.dingtalk.permission.compat.util.rimet;

public class TraceUtils {

    public static void log(String message) {
        logMessage("permission", null, message);
    }

    public static void logMessage(String tag1, String tag2, String message) {
        DingtalkHost host = DingtalkManager.getInstance().getHost();
        if (host != null) {
            host.trace(tag1, tag2, message);
        }
    }

}
