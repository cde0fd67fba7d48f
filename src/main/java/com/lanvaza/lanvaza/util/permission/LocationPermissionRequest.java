/*
 * Supplies the location permissions to the shared base request under request code 184. The base
 * class gets its list from providePermissions and its rationale string resource from
 * getRationalText.
 */
package com.lanvaza.lanvaza.util.permission;

import android.Manifest;
import android.app.Activity;

import com.lanvaza.lanvaza.R;
import com.lanvaza.util.devicepermission.BasePermissionRequest;
import com.lanvaza.util.devicepermission.PermissionCallback;

import java.util.List;

/**
 * Asks for the device's location, fine and coarse.
 */
public class LocationPermissionRequest extends BasePermissionRequest {

    /**
     * One below the audio code (185) and one above the storage code (183).
     */
    public static final int REQUEST_CODE = 184;

    public LocationPermissionRequest(Activity activity, PermissionCallback listener) {
        super(activity, listener, REQUEST_CODE);
    }

    @Override
    protected void providePermissions(List<String> provider) {
        // Both precision levels are requested together in one request.
        provider.add(Manifest.permission.ACCESS_FINE_LOCATION);
        provider.add(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public int getRationalText() {
        return R.string.permissions_location;
    }
}
