package permission

import android.content.Context
import com.alibaba.android.dingtalk.permission.compat.page.PermissionPageManager

/**
 * One row of the device-permission settings list: the permission's title, what it is used for,
 * and the reason shown on request.
 */
class ListItemView(
    val title: String,
    val desc: String?,
    val reasonTitle: String?,
    val reasonContent: String?
) {
    /** Opens the system page where this app's permissions are granted (vendor page first). */
    fun goSetting(context: Context) {
        PermissionPageManager.gotoPermissionPage(context, null)
    }
}
