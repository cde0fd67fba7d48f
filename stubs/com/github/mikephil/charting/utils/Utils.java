/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry
 * reachable here serves: only the members that the report chart calls.
 */
package com.github.mikephil.charting.utils;

import android.os.Build;

public abstract class Utils {
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
