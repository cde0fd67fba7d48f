package com.alibaba.android.dingtalk.permission.compat;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.android.dingtalk.permission.compat.page.PermissionPageManager;

/**
 * The special permissions that have their own checks, and the way to the settings screen.
 */
public class PermissionCompat {

    public static boolean canRequestPackageInstalls(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    public static boolean canWriteSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(context);
        }
        return true;
    }

    /** Opens the vendor's or the system's permission screen of the app. */
    public static boolean gotoSettings(Activity activity) {
        return PermissionPageManager.gotoPermissionPage(activity, null);
    }
}
