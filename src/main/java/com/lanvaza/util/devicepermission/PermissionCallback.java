package com.lanvaza.util.devicepermission;

/**
 * Hears how a permission request ended; the request code tells the requests apart.
 */
public interface PermissionCallback {

    void onRequestPermissionsGranted(int requestCode);

    void onRequestPermissionsRejected(int requestCode);
}
