package com.lanvaza.util

import android.app.Activity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.lanvaza.account.R

/**
 * Shows a description dialog before passing the list to the default launchPermissionRequest, but only for permissions that
 * PermissionRequestHelper can describe.
 */
object PermissionInterceptor : IPermissionInterceptor {

    override fun launchPermissionRequest(activity: Activity?, list: List<String>?, callback: OnPermissionCallback?) {
        val permissions = list?.toTypedArray()
        val describes = PermissionRequestHelper.describePermissions(permissions)
        // Nothing here can be described, so no dialog is shown and the list goes straight to the request.
        if (describes.isEmpty()) {
            super.launchPermissionRequest(activity, list, callback)
            return
        }
        // A null activity stops here, and neither the request nor the callback is called.
        if (activity == null) {
            return
        }
        // Views and the dialog must be created on the UI thread, so building them is posted there.
        activity.runOnUiThread {
            showDescribeDialog(activity, describes, activity, this, list, callback)
        }
    }

    override fun grantedPermissionRequest(activity: Activity?, list: List<String>?, list1: List<String>?, z: Boolean, callback: OnPermissionCallback?) {
        super.grantedPermissionRequest(activity, list, list1, z, callback)
    }

    override fun deniedPermissionRequest(activity: Activity?, list: List<String>?, list1: List<String>?, z: Boolean, callback: OnPermissionCallback?) {
        super.deniedPermissionRequest(activity, list, list1, z, callback)
    }

    private fun showDescribeDialog(
        activity: Activity,
        permissionDescribes: List<Pair<String, String>>,
        context: Activity,
        interceptor: PermissionInterceptor,
        list: List<String>?,
        callback: OnPermissionCallback?
    ) {
        val layout = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
        }

        // One inflated row per description. The list is already deduplicated, so storage appears
        // once even when two storage permissions are requested.
        permissionDescribes.forEach { (permission, message) ->
            // 创建项布局并更新视图内容
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_permission_describe_item, layout, false)

            itemView.findViewById<TextView>(R.id.tvTitle).text =
                context.getString(R.string.permission_request_title, permission)

            itemView.findViewById<TextView>(R.id.tvMessage).text = message

            layout.addView(itemView)

        }

        MaterialDialog.Builder(context).apply {
            customView(layout, false)
            canceledOnTouchOutside(false)
            negativeText(R.string.btn_cancel)
            positiveText(R.string.permission_request_dialog_confirm)
            // Passes the same list and callback back to the request.
            onPositive { _, _ ->
                retryRequest(interceptor, activity, list, callback)
            }
            // Reports the whole list with false to callback.onDenied. With a null callback nothing is
            // reported.
            onNegative { _, _ ->
                onDialogCancel(callback, list)
            }
            show()
        }
    }

    private fun retryRequest(
        interceptor: PermissionInterceptor, activity: Activity, list: List<String>?, callback: OnPermissionCallback?
    ) {
        super.launchPermissionRequest(activity, list, callback)
    }

    private fun onDialogCancel(callback: OnPermissionCallback?, list: List<String>?) {
        callback?.onDenied(list, false)
    }
}
