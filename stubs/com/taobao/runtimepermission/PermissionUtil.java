/*
 * Stand-in for Taobao's runtime-permission SDK (com.taobao.runtimepermission), which no Maven
 * registry serves. A task checks the permissions that are granted now: when all are, the granted
 * callback runs; otherwise, from an activity, an invisible fragment makes the system request and,
 * when the system answers, runs the granted or denied callback by what is granted then. Without an
 * activity nothing can be asked, and the denied callback runs.
 */
package com.taobao.runtimepermission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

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
                RequestFragment fragment = new RequestFragment();
                fragment.task = this;
                ((Activity) context).getFragmentManager().beginTransaction().add(fragment, fragment.toString())
                        .commitAllowingStateLoss();
            } else if (onDenied != null) {
                onDenied.run();
            }
        }

        private void onAnswered() {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    if (onDenied != null) {
                        onDenied.run();
                    }
                    return;
                }
            }
            if (onGranted != null) {
                onGranted.run();
            }
        }
    }

    /** Asks the system for the task's permissions and hands the answer back to the task. */
    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x7A1;
        private PermissionRequestTask task;
        private boolean asked;

        @Override
        public void onResume() {
            super.onResume();
            if (task == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (!asked) {
                asked = true;
                requestPermissions(task.permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE && task != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                task.onAnswered();
                task = null;
            }
        }
    }
}
