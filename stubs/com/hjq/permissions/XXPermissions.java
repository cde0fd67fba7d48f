// Stand-in for XXPermissions (com.hjq.permissions, served by no Maven registry): runtime permission checks and requests through the platform's own calls.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * XXPermissions.with(context).permission(...).interceptor(...).request(callback): what is already
 * granted is reported at once; the rest is asked for from the context's Activity.
 * MANAGE_EXTERNAL_STORAGE and REQUEST_INSTALL_PACKAGES are special: they are granted on a system
 * settings screen (before Android 11, all-files access is the two storage permissions).
 */
public final class XXPermissions {

    private static final IPermissionInterceptor DEFAULT_INTERCEPTOR = new IPermissionInterceptor() {
    };

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor = DEFAULT_INTERCEPTOR;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.getActivity());
    }

    public XXPermissions permission(String... permission) {
        for (String p : permission) {
            if (!permissions.contains(p)) {
                permissions.add(p);
            }
        }
        return this;
    }

    public XXPermissions permission(List<String> permission) {
        return permission(permission.toArray(new String[0]));
    }

    public XXPermissions interceptor(IPermissionInterceptor permissionInterceptor) {
        interceptor = permissionInterceptor == null ? DEFAULT_INTERCEPTOR : permissionInterceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (context == null || permissions.isEmpty()) {
            throw new IllegalArgumentException("a permission request needs a context and a permission");
        }
        Activity activity = findActivity(context);
        List<String> all = new ArrayList<>(permissions);
        if (isGranted(context, all)) {
            interceptor.grantedPermissionRequest(activity, all, all, true, callback);
        } else if (activity == null || activity.isFinishing()) {
            // Nobody to ask: what isn't granted is reported as denied.
            List<String> granted = getGranted(context, all);
            List<String> denied = new ArrayList<>(all);
            denied.removeAll(granted);
            if (!granted.isEmpty()) {
                interceptor.grantedPermissionRequest(null, all, granted, false, callback);
            }
            interceptor.deniedPermissionRequest(null, all, denied, false, callback);
        } else {
            interceptor.launchPermissionRequest(activity, all, callback);
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    static List<String> getGranted(Context context, List<String> permissions) {
        List<String> granted = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(context, permission)) {
                granted.add(permission);
            }
        }
        return granted;
    }

    static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The app-op that Environment.isExternalStorageManager reads (that call also looks
                // up the primary storage volume, which a host without one doesn't have).
                AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
                return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                        android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
            }
            return isRuntimeGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && isRuntimeGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return isRuntimeGranted(context, permission);
    }

    private static boolean isRuntimeGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the permission is granted on a settings screen rather than by the system dialog. */
    static boolean isSpecial(String permission) {
        // Only all-files access from Android 11 and install-unknown-apps from Android 8 count as
        // special in this stub, so every other permission goes to the system dialog; the
        // XXPermissions library also grants others, such as the overlay and write-settings
        // permissions, on their settings screens.
        return (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                || (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
