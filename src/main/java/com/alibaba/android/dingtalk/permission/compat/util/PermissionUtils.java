/*
 * Answers whether this app holds a permission and whether the device's SDK level supports that
 * permission. hasSelfPermission reports granted unless PermissionGrayUtils enables checking. On
 * API 23 and above it sends the three settings-style permissions to PermissionCompat. Otherwise it
 * uses an app-op check when CommonUtils.isXiaomiOnAndroid23 holds, and PermissionCheckerCompat in
 * all other cases.
 */
package com.alibaba.android.dingtalk.permission.compat.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;

import com.alibaba.android.dingtalk.permission.compat.PermissionCompat;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.compat.PermissionCheckerCompat;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

public class PermissionUtils {

    /**
     * Minimum API level for each listed permission; a permission that is not listed counts as
     * supported on every level.
     */
    private static final SimpleArrayMap<String,Integer> minSdkVersions = new SimpleArrayMap<>();

    static {
        minSdkVersions.put("android.permission.USE_SIP", 9);
        minSdkVersions.put("com.android.voicemail.permission.ADD_VOICEMAIL", 14);
        minSdkVersions.put("android.permission.READ_CALL_LOG", 16);
        minSdkVersions.put("android.permission.WRITE_CALL_LOG", 16);
        minSdkVersions.put("android.permission.READ_EXTERNAL_STORAGE",16);
        minSdkVersions.put("android.permission.BODY_SENSORS", 20);
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    public static boolean hasSelfPermission(Context context, @NonNull String permission) {
        // A null context, an empty permission or a closed gray switch all report granted, so
        // callers go ahead as if the permission were allowed.
        if (context == null || TextUtils.isEmpty(permission)) {
            return true;
        }

        if (!PermissionGrayUtils.isGrayEnabled(context, permission)) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // ANDROID 6.0
            switch (permission) {
                case Manifest.permission.REQUEST_INSTALL_PACKAGES: // (ANDROID 8.0)
                    return PermissionCompat.canRequestPackageInstalls(context);
                case Manifest.permission.SYSTEM_ALERT_WINDOW: // ANDROID 6.0
                    return PermissionCompat.canDrawOverlays(context);
                case Manifest.permission.WRITE_SETTINGS: // ANDROID 6.0
                    return PermissionCompat.canWriteSettings(context);
                // Any other permission falls out of the switch to the ordinary checks below.
                default:
            }
        }

        if (CommonUtils.isXiaomiOnAndroid23()) {
            return checkAppOpsPermission(context, permission);
        } else {
            boolean result = false;
            try {
                // A RuntimeException here reports not granted, unlike the app-op path, which
                // reports granted when it throws.
                int compat = PermissionCheckerCompat.checkPermission(context, permission);
                result = compat == PackageManager.PERMISSION_GRANTED;
            } catch (RuntimeException e) {
                TraceUtils.log("hasSelfPermission, error=" + e.getMessage());
            }
            return result;
        }
    }

    @TargetApi(value = Build.VERSION_CODES.M)
    private static boolean checkAppOpsPermission(Context context, String permission) {
        // Both the runtime grant and the app-op mode must allow the permission, so a granted
        // permission whose op is not allowed still returns false.
        int result = ContextCompat.checkSelfPermission(context, permission);
        if (result != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        // Any Throwable from the app-op lookup is treated as granted.
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (ops != null) {
                String op = AppOpsManager.permissionToOp(permission);
                // A permission with no mapped op, or a null AppOpsManager, ends in false.
                if (!TextUtils.isEmpty(op)) {
                    int mode = ops.checkOp(op, Process.myUid(), context.getPackageName());
                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        return true;
                    }
                    // MODE_FOREGROUND counts as granted only for apps whose target SDK is below
                    // 23.
                    if (mode == AppOpsManager.MODE_FOREGROUND && CommonUtils.getTargetSdkVersion(context) < 23) {
                        // targetSdk 低于ANDROID6的，可以考虑认为有权限
                        return true;
                    }
                }
            }
            return false;
        } catch (Throwable e) {
            // ignore
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    public static boolean isSupportedOnDevice(@NonNull String permission) {
        Integer minSdk = minSdkVersions.get(permission);
        if (minSdk == null) {
            return true; // 默认都是支持的
        }

        // For example, BODY_SENSORS needs level 20, so this returns false on API 19 and true on
        // API 20.
        return Build.VERSION.SDK_INT >= minSdk;
    }
}
