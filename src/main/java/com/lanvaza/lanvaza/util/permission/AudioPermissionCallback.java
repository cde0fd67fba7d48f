/*
 * Supplies the microphone permission to the shared base request under request code 185. The base
 * class calls providePermissions to fill the list and getRationalText to get the rationale string
 * resource.
 */
package com.lanvaza.lanvaza.util.permission;

import android.Manifest;
import android.app.Activity;

import com.lanvaza.lanvaza.R;
import com.lanvaza.util.devicepermission.BasePermissionRequest;
import com.lanvaza.util.devicepermission.PermissionCallback;

import java.util.List;

/**
 * Asks for the microphone, for recording voice messages.
 */
public class AudioPermissionCallback extends BasePermissionRequest {

    /**
     * Differs from the location (184) and storage (183) codes used by the other requests here.
     */
    public static final int REQUEST_CODE = 185;

    public AudioPermissionCallback(Activity activity, PermissionCallback listener) {
        super(activity, listener, REQUEST_CODE);
    }

    @Override
    protected void providePermissions(List<String> provider) {
        // Only this one permission is requested.
        provider.add(Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public int getRationalText() {
        return R.string.permissions_audio;
    }
}
