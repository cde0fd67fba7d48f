package com.lanvaza.util.devicepermission;

import android.app.Activity;

import java.util.List;

/**
 * What a permission helper needs to ask for device permissions and to report the answer.
 */
public interface PermissionRequest {

    Activity getActivity();

    PermissionCallback getListener();

    int getRequestCode();

    List<String> getPermissions();
}
