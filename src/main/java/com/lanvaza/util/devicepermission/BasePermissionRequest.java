package com.lanvaza.util.devicepermission;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * A permission request whose subclass names the permissions it needs and the text that explains
 * why.
 */
public abstract class BasePermissionRequest implements PermissionRequest {

    private final Activity activity;
    private final PermissionCallback listener;
    private final int requestCode;

    protected BasePermissionRequest(Activity activity, PermissionCallback listener, int requestCode) {
        this.activity = activity;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    /**
     * Adds the needed permissions to the given list, which starts empty.
     */
    protected abstract void providePermissions(List<String> provider);

    /**
     * The string resource that explains why the permissions are asked for.
     */
    public abstract int getRationalText();

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public PermissionCallback getListener() {
        return listener;
    }

    @Override
    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public List<String> getPermissions() {
        List<String> permissions = new ArrayList<>();
        providePermissions(permissions);
        return permissions;
    }
}
