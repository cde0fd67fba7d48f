package com.lanvaza.util;

import android.content.pm.PackageManager;

/**
 * A PermissionCallback whose methods do nothing by default: callers override the ones they need.
 * A result is handed on to onPermissionResult, which reports PERMISSION_GRANTED as onGranted and
 * any other result as onDenied.
 */
public class PermissionCallbackAdapter implements PermissionCallback {

    @Override
    public void onResult(int requestCode, String[] permissions, int grantResult) {
        onPermissionResult(requestCode, permissions, grantResult);
    }

    public void onPermissionResult(int requestCode, String[] permissions, int grantResult) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            onGranted();
        } else {
            onDenied();
        }
    }

    public void onGranted() {
    }

    public void onPartialGranted() {
    }

    public void onDenied() {
    }
}
