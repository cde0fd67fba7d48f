/*
 * Supplies storage read and write permissions to the shared base request. It uses request code 183
 * unless the second constructor is given another code. The rationale comes from getRationalText.
 */
package com.lanvaza.lanvaza.util.permission;

import android.Manifest;
import android.app.Activity;

import com.lanvaza.lanvaza.R;
import com.lanvaza.util.devicepermission.BasePermissionRequest;
import com.lanvaza.util.devicepermission.PermissionCallback;

import java.util.List;

/**
 * Asks for read and write access to the device's storage, under request code 183 unless the
 * caller gives its own.
 */
public class PermissionRequest extends BasePermissionRequest {

    /**
     * Used by the two-argument constructor; a caller that needs to tell several storage requests
     * apart passes its own code instead.
     */
    public static final int REQUEST_CODE = 183;

    public PermissionRequest(Activity activity, PermissionCallback listener) {
        // Delegates so that both constructors reach the base class through one path.
        this(activity, listener, REQUEST_CODE);
    }

    public PermissionRequest(Activity activity, PermissionCallback listener, int requestCode) {
        super(activity, listener, requestCode);
    }

    @Override
    protected void providePermissions(List<String> provider) {
        // Read and write are requested together in one request.
        provider.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        provider.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public int getRationalText() {
        return R.string.permissions_storage;
    }
}
