package com.alibaba.android.dingtalkui.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether the UI widgets run in a debuggable build.
 */
public class DtDebugger {

    public boolean isDebugMode() {
        Context context = ContextUtils.getContext();
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
