/*
 * Static helpers for the permission code: a cached read of the app's target SDK, checks on whether
 * an activity is still usable and whether the caller runs on the main thread, an array emptiness
 * test and a device and OS-level test. The cached target SDK is the only state kept.
 */
package com.alibaba.android.dingtalk.permission.compat.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.Nullable;

public class CommonUtils {

    /**
     * -1 means not yet read; a successful lookup sticks for the life of the process, while a
     * failed one leaves -1 so the next call retries.
     */
    private static volatile int cachedTargetSdk = -1;

    public static int getTargetSdkVersion(Context context) {
        if (cachedTargetSdk != -1) {
            return cachedTargetSdk;
        }
        try {
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                    if (packageInfo != null && packageInfo.applicationInfo != null) {
                        cachedTargetSdk = packageInfo.applicationInfo.targetSdkVersion;
                    }
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        // Returns -1 when the context is null or the package lookup throws.
        return cachedTargetSdk;
    }

    public static boolean isActivityAlive(@Nullable Activity activity) {
        boolean finished;
        if (activity == null) {
            finished = true;
        } else  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            finished = activity.isFinishing();
        } else {
            finished = activity.isDestroyed() || activity.isFinishing();
        }
        return !finished;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean hasItems(String[] items) {
        return items != null && items.length > 0;
    }

    /**
     * True only when the manufacturer matches case-insensitively and the OS is exactly API 23.
     */
    public static boolean isXiaomiOnAndroid23() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }
}
