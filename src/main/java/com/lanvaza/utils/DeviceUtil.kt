package com.lanvaza.utils

import android.content.Context
import android.provider.Settings

object DeviceUtil {

    /** The device's Settings.Secure.ANDROID_ID, or "" where it has none. */
    @JvmStatic
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
