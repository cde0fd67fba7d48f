/*
 * Builds an alert that lists the names of the permissions passed in the "permissions" argument. It
 * has a cancel button and a button that opens the app's permission settings.
 */
package com.alibaba.android.dingtalk.permission.compat.dialog.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alibaba.android.dingtalk.permission.compat.PermissionCompat;
import com.alibaba.android.dingtalk.permission.compat.R;
import com.alibaba.android.dingtalk.permission.compat.constant.Permissions;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

/**
 * The "never ask again" dialog for activities without the androidx fragment manager; the same
 * dialog as dialog.v4.NeverAskDialog.
 */
public class NeverAskDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stays empty when there are no arguments, so the message resource is still formatted,
        // with a blank name list.
        String permissionNames = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            String[] permissions = arguments.getStringArray("permissions");
            permissionNames = Permissions.getPermissionNames(getActivity(), permissions);
        }
        String message = getActivity().getString(R.string.dt_permission_never_ask_message, permissionNames);
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNegativeButton(R.string.dt_common_cancel, null)
                .setPositiveButton(R.string.dt_common_go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Settings open only if the activity is still alive when the button is
                        // clicked, since getActivity is read at that point, not at creation.
                        if (CommonUtils.isActivityAlive(getActivity())) {
                            PermissionCompat.gotoSettings(getActivity());
                        }
                    }
                })
                .create();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // DialogFragment.show commits a fragment transaction, which throws once the activity's
            // state is saved. The error is logged and the dialog is simply not shown.
            super.show(manager, tag);
        } catch (Throwable e) {
            TraceUtils.log("NeverAskDialog show failed, error=" + e.getMessage());
        }
    }
}
