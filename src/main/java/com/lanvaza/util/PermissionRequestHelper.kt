/*
 * Builds permission requests through XXPermissions and turns their outcomes into this app's
 * callbacks. Each request method goes through PermissionInterceptor, which calls
 * describePermissions on the requested list to decide whether an explanation dialog comes first.
 * An empty description list sends the request straight on. The storage and camera requests report
 * through PermissionCallback.onResult, and the audio request reports through
 * PermissionCallbackAdapter.
 */
package com.lanvaza.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import com.lanvaza.util.PermissionCallbackAdapter
import com.alibaba.android.dingtalkui.utils.ContextUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lanvaza.account.R
import com.lanvaza.app.AppWrapper

object PermissionRequestHelper {

    @JvmStatic
    fun requestStoragePermissions(context: Context, callback: PermissionCallback?) {
        // Both outcomes report code 996 with the permission array. Only the last argument differs:
        // PERMISSION_GRANTED from onGranted and PERMISSION_DENIED from onDenied.
        XXPermissions.with(context)
            .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            .interceptor(PermissionInterceptor)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>?, allGranted: Boolean) {
                    callback?.onResult(996, permissions?.toTypedArray(), PackageManager.PERMISSION_GRANTED)
                }

                override fun onDenied(permissions: MutableList<String>?, doNotAskAgain: Boolean) {
                    callback?.onResult(996, permissions?.toTypedArray(), PackageManager.PERMISSION_DENIED)
                }
            })
    }

    @JvmStatic
    fun requestRecordAudioPermissions(obj: Any?, callback: PermissionCallbackAdapter?) {
        // Only a Context or a Fragment is accepted. Any other type, including null, returns before
        // a request is built, so the callback is never called.
        val context = when (obj) {
            is Context -> obj
            is Fragment -> obj.context
            else -> return
        }

        // MANAGE_EXTERNAL_STORAGE is requested along with RECORD_AUDIO. Only the storage entry has
        // a description, so the dialog lists storage alone.
        XXPermissions.with(context)
            .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            .permission(Manifest.permission.RECORD_AUDIO)
            .interceptor(PermissionInterceptor)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>?, allGranted: Boolean) {
                    // A partial grant is reported apart from a full grant. onDenied always maps to
                    // onDenied, whatever doNotAskAgain is.
                    if (allGranted) {
                        callback?.onGranted()
                    } else {
                        callback?.onPartialGranted()
                    }
                }

                override fun onDenied(permissions: MutableList<String>?, doNotAskAgain: Boolean) {
                    callback?.onDenied()
                }
            })
    }

    @JvmStatic
    fun requestCameraPermissions(context: Context, callback: PermissionCallback?) {
        // Both permissions here have descriptions, so the interceptor's dialog shows two items.
        XXPermissions.with(context)
            .permission(Manifest.permission.CAMERA)
            .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            .interceptor(PermissionInterceptor)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>?, allGranted: Boolean) {
                    callback?.onResult(996, permissions?.toTypedArray(), PackageManager.PERMISSION_GRANTED)
                }

                override fun onDenied(permissions: MutableList<String>?, doNotAskAgain: Boolean) {
                    // Like the storage request, onDenied reports whether or not doNotAskAgain is true.
                    callback?.onResult(996, permissions?.toTypedArray(), PackageManager.PERMISSION_DENIED)
                }
            })
    }

    /**
     * Reads the grant state of both storage permissions through the app-wide context from
     * ContextUtils, with no dialog and no request.
     */
    @JvmStatic
    fun hasStoragePermission(): Boolean = XXPermissions.isGranted(
        ContextUtils.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Gives each requested permission a localized title and message, both read from the app
     * context, for the interceptor's dialog.
     */
    fun describePermissions(permissions: Array<String>?): List<Pair<String, String>> {
        // The map is keyed by title, so permissions that share a title collapse:
        // MANAGE_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE together yield one storage entry.
        // mutableMapOf keeps insertion order, so entries follow the first appearance of each
        // title.
        val describes = mutableMapOf<String, String>()
        // A null array, an empty one, or one with no matching permission leaves the map empty, and
        // the interceptor then skips its dialog. Permissions not matched below, such as
        // RECORD_AUDIO, are ignored.
        permissions?.forEach { permission ->
            when (permission) {
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> describes[
                    AppWrapper.getInstance().context.getString(
                        R.string.permission_storage
                    )
                ] = AppWrapper.getInstance().context.getString(R.string.permission_storage_message)
                Manifest.permission.CAMERA -> describes[
                    AppWrapper.getInstance().context.getString(
                        R.string.permission_camera
                    )
                ] = AppWrapper.getInstance().context.getString(R.string.permission_camera_message)
                Manifest.permission.REQUEST_INSTALL_PACKAGES -> describes[
                    AppWrapper.getInstance().context.getString(
                        R.string.permission_install
                    )
                ] = AppWrapper.getInstance().context.getString(R.string.permission_install_message)
                Manifest.permission.WRITE_CALENDAR -> describes[
                    AppWrapper.getInstance().context.getString(
                        R.string.permission_calendar
                    )
                ] = AppWrapper.getInstance().context.getString(R.string.permission_calendar_message)
                Manifest.permission.WRITE_CONTACTS -> describes[
                    AppWrapper.getInstance().context.getString(
                        R.string.permission_contacts
                    )
                ] = AppWrapper.getInstance().context.getString(R.string.permission_contacts_message)
            }
        }

        // Example: [CAMERA, RECORD_AUDIO, WRITE_EXTERNAL_STORAGE] gives two pairs, camera first
        // and then storage.
        return describes.map { Pair(it.key, it.value) }
    }
}
