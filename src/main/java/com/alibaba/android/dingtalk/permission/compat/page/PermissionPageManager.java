/*
 * Opens the most fitting system screen where the user can grant a permission to this app.
 * gotoPermissionPage first tries a dedicated settings screen for the permission, then a
 * manufacturer-specific permission screen chosen once at class load, then the default page, and
 * shows a toast if all of these failed. Every launch goes through startIntent, which turns a null
 * intent or any launch exception into false so that the next step can run.
 */
package com.alibaba.android.dingtalk.permission.compat.page;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.dingtalk.permission.compat.R;
import com.alibaba.android.dingtalk.permission.compat.page.vendor.HuaweiPermissionPage;
import com.alibaba.android.dingtalk.permission.compat.page.vendor.MeizuPermissionPage;
import com.alibaba.android.dingtalk.permission.compat.page.vendor.OppoPermissionPage;
import com.alibaba.android.dingtalk.permission.compat.page.vendor.XiaomiPermissionPage;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

public class PermissionPageManager {

    /**
     * Fallback used when no vendor page exists or its intent cannot be started.
     */
    private static final PermissionPage defaultPage = new DefaultPermissionPage();
    private static PermissionPage vendorPage;

    static {
        // The match is exact and case-sensitive on Build.MANUFACTURER, and String.valueOf turns a
        // null value into "null", which matches no case; any unmatched maker leaves vendorPage
        // null.
        switch (String.valueOf(Build.MANUFACTURER)) {
            case "Xiaomi": {
                vendorPage = new XiaomiPermissionPage();
                break;
            }
            case "OPPO": {
                vendorPage = new OppoPermissionPage();
                break;
            }
            case "Meizu": {
                vendorPage = new MeizuPermissionPage();
                break;
            }
            case "Huawei": {
                vendorPage = new HuaweiPermissionPage();
                break;
            }
        }
    }

    /**
     * 尝试打厂商设置页面，失败的话尝试打开设置页面
     */
    private static boolean openVendorOrDefaultPage(Context context) {
        boolean result = false;

        if (vendorPage != null) {
            Intent intent = vendorPage.getPageIntent(context);
            // needCheck is true because a vendor intent names a fixed component that may not exist
            // on this device, so it is resolved before launching and a missing screen falls
            // through to the default page. A vendor page may also return a null intent, which
            // startIntent reports as false.
            result = startIntent(context, intent, true);
        }

        if (!result) {
            Intent intent = defaultPage.getPageIntent(context);
            result = startIntent(context, intent, false);
        }

        return result;
    }

    public static boolean gotoPermissionPage(Context context, String permission) {
        boolean result = false;
        if (context == null) {
            // A null context returns false without showing the failure toast.
            return result;
        }

        // 跳转特殊页面
        result = gotoSpecialPermissionPage(context, permission);
        if (!result) {
            // 若无法跳转，则跳到App设置中心
            result = openVendorOrDefaultPage(context);
        }

        if (!result) {
            Toast.makeText(context, R.string.dt_permission_goto_settings_failed, Toast.LENGTH_SHORT).show();
        }

        TraceUtils.log("gotoPermissionPage, result=" + result);

        return result;
    }

    private static boolean gotoSpecialPermissionPage(Context context, String permission) {
        boolean result = false;

        // A null or empty permission goes straight to the general settings pages.
        if (TextUtils.isEmpty(permission)) {
            return result;
        }

        switch (permission) {
            // Each special page needs a minimum SDK level, and below it the case leaves result
            // false; for example, WRITE_SETTINGS on API 22 moves on to openVendorOrDefaultPage.
            case Manifest.permission.REQUEST_INSTALL_PACKAGES: { // (ANDROID-O = API 26)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
                    result = startPage(context, intent);
                }
                break;
            }
            case Manifest.permission.WRITE_SETTINGS: { // (ANDROID-M = API 23)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                    result = startPage(context, intent);
                }
                break;
            }
            case Manifest.permission.SYSTEM_ALERT_WINDOW: { // (ANDROID-M = API 23)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                    result = startPage(context, intent);
                }
                break;
            }
            default: {
                break;
            }
        }

        return result;
    }

    private static boolean startPage(Context context, Intent intent) {
        return startIntent(context, intent, false);
    }

    private static boolean startIntent(Context context, Intent intent, boolean needCheck) {
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_MULTIPLE_TASK
        int flags = 0x14000000;

        if (intent == null) {
            return false;
        }

        // Any Throwable from resolving or launching, such as no activity handling the intent,
        // lands in the empty catch and yields false.
        try {
            if (needCheck) {
                // MATCH_DEFAULT_ONLY limits the lookup to activities that accept the default
                // category; a null result means nothing can handle the intent.
                ActivityInfo info = intent.resolveActivityInfo(context.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
                if (info == null) {
                    return false;
                }
            }

            intent.addFlags(flags);
            context.startActivity(intent);

            return true;
        } catch (Throwable e) {
        }
        return false;
    }
}
