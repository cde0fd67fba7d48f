/*
 * Reports whether permission checking is on for one permission. Three feature switches must all be
 * open: a global one, one keyed by the permission and Build.MANUFACTURER with "_v2_", and one
 * keyed by the permission and the SDK level with "-v2-". A null context or an empty permission
 * gives false.
 */
package com.alibaba.android.dingtalk.permission.compat.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.permission.compat.util.rimet.FeatureUtils;

public class PermissionGrayUtils {

    public static boolean isGrayEnabled(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }

        if (!FeatureUtils.isFeatureOpen("permission_check_enabled")) {
            return false;
        }

        if (!FeatureUtils.isFeatureOpen(permission + "_v2_" + Build.MANUFACTURER)) {
            return false;
        }

        return FeatureUtils.isFeatureOpen(permission + "-v2-" + Build.VERSION.SDK_INT);
    }
}
