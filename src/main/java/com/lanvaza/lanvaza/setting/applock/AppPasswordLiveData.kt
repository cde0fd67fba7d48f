/*
 * Keeps the app lock settings as one process-wide LiveData of AppLockConfig, loaded from two
 * preference stores the first time the object is used and saved back to them on each change. Every
 * update mutates the current config in place, reassigns it so observers fire, then writes the
 * preference, so updates must run on the main thread.
 */
package com.lanvaza.lanvaza.setting.applock

import androidx.lifecycle.MutableLiveData

import com.lanvaza.utils.SharedPrefProvider

object AppPasswordLiveData : MutableLiveData<AppLockConfig>() {

    init {
        val pwd = SharedPrefProvider.d().getString("key_app_password", "") ?: ""
        val timeLockPref = SharedPrefProvider.e()
        val time = timeLockPref.getLong("key_interval_time", 0)
        value = AppLockConfig(pwd, time)
    }

    @JvmStatic
    fun updatePassword(password: String) {
        val appLockConfig = value
        appLockConfig?.password = password
        // Reassigning the same instance is what notifies observers. If value was null, null is set
        // again but the preference is still written.
        value = appLockConfig

        val passwordPref = SharedPrefProvider.d()
        passwordPref.edit().putString("key_app_password", password).apply()
    }

    @JvmStatic
    fun clearPassword() {
        val appLockConfig = value
        appLockConfig?.password = ""
        value = appLockConfig

        val passwordPref = SharedPrefProvider.d()
        passwordPref.edit().putString("key_app_password", "").apply()
    }

    fun updateIntervalTime(intervalTime: Long) {
        val appLockConfig = value
        appLockConfig?.intervalTime = intervalTime
        value = appLockConfig

        val timeLockPref = SharedPrefProvider.e()
        timeLockPref.edit().putLong("key_interval_time", intervalTime).apply()
    }
}
