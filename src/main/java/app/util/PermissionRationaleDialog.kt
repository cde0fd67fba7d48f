package app.util

import a5.c_2
import a5.d_2
import android.app.Activity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.account.R

object PermissionRationaleDialog : c_2 {

    /**
     * With no descriptions the dialog is skipped and the inherited a() runs directly.
     */
    override fun a(activity: Activity?, permissions: List<String>?, listener: d_2?) {
        val permissionDescriptions = PermissionHelper2.getPermissionDescriptions(permissions?.toTypedArray())
        if (permissionDescriptions.isEmpty()) {
            super.a(activity, permissions, listener)
        } else {
            // The views and the dialog are built on the UI thread. Nothing is shown when activity
            // is null.
            activity?.runOnUiThread {
                showDescriptionDialog(activity, permissionDescriptions, activity, permissions, listener)
            }
        }
    }

    private fun showDescriptionDialog(activity: Activity, permissionDescribes: List<Pair<String, String>>, context: Activity, permissions: List<String>?, listener: d_2?) {
        val container = LinearLayout(activity)
        container.orientation = LinearLayout.VERTICAL
        permissionDescribes.forEach {
            // One row per described permission. The first element of the pair is formatted into
            // the title, and the second is the message.
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_permission_describe_item, container, false)
            view.findViewById<TextView>(R.id.tvTitle).text = context.getString(R.string.permission_request_title, it.first)
            view.findViewById<TextView>(R.id.tvMessage).text = it.second
            container.addView(view)
        }
        // Confirm continues with the inherited a(). Cancel passes false to the listener and never
        // reaches it.
        MaterialDialog
            .d_2(context)
            .n(container, false)
            .g(false)
            .G(R.string.btn_cancel)
            .Q(R.string.permission_request_dialog_confirm)
            .M { dialog, which -> onPositiveClick(activity, permissions, listener, dialog, which) }
            .K { dialog, which -> onNegativeClick(listener, permissions, dialog, which) }
            .S()
    }

    private fun onPositiveClick(activity: Activity, permissions: List<String>?, listener: d_2?, dialog: MaterialDialog, which: DialogAction) {
        super.a(activity, permissions, listener)
    }

    private fun onNegativeClick(listener: d_2?, permissions: List<String>?, dialog: MaterialDialog, which: DialogAction) {
        listener?.a(permissions, false)
    }
}
