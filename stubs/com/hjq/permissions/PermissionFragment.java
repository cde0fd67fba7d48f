// Stand-in for XXPermissions (com.hjq.permissions, served by no Maven registry): the invisible fragment that asks the system and collects the answer.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the special permissions one settings screen at a time, then for the rest with the
 * system dialog, and reports the outcome through the interceptor's granted and denied hooks.
 */
public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 0x5A5;

    private ArrayList<String> allPermissions;
    private IPermissionInterceptor interceptor;
    private OnPermissionCallback callback;
    private final List<String> pendingSpecial = new ArrayList<>();
    private boolean started;

    static void beginRequest(Activity activity, ArrayList<String> permissions,
                             IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.allPermissions = permissions;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        fragment.setRetainInstance(true);
        activity.getFragmentManager().beginTransaction().add(fragment, fragment.toString())
                .commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started) {
            return;
        }
        started = true;
        for (String permission : allPermissions) {
            if (XXPermissions.isSpecial(permission) && !XXPermissions.isGranted(getActivity(), permission)) {
                pendingSpecial.add(permission);
            }
        }
        nextStep();
    }

    private void nextStep() {
        if (!pendingSpecial.isEmpty()) {
            String permission = pendingSpecial.remove(0);
            // In this stub, every special permission other than MANAGE_EXTERNAL_STORAGE opens the
            // unknown-app-sources settings screen, while XXPermissions opens the settings screen
            // that belongs to each special permission, such as the overlay screen for
            // SYSTEM_ALERT_WINDOW.
            String action = Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                    ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                    : Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES;
            Intent intent = new Intent(action, Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, REQUEST_CODE);
            return;
        }
        ArrayList<String> runtime = new ArrayList<>();
        for (String permission : allPermissions) {
            if (XXPermissions.isSpecial(permission)) {
                continue;
            }
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                runtime.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                runtime.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                runtime.add(permission);
            }
        }
        runtime.removeAll(XXPermissions.getGranted(getActivity(), runtime));
        if (runtime.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish();
        } else {
            requestPermissions(runtime.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            nextStep();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            finish();
        }
    }

    private void finish() {
        Activity activity = getActivity();
        List<String> granted = XXPermissions.getGranted(activity, allPermissions);
        List<String> denied = new ArrayList<>(allPermissions);
        denied.removeAll(granted);
        boolean never = false;
        for (String permission : denied) {
            // Denied with "don't ask again": the system no longer offers its dialog.
            if (!XXPermissions.isSpecial(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                never = true;
            }
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (denied.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, allPermissions, granted, true, callback);
            return;
        }
        if (!granted.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, allPermissions, granted, false, callback);
        }
        interceptor.deniedPermissionRequest(activity, allPermissions, denied, never, callback);
    }
}
