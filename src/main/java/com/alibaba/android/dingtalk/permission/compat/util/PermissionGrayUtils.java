package com.alibaba.android.dingtalk.permission.compat.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.permission.compat.util.rimet.FeatureUtils;

public class PermissionGrayUtils {

    /**
     * Checking is enabled only when all three feature switches are on: the global one, one per
     * permission and manufacturer, and one per permission and SDK level.
     */
    public static boolean isGrayEnabled(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }

        if (!FeatureUtils.isEnabled("permission_check_enabled")) {
            return false;
        }

        if (!FeatureUtils.isEnabled(permission + "_v2_" + Build.MANUFACTURER)) {
            return false;
        }

        return FeatureUtils.isEnabled(permission + "-v2-" + Build.VERSION.SDK_INT);
    }
}
