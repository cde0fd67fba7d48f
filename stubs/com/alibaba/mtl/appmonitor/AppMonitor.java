/*
 * Stand-in for the UT AppMonitor analytics SDK (com.alibaba.mtl.appmonitor), which no Maven
 * registry serves: success and failure points are written to android.util.Log, nothing is
 * uploaded.
 */
package com.alibaba.mtl.appmonitor;

import android.util.Log;

public final class AppMonitor {

    private static final String TAG = "AppMonitor";

    private AppMonitor() {
    }

    public static final class Alarm {

        private Alarm() {
        }

        public static void commitSuccess(String module, String monitorPoint) {
            Log.i(TAG, module + "/" + monitorPoint + " success");
        }

        public static void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
            Log.w(TAG, module + "/" + monitorPoint + " fail " + errorCode + ": " + errorMsg);
        }
    }
}
