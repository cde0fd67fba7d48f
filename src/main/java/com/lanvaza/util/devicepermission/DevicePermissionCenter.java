/*
 * Routes Android runtime-permission results to the callback registered for their request code,
 * through one lazily created shared instance. The static onRequestPermissionsResult hands each
 * result to dispatchResult, which looks up the pending request. It grants the request only when
 * every entry is PERMISSION_GRANTED and rejects it otherwise. Both paths then remove the entry, so
 * a code fires at most one callback.
 */
package com.lanvaza.util.devicepermission;

import android.content.pm.PackageManager;

import com.lanvaza.utils.Logger;

import java.util.HashMap;

public class DevicePermissionCenter {
  /**
   * Volatile so the double-checked locking in getInstance never hands another thread a partly
   * built instance.
   */
  private static volatile DevicePermissionCenter instance;

  DevicePermissionCenter() {
  }

  private HashMap<Integer, PermissionRequest> pendingRequests
      = new HashMap<>();

  private void dispatchResult(int requestCode, final String[] permissions,
                              final int[] grantResults) {
    final PermissionRequest permissionRequest = pendingRequests.get(requestCode);
    // A code with no pending request is ignored.
    if (permissionRequest != null) {
      // An empty array, which Android reports when the request was interrupted, counts as a
      // rejection.
      if (grantResults.length > 0) {
        // Verify whether all the permissions granted or not
        for (int result : grantResults) {
          // One denial is enough: for {GRANTED, DENIED} the loop rejects at the second entry and
          // never grants.
          if (result != PackageManager.PERMISSION_GRANTED) {
            Logger.debug("Permission", "Permission rejected.");
            reject(permissionRequest);
            return;
          }
        }
        // Grant permission
        Logger.debug("Permission", "Permission granted.");
        grant(permissionRequest);
      } else {
        // Permission rejected
        Logger.debug("Permission", "Permission rejected.");
        reject(permissionRequest);
      }
    }
  }

  private void reject(PermissionRequest permissionRequest) {
    final PermissionCallback listener = permissionRequest.getListener();
    if (listener != null) {
      listener.onRequestPermissionsRejected(permissionRequest.getRequestCode());
    }
    // The entry is removed even without a listener, so a repeated result for the same code is
    // dropped.
    pendingRequests.remove(permissionRequest.getRequestCode());
  }

  private void grant(PermissionRequest permissionRequest) {
    final PermissionCallback listener = permissionRequest.getListener();
    if (listener != null) {
      listener.onRequestPermissionsGranted(permissionRequest.getRequestCode());
    }
    pendingRequests.remove(permissionRequest.getRequestCode());
  }

  public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                int[] grantResults) {
    getInstance().dispatchResult(requestCode, permissions, grantResults);
  }

  private static DevicePermissionCenter getInstance() {
    if (instance == null) {
      synchronized (DevicePermissionCenter.class) {
        if (instance == null) {
          instance = new DevicePermissionCenter();
        }
      }
    }
    return instance;
  }
}
