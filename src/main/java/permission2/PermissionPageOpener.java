/*
 * Opens a settings screen where the user can grant a permission. It tries a permission-specific
 * system action first, then a manufacturer page chosen once from Build.MANUFACTURER when the class
 * loads, then a default page. gotoPermissionPage is the entry point, and each attempt goes through
 * startIntentChecked, which turns a null intent or any thrown error into false. If every attempt
 * fails, a short toast is shown, and the outcome is logged either way.
 */
package permission2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.dingtalk.permission.compat.R;

import app.core2.Logger2;
import vendor.HuaweiIntentProvider;
import vendor.MeizuIntentProvider;
import vendor.OppoIntentProvider;
import vendor.XiaomiIntentProvider;

public class PermissionPageOpener {

    /**
     * Stays null when the manufacturer matches none of the cases, so gotoVendorPage goes straight
     * to the default provider.
     */
    private static IntentProvider vendorProvider;
    private static final IntentProvider fallbackProvider = new DefaultIntentProvider();

    static {
        // String.valueOf turns a null MANUFACTURER into the text null, so the switch does not
        // throw. Matching is case-sensitive, so "HUAWEI" or "xiaomi" falls to default.
        switch (String.valueOf(Build.MANUFACTURER)) {
            case "Huawei":
                vendorProvider = new HuaweiIntentProvider();
                break;
            case "Xiaomi":
                vendorProvider = new XiaomiIntentProvider();
                break;
            case "OPPO":
                vendorProvider = new OppoIntentProvider();
                break;
            case "Meizu":
                vendorProvider = new MeizuIntentProvider();
                break;
            default:
                break;
        }
    }

    /**
     * The vendor intent is started only if an activity resolves for it; the default intent is
     * started without that check.
     */
    private static boolean gotoVendorPage(Context context) {
        boolean result = false;
        if (vendorProvider != null) {
            result = startIntentChecked(context, vendorProvider.getIntent(context), true);
        }

        if (!result) {
            result = startIntentChecked(context, fallbackProvider.getIntent(context), false);
        }
        return result;
    }

    /**
     * Returns false with no toast and no log when context is null.
     */
    public static boolean gotoPermissionPage(Context context, String permission) {
        if (context == null) {
            return false;
        }

        // For permissions other than the three that gotoPermissionByAction handles, this returns
        // false and the vendor and default pages are tried next.
        boolean result = gotoPermissionByAction(context, permission);
        if (!result) {
            result = gotoVendorPage(context);
        }

        if (!result) {
            Toast.makeText(context, R.string.dt_permission_goto_settings_failed, Toast.LENGTH_SHORT).show();
        }

        Logger2.log("gotoPermissionPage, result=" + result);
        return result;
    }

    /**
     * Each handled permission opens its system management screen scoped to this app through a
     * package: URI. An empty permission, any other permission, or REQUEST_INSTALL_PACKAGES below
     * Android O leaves the result false.
     */
    private static boolean gotoPermissionByAction(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return false;
        }

        boolean result = false;
        switch (permission) {
            case Manifest.permission.WRITE_SETTINGS:
                result = startIntent(context, new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName())));
                break;

            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                result = startIntent(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())));
                break;

            case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    result = startIntent(context, new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName())));
                }
                break;
        }
        return result;
    }

    private static boolean startIntent(Context context, Intent intent) {
        return startIntentChecked(context, intent, false);
    }

    private static boolean startIntentChecked(Context context, Intent intent, boolean shouldCheckResolve) {
        if (intent == null) {
            return false;
        }
        try {
            // A null resolve result means no activity matches, so the start is skipped instead of
            // depending on an exception.
            if (shouldCheckResolve && intent.resolveActivityInfo(context.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY) == null) {
                return false;
            }
            // NEW_TASK is required when context is not an Activity; CLEAR_TOP removes activities
            // above an existing instance of the target.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            return true;
        } catch (Throwable ignored) {

        }
        // Reached when resolving or starting throws, for example with ActivityNotFoundException or
        // SecurityException, which the catch swallows.
        return false;
    }
}
