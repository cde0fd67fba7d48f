/*
 * Shows a toast that formats the readable names of the given permissions into the
 * dt_permission_denied_message string. It does nothing when the context is null or the array is
 * null or empty.
 */
package com.alibaba.android.dingtalk.permission.compat.util;

import android.content.Context;

import com.alibaba.android.dingtalk.permission.compat.R;
import com.alibaba.android.dingtalk.permission.compat.constant.Permissions;
import com.alibaba.android.dingtalk.permission.compat.util.common.ToastUtils;

public class PermissionDeniedUtils {

    public static void showDeniedToast(Context context, String[] permissions) {
        if (context == null || permissions == null || permissions.length <= 0) {
            return;
        }

        String permissionNames = Permissions.getPermissionNames(context, permissions);
        ToastUtils.show(context, context.getString(R.string.dt_permission_denied_message, permissionNames));
    }
}
