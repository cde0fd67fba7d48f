/*
 * Stand-in for the ACCS push SDK's utilities (com.taobao.accs), which no Maven registry serves.
 * Only the member that the app calls.
 */
package com.taobao.accs.utl;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public final class UtilityImpl {

    private UtilityImpl() {
    }

    /** Whether this is the app's ":channel" process, where the push channel runs. */
    public static boolean isChannelProcess(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName != null && info.processName.endsWith(":channel");
            }
        }
        return false;
    }
}
