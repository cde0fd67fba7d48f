/*
 * Shows a dialog whose message comes from the dt_permission_never_ask_message string, filled with
 * readable names for the "permissions" string array in the fragment arguments. The positive button
 * hands off to PermissionCompat.gotoSettings, and the negative button has no listener, so it only
 * dismisses. Both show overloads catch and log any Throwable, so callers can show the dialog
 * without guarding against fragment-state errors themselves.
 */
package com.alibaba.android.dingtalk.permission.compat.dialog.v4;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.dingtalk.permission.compat.PermissionCompat;
import com.alibaba.android.dingtalk.permission.compat.R;
import com.alibaba.android.dingtalk.permission.compat.constant.Permissions;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

public class NeverAskDialog extends DialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stays empty when no arguments were set, so the message is still formatted, just with an
        // empty name list.
        String permissionNames = "";

        Bundle arguments = getArguments();
        if (arguments != null) {
            String[] permissions = arguments.getStringArray("permissions");
            permissionNames = Permissions.getPermissionNames(getContext(), permissions);
        }

        String message = getContext().getString(R.string.dt_permission_never_ask_message, permissionNames);

        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNegativeButton(R.string.dt_common_cancel, null)
                .setPositiveButton(R.string.dt_common_go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The click can arrive after the host activity has finished, so settings
                        // are opened only while that activity is still alive.
                        if (CommonUtils.isActivityAlive(getActivity())) {
                            PermissionCompat.gotoSettings(getActivity());
                        }
                    }
                })
                .create();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Throwable e) {
            TraceUtils.log("NeverAskDialog show failed, error=" + e.getMessage());
        }
        // Reached only when the superclass threw, and stands in for the transaction id that
        // super.show would have returned.
        return -1;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Throwable e) {
            TraceUtils.log("NeverAskDialog show failed, error=" + e.getMessage());
        }
    }
}
