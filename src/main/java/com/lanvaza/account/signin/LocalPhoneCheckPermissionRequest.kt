/*
 * A BasePermissionRequest that asks only for READ_PHONE_STATE. It shows its own rationale string
 * and uses a fixed REQUEST_CODE. The caller's activity and PermissionCallback are passed on to the
 * base class.
 */
package com.lanvaza.account.signin

import android.Manifest
import android.app.Activity
import com.lanvaza.account.R
import com.lanvaza.util.devicepermission.BasePermissionRequest
import com.lanvaza.util.devicepermission.PermissionCallback

/**
 * Asks for the phone state, which the one-tap sign-in with the SIM's number needs.
 */
class LocalPhoneCheckPermissionRequest(activity: Activity, listener: PermissionCallback) :
    BasePermissionRequest(activity, listener, REQUEST_CODE) {

    override fun providePermissions(provider: MutableList<String>) {
        provider.add(Manifest.permission.READ_PHONE_STATE)
    }

    override fun getRationalText(): Int = R.string.account_permission_reason_local_phone_login

    companion object {
        /**
         * Passed to the base class as this request's code, so it has to stay distinct from the
         * host's other request codes.
         */
        const val REQUEST_CODE = 0xBB
    }
}
