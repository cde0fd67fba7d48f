/*
 * Permission check for API 19 to 22 that combines the normal permission result with the AppOps
 * mode, so a permission the package manager grants can still come back denied by an app op. The op
 * code is the permission's index in AppOpsManager's hidden sOpPerms array, and the mode comes from
 * a reflective call to the hidden checkOp; any reflection failure counts as allowed.
 */
package com.alibaba.android.dingtalk.permission.compat.util.compat;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class PermissionChecker19 {

    @SuppressLint("NewApi")
    private static int checkAppOp(@NonNull Context context, int uid, int op, @NonNull String packageName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Before KitKat there is no AppOpsManager, so everything is reported allowed; a
            // reflection failure below lands on the same result.
            return AppOpsManager.MODE_ALLOWED;
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOp(op, uid, packageName) is hidden, so it is looked up and opened with
            // setAccessible instead of called directly.
            Method checkOpPro =  AppOpsManager.class.getDeclaredMethod("checkOp", new Class[]{int.class, int.class, String.class});
            checkOpPro.setAccessible(true);
            return (int) checkOpPro.invoke(manager, op, uid, packageName);
        } catch (Exception exception) {
        }
        return AppOpsManager.MODE_ALLOWED;
    }

    static int checkPermissionWithOp(@NonNull Context context, @NonNull String permission,
                                     int pid, int uid, String packageName) {

        // A plain denial wins before AppOps is consulted.
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PermissionChecker.PERMISSION_DENIED;
        }

        int op = getOpCode(permission);
        // -1 means the permission has no op code or the lookup failed, so the plain grant stands.
        if (op == -1) {
            return PermissionChecker.PERMISSION_GRANTED;
        } else {
            // With no package name, the first package sharing the uid is used; a uid with no
            // packages is treated as denied.
            if (packageName == null) {
                String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
                if (packageNames == null || packageNames.length <= 0) {
                    return PermissionChecker.PERMISSION_DENIED;
                }
                packageName = packageNames[0];
            }
            int mode = checkAppOp(context, uid, op, packageName);
            // Any mode other than allowed, such as ignored or errored, maps to
            // PERMISSION_DENIED_APP_OP.
            if (mode != AppOpsManager.MODE_ALLOWED) {
                return PermissionChecker.PERMISSION_DENIED_APP_OP;
            }

            return PermissionChecker.PERMISSION_GRANTED;
        }
    }

    @SuppressLint("NewApi")
    private static int getOpCode(@NonNull String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return -1;
        }
        try {
            // sOpPerms is indexed by op code, so the first matching index is the op; e.g. a match
            // at index 2 checks op 2.
            Field permissionsField = AppOpsManager.class.getDeclaredField("sOpPerms");
            permissionsField.setAccessible(true);
            String[] permissions = (String[]) permissionsField.get(null);
            if (permissions != null) {
                for (int i = 0; i < permissions.length; i++) {
                    if (TextUtils.equals(permission, permissions[i])) {
                        return i;
                    }
                }
            }
        } catch (Exception exception) {
        }
        return -1;
    }

}
