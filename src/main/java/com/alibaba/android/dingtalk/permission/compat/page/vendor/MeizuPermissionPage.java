/*
 * Builds an implicit intent for a device vendor's own app security screen, with this app's package
 * name in the "packageName" extra; on devices without that screen, nothing handles it.
 */
package com.alibaba.android.dingtalk.permission.compat.page.vendor;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.permission.compat.page.PermissionPage;

public class MeizuPermissionPage implements PermissionPage {

    @Override
    public Intent getPageIntent(@NonNull Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        return intent;
    }
}
