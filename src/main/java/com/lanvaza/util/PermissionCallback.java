package com.lanvaza.util;

/**
 * Hears the outcome of a permission request made through PermissionRequestHelper.
 */
public interface PermissionCallback {

    void onResult(int requestCode, String[] permissions, int grantResult);
}
