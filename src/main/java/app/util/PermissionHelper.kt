/*
 * Runs runtime permission requests through PermissionUtil and builds rationale text from a map
 * that the object's init fills from the app context. requestPermissions drops permissions that are
 * already granted. If the request has no activity or nothing is left to ask for, it answers the
 * listener at once. Otherwise it builds a task with the rationale text and routes both outcomes
 * back to the listener with the request's code. describePermissions joins the distinct known
 * messages with newlines.
 */
package app.util

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.taobao.runtimepermission.PermissionUtil
import com.lanvaza.account.R
import com.lanvaza.util.devicepermission.BasePermissionRequest
import appcontext.AppContextHolder

object PermissionHelper {
    
    /**
     * Keyed by manifest permission name. The two storage permissions share one string, and so do
     * the two location permissions.
     */
    private val messages = mutableMapOf<String, String>()
    
    init {
        messages[CAMERA] = AppContextHolder.getInstance().getContext().getString(R.string.permissions_camera)
        messages[WRITE_EXTERNAL_STORAGE] = AppContextHolder.getInstance().getContext().getString(R.string.permissions_storage)
        messages[ACCESS_COARSE_LOCATION] = AppContextHolder.getInstance().getContext().getString(R.string.permissions_location)
        messages[ACCESS_FINE_LOCATION] = AppContextHolder.getInstance().getContext().getString(R.string.permissions_location)
        messages[RECORD_AUDIO] = AppContextHolder.getInstance().getContext().getString(R.string.permissions_audio)
        messages[READ_EXTERNAL_STORAGE] = AppContextHolder.getInstance().getContext().getString(R.string.permissions_storage)
    }
    
    /**
     * type becomes the biz name, with "normal" as the default. The rationale is always shown.
     */
    private fun buildRequest(context: Context, permissions: Array<String>, type: String = "normal") =
        PermissionUtil.buildPermissionTask(context, permissions).apply {
            setRationaleMessage(describePermissions(permissions))
            setShowRationale(true)
            setBizName(type)
        }
    
    @JvmStatic
    fun requestPermissions(request: BasePermissionRequest) {
        // With no activity, the request is reported as rejected without any prompt.
        val activity = request.activity ?: return request.listener.onRequestPermissionsRejected(request.requestCode)
        val permissions = request.permissions.filter { p ->
            ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED
        }
        // Every requested permission is already granted, so the listener hears success right away.
        if (permissions.isEmpty()) return request.listener.onRequestPermissionsGranted(request.requestCode)
        buildRequest(activity, permissions.toTypedArray()).apply {
            setOnPermissionDenied { request.notifyRejected() }
            setOnPermissionGranted { request.notifyGranted() }
        }.execute()
    }
    
    private fun BasePermissionRequest.notifyRejected() = listener.onRequestPermissionsRejected(requestCode)
    
    private fun BasePermissionRequest.notifyGranted() = listener.onRequestPermissionsGranted(requestCode)
    
    fun describePermissions(permissions: Array<String>, default: String? = null): String? {
        if (permissions.isEmpty()) {
            return default
        }
        val builder = StringBuilder()
        // The first permission's message, if known, goes in with no separator.
        messages[permissions[0]]?.let { builder.append(it) }
        for (i in 1 until permissions.size) {
            val message = messages[permissions[i]] ?: continue
            // Already-present text is skipped. For example, [CAMERA, WRITE_EXTERNAL_STORAGE,
            // READ_EXTERNAL_STORAGE] yields the camera text, a newline and the storage text once.
            if (builder.indexOf(message) < 0) {
                if (builder.isNotEmpty()) builder.append("\n")
                builder.append(message)
            }
        }
        // If none of the permissions has a message, the caller's default is returned.
        return if (builder.isNotEmpty()) builder.toString() else default
    }
}
