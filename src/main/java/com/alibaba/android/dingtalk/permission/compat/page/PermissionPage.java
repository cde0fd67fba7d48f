package com.alibaba.android.dingtalk.permission.compat.page;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * A settings screen where the user can grant the app's permissions.
 */
public interface PermissionPage {

    /** The intent that opens the screen, or null when there is none on this device. */
    Intent getPageIntent(@NonNull Context context);
}
