/*
 * Declares the device permissions a meeting needs and the rationale text shown for them, on top of
 * a base request that receives the request code 0xBA.
 */
package com.lanvaza.lanvaza.meeting

import android.Manifest
import android.app.Activity
import com.lanvaza.lanvaza.R
import com.lanvaza.util.devicepermission.BasePermissionRequest
import com.lanvaza.util.devicepermission.PermissionCallback

class MeetingPermissionRequest(activity: Activity, listener: PermissionCallback) : BasePermissionRequest(activity, listener, 0xBA) {

    override fun providePermissions(provider: MutableList<String>?) {
        val permissions = provider ?: ArrayList()
        // Camera and microphone are added only to an empty list, so entries that were already
        // supplied are kept unchanged.
        if (permissions.size == 0) {
            permissions.add(Manifest.permission.CAMERA)
            permissions.add(Manifest.permission.RECORD_AUDIO)
        }
    }

    override fun getRationalText(): Int {
        return R.string.text_meeting_permission_request_1182
    }
}
