/*
 * Returns an explicit intent for a safety-center permission activity, with this app's package name
 * in the "packageName" extra. The intent is never null, and PermissionPageManager checks that it
 * resolves before starting it.
 */
package com.alibaba.android.dingtalk.permission.compat.page.vendor;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.permission.compat.page.PermissionPage;

public class OppoPermissionPage implements PermissionPage {

    /**
     * 跳转到Oppo权限中心页面
     */
    @Override
    public Intent getPageIntent(@NonNull Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity");
        intent.putExtra("packageName", context.getPackageName());
        return intent;
    }
}
