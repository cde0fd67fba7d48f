/*
 * Holds the app-lock settings as one observable AppPasswordInfo, read from preferences the first
 * time the object is used. Each setter changes the current object in place and reassigns it to
 * value so observers are notified. It then writes that field to preferences: the password to
 * getAppSecureSharedPref and the interval to getAppSharedPref. If value is null, nothing is
 * emitted, but the preference is still written.
 */
package com.lanvaza.lanvaza.setting.applock

import androidx.lifecycle.MutableLiveData

import com.lanvaza.utils.SharedPrefProvider

/**
 * 应用锁的密码信息，持久化在SharedPreferences中
 */
object AppLockStore : MutableLiveData<AppPasswordInfo>() {
    private const val KEY_APP_PASSWORD = "key_app_password"
    private const val KEY_INTERVAL_TIME = "key_interval_time" //锁定间隔

    init {
        //初始化从本地获取
        value = AppPasswordInfo(
            password = SharedPrefProvider.getAppSecureSharedPref().getString(KEY_APP_PASSWORD, "") ?: "",
            lockIntervalTime = SharedPrefProvider.getAppSharedPref().getLong(KEY_INTERVAL_TIME, 0L)
        )
    }

    /**
     * 设置密码
     */
    @JvmStatic
    fun setPassword(password: String) {
        value = value?.apply {
            this.password = password
        }
        SharedPrefProvider.getAppSecureSharedPref().edit().putString(KEY_APP_PASSWORD, password).apply()
    }

    /**
     * 清空密码
     */
    @JvmStatic
    fun clearPassword() {
        value = value?.apply {
            this.password = ""
        }
        SharedPrefProvider.getAppSecureSharedPref().edit().putString(KEY_APP_PASSWORD, "").apply()
    }

    /**
     * The parameter shadows the LiveData property, which is why the property is written as
     * this.value.
     */
    fun setIntervalTime(value: Long) {
        this.value = this.value?.apply {
            lockIntervalTime = value
        }
        SharedPrefProvider.getAppSharedPref().edit().putLong(KEY_INTERVAL_TIME, value).apply()
    }
}
