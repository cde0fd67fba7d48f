/*
 * Picks one of two permission-editor intents according to a UI version number read from a system
 * property, and both carry this app's package name in the "extra_pkgname" extra. Versions below 6
 * give a null intent, including the -1 returned when the property is missing or unreadable.
 * PermissionPageManager treats a null intent as a failure and moves on to the default page.
 */
package com.alibaba.android.dingtalk.permission.compat.page.vendor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.permission.compat.page.PermissionPage;
import com.alibaba.android.dingtalk.permission.compat.util.common.SystemProperties;

public class XiaomiPermissionPage implements PermissionPage {

    /**
     * Drops the first character of the property value and parses the rest, so a value like "V9"
     * gives 9. An empty value keeps -1, and a remainder that is not a number throws inside the
     * try, which also leaves -1.
     */
    private static int readMiuiVersion() {
        int version = -1;

        try {
            String miuiVer = SystemProperties.getProperty("ro.miui.ui.version.name");
            if (!TextUtils.isEmpty(miuiVer)) {
                version = Integer.parseInt(miuiVer.substring(1));
            }
        } catch (Throwable e) {
        }

        return version;
    }

    /**
     * 跳转到小米权限中心页面
     */
    @Override
    public Intent getPageIntent(@NonNull Context context) {

        int version = readMiuiVersion();

        if (version < 6) {
            return null;
        }

        // Versions 6 and 7 get the app-permissions editor, and 8 or above get the action-based
        // permissions editor.
        if (version == 6 || version == 7) { // MIUI 6、7 跳转到应用权限管理编辑器
            return appPermissionsEditorIntent(context);
        } else {
            return permissionsEditorIntent(context);
        }
    }

    /**
     * MIUI 6/7 应用权限管理编辑器
     */
    private Intent appPermissionsEditorIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        return intent;
    }

    /**
     * MIUI 8 及以上 应用权限管理编辑器
     */
    private Intent permissionsEditorIntent(Context context) {
        // The intent sets both an action and an explicit class, and the explicit class decides
        // which activity is started.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        return intent;
    }
}
