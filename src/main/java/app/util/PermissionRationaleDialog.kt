/*
 * Intercepts permission requests to first show a dialog that explains each permission. The title
 * and description pairs come from PermissionHelper2. Each pair becomes one inflated row in a
 * vertical LinearLayout, which is placed in a MaterialDialog that a tap outside cannot close. The
 * actual request runs only through the interface's inherited launchPermissionRequest.
 */
package app.util

import android.app.Activity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.lanvaza.account.R

object PermissionRationaleDialog : IPermissionInterceptor {

    /**
     * With no descriptions the dialog is skipped and the inherited request runs directly.
     */
    override fun launchPermissionRequest(activity: Activity?, permissions: List<String>?, listener: OnPermissionCallback?) {
        val permissionDescriptions = PermissionHelper2.getPermissionDescriptions(permissions?.toTypedArray())
        if (permissionDescriptions.isEmpty()) {
            super.launchPermissionRequest(activity, permissions, listener)
        } else {
            // The dialog is built on the UI thread. When activity is null, no dialog appears and
            // the listener is not called.
            activity?.runOnUiThread {
                showDescriptionDialog(activity, permissionDescriptions, activity, permissions, listener)
            }
        }
    }

    /**
     * At the call site, activity and context are the same Activity.
     */
    private fun showDescriptionDialog(activity: Activity, permissionDescribes: List<Pair<String, String>>, context: Activity, permissions: List<String>?, listener: OnPermissionCallback?) {
        val container = LinearLayout(activity)
        container.orientation = LinearLayout.VERTICAL
        permissionDescribes.forEach {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_permission_describe_item, container, false)
            // The pair's first element is formatted into the title string, and its second element
            // is shown as the message.
            view.findViewById<TextView>(R.id.tvTitle).text = context.getString(R.string.permission_request_title, it.first)
            view.findViewById<TextView>(R.id.tvMessage).text = it.second
            container.addView(view)
        }
        // Confirm continues with the inherited request. Cancel reports a denial to the listener and never
        // reaches it.
        MaterialDialog
            .Builder(context)
            .customView(container, false)
            .canceledOnTouchOutside(false)
            .negativeText(R.string.btn_cancel)
            .positiveText(R.string.permission_request_dialog_confirm)
            .onPositive { dialog, which -> onPositiveClick(activity, permissions, listener, dialog, which) }
            .onNegative { dialog, which -> onNegativeClick(listener, permissions, dialog, which) }
            .show()
    }

    private fun onPositiveClick(activity: Activity, permissions: List<String>?, listener: OnPermissionCallback?, dialog: MaterialDialog, which: DialogAction) {
        super.launchPermissionRequest(activity, permissions, listener)
    }

    private fun onNegativeClick(listener: OnPermissionCallback?, permissions: List<String>?, dialog: MaterialDialog, which: DialogAction) {
        // All requested permissions are reported as denied, with false as the second argument.
        listener?.onDenied(permissions, false)
    }
}
