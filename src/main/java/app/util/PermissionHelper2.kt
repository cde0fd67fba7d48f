/*
 * Wraps XXPermissions requests and checks in static entry points that Java can call, and turns the
 * library's granted and denied callbacks into the app's own callback types. Each request builds a
 * fresh XXPermissions chain on the given context, adds its permissions, attaches
 * PermissionRationaleDialog as the interceptor and maps the two library callbacks, so requests
 * share no state. getPermissionDescriptions builds deduplicated (title, message) text for a set of
 * permissions from string resources. It and isStoragePermissionGranted reach the context through
 * AppContextHolder, so that holder must be set up before either runs.
 */
package app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import callback.PermissionResultCallback
import com.lanvaza.account.R
import appcontext.AppContextHolder
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

object PermissionHelper2 {

    @JvmField
    val CAMERA_PERMISSIONS: Array<String> = arrayOf(Manifest.permission.CAMERA)

    @JvmField
    val CONTACTS_WRITE_PERMISSIONS: Array<String> = arrayOf(Manifest.permission.WRITE_CONTACTS)

    @JvmField
    val CONTACTS_PERMISSIONS: Array<String> = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)

    @JvmField
    val INSTALL_PACKAGES_PERMISSIONS: Array<String> = arrayOf(Manifest.permission.REQUEST_INSTALL_PACKAGES)

    @JvmField
    val CALENDAR_PERMISSIONS: Array<String> = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    @JvmStatic
    fun isStoragePermissionGranted(): Boolean {
        val context = AppContextHolder.getInstance().context
        // Write and read storage are checked in one call, and the context comes from AppContextHolder,
        // so callers need none.
        return XXPermissions.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @JvmStatic
    fun requestStorageAndAudioPermission(target: Any?, callback: PermissionResultCallback?) {
        // Only a Context or a Fragment is accepted. Any other target, including null, returns at
        // once and the callback is never called. A Fragment's context can be null while it is not
        // attached.
        val context = when (target) {
            is Context -> target
            is Fragment -> target.context
            else -> return
        }
        XXPermissions.with(context)
            .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            .permission(Manifest.permission.RECORD_AUDIO)
            .interceptor(PermissionRationaleDialog)
            .request(object : OnPermissionCallback {
                // When the grant flag is false the caller gets onDenied. The library's own denial
                // callback below is reported as onCancel, so the two denial names come from
                // different library events.
                override fun onGranted(granted: List<String>?, hasGrantPermissions: Boolean) {
                    if (hasGrantPermissions) {
                        callback?.onGranted()
                    } else {
                        callback?.onDenied()
                    }
                }

                override fun onDenied(denied: List<String>?, hasDenied: Boolean) {
                    callback?.onCancel()
                }
            })
    }

    @JvmStatic
    fun requestStoragePermission(context: Context, callback: StringArrayCallback?) {
        XXPermissions.with(context)
            .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            .interceptor(PermissionRationaleDialog)
            .request(object : OnPermissionCallback {
                override fun onGranted(nationalList: List<String>?, hasGrantPermissions: Boolean) {
                    // Both outcomes use request code 996 and differ only in the grant result (0 granted, -1 denied). A
                    // null list is passed on as a null array.
                    callback?.onArrayItemChosen(996, nationalList?.toTypedArray(), PackageManager.PERMISSION_GRANTED)
                }

                override fun onDenied(denied: List<String>?, hasDenied: Boolean) {
                    callback?.onArrayItemChosen(996, denied?.toTypedArray(), PackageManager.PERMISSION_DENIED)
                }
            })
    }

    @JvmStatic
    fun requestCameraPermission(context: Context, callback: StringArrayCallback?) {
        XXPermissions.with(context)
            .permission(Manifest.permission.CAMERA)
            .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            .interceptor(PermissionRationaleDialog)
            .request(object : OnPermissionCallback {
                override fun onGranted(nationalList: List<String>?, hasGrantPermissions: Boolean) {
                    // A false flag reports nothing here. For this request only a full grant
                    // reaches the callback, with the same code 996 used in
                    // requestStoragePermission.
                    if (!hasGrantPermissions) return
                    callback?.onArrayItemChosen(996, nationalList?.toTypedArray(), PackageManager.PERMISSION_GRANTED)
                }

                override fun onDenied(denied: List<String>?, hasDenied: Boolean) {
                    // Every denial is reported here, including one from a partial grant.
                    callback?.onArrayItemChosen(996, denied?.toTypedArray(),
                        PackageManager.PERMISSION_DENIED)
                }
            })
    }

    /**
     * Returns one pair per distinct title, in first-seen order because mutableMapOf keeps
     * insertion order. A null or unmatched array gives an empty list. Example:
     * [MANAGE_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA] gives two pairs, storage then
     * camera, because both storage permissions write the same key.
     */
    fun getPermissionDescriptions(permissions: Array<String>?): List<Pair<String, String>> {
        // 去重。多个权限有可能对应到同一组 (title, message)
        val result = mutableMapOf<String, String>()
        permissions?.forEach { permission ->
            when (permission) {
                // Both storage permissions share one entry. READ_EXTERNAL_STORAGE, RECORD_AUDIO
                // and the contacts and calendar read permissions match no branch and add nothing.
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    val storageTitle = AppContextHolder.getInstance().appContext.getString(R.string.permission_storage)
                    val storageMessage = AppContextHolder.getInstance().appContext.getString(R.string.permission_storage_message)
                    result[storageTitle] = storageMessage
                }
                Manifest.permission.CAMERA -> {
                    val cameraTitle = AppContextHolder.getInstance().appContext.getString(R.string.permission_camera)
                    val cameraMessage = AppContextHolder.getInstance().appContext.getString(R.string.permission_camera_message)
                    result[cameraTitle] = cameraMessage
                }
                Manifest.permission.REQUEST_INSTALL_PACKAGES -> {
                    val installTitle = AppContextHolder.getInstance().appContext.getString(R.string.permission_install)
                    val installMessage = AppContextHolder.getInstance().appContext.getString(R.string.permission_install_message)
                    result[installTitle] = installMessage
                }
                Manifest.permission.WRITE_CONTACTS -> {
                    val contactTitle = AppContextHolder.getInstance().appContext.getString(R.string.permission_contacts)
                    val contactMessage = AppContextHolder.getInstance().appContext.getString(R.string.permission_contacts_message)
                    result[contactTitle] = contactMessage
                }
                Manifest.permission.WRITE_CALENDAR -> {
                    val calendarTitle = AppContextHolder.getInstance().appContext.getString(R.string.permission_calendar)
                    val calendarMessage = AppContextHolder.getInstance().appContext.getString(R.string.permission_calendar_message)
                    result[calendarTitle] = calendarMessage
                }
            }
        }
        // The pairs keep the map's order. A repeated title replaced the value but kept its
        // original position.
        return result.map { Pair(it.key, it.value) }
    }
}
