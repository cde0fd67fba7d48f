/*
 * Shows the never-ask dialog for an activity or a fragment, at most once for the same permission
 * array. Each public entry point checks that the host is alive and that the array has items, moves
 * the work onto the main thread, and then checks again, because the host may have died while the
 * runnable waited. A FragmentActivity uses the androidx dialog through its support manager, any
 * other activity uses the framework dialog through getFragmentManager, and a fragment uses its
 * child manager.
 */
package com.alibaba.android.dingtalk.permission.compat.util;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalk.permission.compat.dialog.app.NeverAskDialog;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import java.util.Arrays;

public class PermissionNeverAskUtils {

    /**
     * Can be called from any thread, and does nothing when the activity is not alive or the array
     * is empty.
     */
    public static void showNeverAskDialog(@NonNull Activity activity, @NonNull String[] permissions) {
        if (CommonUtils.isActivityAlive(activity)) {
            if (CommonUtils.hasItems(permissions)) {
                showNeverAskOnUi(activity, permissions);
            }
        }
    }

    /**
     * Returns quietly when the fragment is null or when CommonUtils.isActivityAlive rejects its
     * activity.
     */
    public static void showNeverAskDialogForFragment(Fragment fragment, @NonNull String[] permissions) {
        if (fragment == null || !CommonUtils.isActivityAlive(fragment.getActivity())) {
            return;
        }

        if (CommonUtils.hasItems(permissions)) {
            showNeverAskForFragmentOnUi(fragment, permissions);
        }
    }

    private static void showDialogForActivity(Activity activity, String[] permissions) {
        if (!CommonUtils.isActivityAlive(activity) || !CommonUtils.hasItems(permissions)) {
            return;
        }

        // A FragmentActivity needs the androidx manager because the v4 dialog is an androidx
        // DialogFragment; other activities only offer the framework manager.
        if (activity instanceof FragmentActivity) {
            androidx.fragment.app.FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            showDialogInternalV4(manager, permissions);
        } else {
            android.app.FragmentManager manager = activity.getFragmentManager();
            showDialogInternal(manager, permissions);
        }
    }

    private static void showDialogInternal(android.app.FragmentManager fragmentManager, String[] permissions) {
        try {
            // The tag depends on the array's content and order, so showing the same permissions
            // again finds the existing dialog, while {A, B} and {B, A} give different tags.
            String tag = "PermissionNeverAskUtils_" + Arrays.hashCode(permissions);
            Bundle bundle = new Bundle();
            bundle.putStringArray("permissions", permissions);
            // An existing fragment keeps its original arguments, and the new bundle is attached
            // only to a freshly created dialog.
            NeverAskDialog fragment = (NeverAskDialog) fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = new NeverAskDialog();
                fragment.setArguments(bundle);
            }
            // Skipping a fragment that is already added prevents a second copy.
            // executePendingTransactions commits the add at once, so a quick repeat call already
            // finds it through findFragmentByTag.
            if (!fragment.isAdded()) {
                fragment.show(fragmentManager, tag);
                fragmentManager.executePendingTransactions();
            }
        } catch (Throwable e) {
            TraceUtils.log("PermissionRationUtils showDialogInternal error=" + e.getMessage());
        }
    }

    private static void showDialogForFragment(Fragment fragment, String[] permissions) {
        if (fragment == null || !CommonUtils.isActivityAlive(fragment.getActivity()) || !CommonUtils.hasItems(permissions)) {
            return;
        }

        // The child manager ties the dialog to this fragment's lifecycle rather than to the
        // activity's.
        androidx.fragment.app.FragmentManager manager = fragment.getChildFragmentManager();
        showDialogInternalV4(manager, permissions);
    }

    private static void showDialogInternalV4(androidx.fragment.app.FragmentManager fragmentManager, String[] permissions) {
        try {
            String tag = "PermissionNeverAskUtils_" + Arrays.hashCode(permissions);
            Bundle bundle = new Bundle();
            bundle.putStringArray("permissions", permissions);
            com.alibaba.android.dingtalk.permission.compat.dialog.v4.NeverAskDialog fragment = (com.alibaba.android.dingtalk.permission.compat.dialog.v4.NeverAskDialog) fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = new com.alibaba.android.dingtalk.permission.compat.dialog.v4.NeverAskDialog();
                fragment.setArguments(bundle);
            }
            if (!fragment.isAdded()) {
                fragment.show(fragmentManager, tag);
                fragmentManager.executePendingTransactions();
            }
        } catch (Throwable e) {
            TraceUtils.log("PermissionRationUtils showDialogInternal error=" + e.getMessage());
        }
    }

    /**
     * Off the main thread, the work is posted through runOnUiThread, and showDialogForActivity
     * checks liveness again when it runs.
     */
    private static void showNeverAskOnUi(final Activity activity, final String[] permissions) {
        if (CommonUtils.isMainThread()) {
            showDialogForActivity(activity, permissions);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialogForActivity(activity, permissions);
                }
            });
        }
    }

    private static void showNeverAskForFragmentOnUi(final Fragment fragment, final String[] permissions) {
        if (CommonUtils.isMainThread()) {
            showDialogForFragment(fragment, permissions);
        } else {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialogForFragment(fragment, permissions);
                }
            });
        }
    }
}
