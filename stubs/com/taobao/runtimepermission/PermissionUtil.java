/*
 * Stand-in for Taobao's runtime-permission SDK (com.taobao.runtimepermission), which no Maven
 * registry serves. A task checks the permissions that are granted now: when all are, the granted
 * callback runs; otherwise, from an activity, the system request is made and the denied callback
 * runs, since the answer comes back only through the SDK's own screen.
 */
package com.taobao.runtimepermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionUtil {

    private PermissionUtil() {
    }

    public static PermissionRequestTask buildPermissionTask(Context context, String[] permissions) {
        return new PermissionRequestTask(context, permissions);
    }

    public static final class PermissionRequestTask {
        private final Context context;
        private final String[] permissions;
        private String rationaleMessage;
        private boolean showRationale;
        private String bizName;
        private Runnable onGranted;
        private Runnable onDenied;

        PermissionRequestTask(Context context, String[] permissions) {
            this.context = context;
            this.permissions = permissions;
        }

        public PermissionRequestTask setRationaleMessage(String message) {
            this.rationaleMessage = message;
            return this;
        }

        public PermissionRequestTask setShowRationale(boolean show) {
            this.showRationale = show;
            return this;
        }

        public PermissionRequestTask setBizName(String bizName) {
            this.bizName = bizName;
            return this;
        }

        public PermissionRequestTask setOnPermissionGranted(Runnable runnable) {
            this.onGranted = runnable;
            return this;
        }

        public PermissionRequestTask setOnPermissionDenied(Runnable runnable) {
            this.onDenied = runnable;
            return this;
        }

        public String getRationaleMessage() {
            return rationaleMessage;
        }

        public boolean isShowRationale() {
            return showRationale;
        }

        public String getBizName() {
            return bizName;
        }

        public void execute() {
            boolean granted = true;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                if (onGranted != null) {
                    onGranted.run();
                }
                return;
            }
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, permissions, 0);
            }
            if (onDenied != null) {
                onDenied.run();
            }
        }
    }
}
