/*
 * Runs runtime permission requests through PermissionUtil and reports the result to the request's
 * listener by request code. requestPermission first drops permissions that are already granted, so
 * the task and its rationale only cover the rest. If none remain, it reports success at once. Each
 * success also sends a location analytics event when location was requested.
 */
package com.lanvaza.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.taobao.runtimepermission.PermissionUtil
import com.lanvaza.account.R
import com.lanvaza.app.AppWrapper
import com.lanvaza.util.devicepermission.PermissionRequest

object TBPermissionHelper {

    /**
     * Built once, on first use of the object, from the app context. Both location permissions
     * share one label, and both storage permissions share another.
     */
    private val permissionLabels: MutableMap<String, String> = mutableMapOf(
        Manifest.permission.CAMERA to AppWrapper.getInstance().context.getString(R.string.permissions_camera),
        Manifest.permission.WRITE_EXTERNAL_STORAGE to AppWrapper.getInstance().context.getString(R.string.permissions_storage),
        Manifest.permission.ACCESS_COARSE_LOCATION to AppWrapper.getInstance().context.getString(R.string.permissions_location),
        Manifest.permission.ACCESS_FINE_LOCATION to AppWrapper.getInstance().context.getString(R.string.permissions_location),
        Manifest.permission.RECORD_AUDIO to AppWrapper.getInstance().context.getString(R.string.permissions_audio),
        Manifest.permission.READ_EXTERNAL_STORAGE to AppWrapper.getInstance().context.getString(R.string.permissions_storage),
    )

    @JvmStatic
    fun requestPermission(request: PermissionRequest) {
        val activity = request.activity
        // Without an activity nothing is checked, and the listener gets a rejection straight away.
        if (activity == null) {
            request.listener.onRequestPermissionsRejected(request.requestCode)
            return
        }
        val permissionList = request.permissions
        val requestPermissionList = mutableListOf<String>()
        permissionList.forEach {
            val checkResult = ContextCompat.checkSelfPermission(activity, it)
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                //未授权权限
                requestPermissionList.add(it)
            }
        }
        // Example: asking for CAMERA and RECORD_AUDIO while CAMERA is already granted builds a
        // task for RECORD_AUDIO alone.
        if (requestPermissionList.isEmpty()) {
            //已有所需权限
            notifyGranted(request)
        } else {
            val task =
                createRequestTask(activity, requestPermissionList.toTypedArray(), "normal")
            task.setOnPermissionDenied { notifyRejected(request) }
            task.setOnPermissionGranted { notifyGranted(request) }
            task.execute()
        }
    }

    private fun notifyRejected(request: PermissionRequest) {
        request.listener.onRequestPermissionsRejected(request.requestCode)
    }

    /**
     * The location check uses the whole requested list, not only the ungranted part, so the event
     * is still sent when location was already granted.
     */
    private fun notifyGranted(request: PermissionRequest) {
        request.listener.onRequestPermissionsGranted(request.requestCode)
        // 如果权限为位置授权需要进行埋点
        trackLocationPermission(request.permissions)
    }

    private fun trackLocationPermission(list: List<String>) {
        if (list.contains(Manifest.permission.ACCESS_COARSE_LOCATION) || list.contains(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            SpmUtil.trackEvent(
                "a2q6l.b41251203",
                "Page_PersonInfo_Section_Location"
            )
        }
    }

    /**
     * Labels are joined in request order with newlines, and a label already present in the text is
     * not added again. Example: [ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, CAMERA] gives the
     * location label, a newline, then the camera label. An empty array or no known label returns
     * defaultMessage.
     */
    fun getPermissionMessage(
        permissions: Array<out String>, defaultMessage: String? = null
    ): String? {
        if (permissions.isEmpty()) {
            return defaultMessage
        }
        val strBuilder = StringBuilder()
        permissionLabels[permissions[0]]?.let { strBuilder.append(it) }
        for (i in 1 until permissions.size) {
            val message = permissionLabels[permissions[i]]
            if (message != null && strBuilder.indexOf(message) < 0) {
                if (strBuilder.isNotEmpty()) {
                    strBuilder.append("\n")
                }
                strBuilder.append(message)
            }
        }
        return if (strBuilder.isNotEmpty()) strBuilder.toString() else defaultMessage
    }

    /**
     * The rationale has no default, so a list without labels gives a null message.
     */
    private fun createRequestTask(
        context: Context, permissions: Array<String>, requestId: String?
    ): PermissionUtil.PermissionRequestTask {
        val task = PermissionUtil.buildPermissionTask(context, permissions)
        task.setRationaleMessage(getPermissionMessage(permissions))
        task.setShowRationale(true)
        task.setBizName(requestId)
        return task
    }
}
