/*
 * Checks a permission for the current process, sending API 19 to 22 to PermissionChecker19 so
 * app-op blocks are reported, and every other level to the androidx PermissionChecker. Both paths
 * pass the caller's pid, uid and package and return PermissionChecker's granted, denied or
 * denied-app-op codes.
 */
package com.alibaba.android.dingtalk.permission.compat.util.compat;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

public class PermissionCheckerCompat {

    public static int checkPermission(@NonNull Context context, @NonNull String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return PermissionChecker19.checkPermissionWithOp(context,
                    permission, Process.myPid(), Process.myUid(), context.getPackageName());
        } else {
            return PermissionChecker.checkPermission(context,
                    permission, Process.myPid(), Process.myUid(), context.getPackageName());
        }
    }

}
