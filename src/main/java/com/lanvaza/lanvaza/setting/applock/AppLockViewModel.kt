/*
 * Backs the app-lock screen by buffering typed characters in _input and exposing LiveData views
 * derived from AppLockStore through mapIfChanged. Each failed attempt counts down
 * remainRetryTimes, and reaching zero sets nextActiveTime to start a lockout. resetLockout later
 * restores five retries. Retry and lockout changes stay in memory, while the interval and the
 * fingerprint flag are written to preferences.
 */
package com.lanvaza.lanvaza.setting.applock

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanvaza.utils.SharedPrefProvider

import app.util.mapIfChanged

import java.util.concurrent.TimeUnit

class AppLockViewModel : ViewModel() {

    companion object

    private val _input = MutableLiveData<String>()

    @MainThread
    fun deleteLastChar() {
        val lastContent = _input.value
        // Null or empty input is a no-op, so deleting never drops below an empty string.
        if (lastContent.isNullOrEmpty()) {
            return
        }

        _input.value = lastContent.dropLast(1)
    }

    @MainThread
    fun setLockInterval(intervalTime: Long) {
        AppLockStore.setIntervalTime(intervalTime)
    }

    /**
     * 密码尝试失败后的操作
     */
    @MainThread
    fun onPasswordFailed() {
        // The count only goes down when remainRetryTimes is non-null. For example, 1 becomes 0,
        // which sets nextActiveTime to now plus AppLockConfig's interval. Nothing here is written
        // to preferences.
        AppLockStore.value = AppLockStore.value?.apply {
            remainRetryTimes = remainRetryTimes?.minus(1)
            if (remainRetryTimes == 0) {
                nextActiveTime = System.currentTimeMillis() + AppLockConfig.getLockIntervalMillis()
            }
        }
    }

    /**
     * 检查密码，成功了清空密码并返回true，失败了返回false
     */
    @MainThread
    fun checkPassword(inputContent: String): Boolean {
        val password = AppLockStore.value?.password
        // On a match the stored password is cleared in memory and in preferences, so a second
        // check with the same non-empty input then fails.
        return if (inputContent == password) {
            AppLockStore.clearPassword()
            true
        } else {
            false
        }
    }

    val remainingMinutes: LiveData<Int>
        @MainThread
        get() = AppLockStore.mapIfChanged { info ->
            val nextActiveTime = info.nextActiveTime
            // Adding one rounds the truncated minutes up: 90 s left gives 1 + 1 = 2, and 10 s
            // gives 0 + 1 = 1. A nextActiveTime that is not in the future yields 0.
            if (nextActiveTime > System.currentTimeMillis()) {
                val remainTimeMillis = nextActiveTime - System.currentTimeMillis()
                TimeUnit.MILLISECONDS.toMinutes(remainTimeMillis).toInt() + 1
            } else {
                0
            }
        }

    @MainThread
    fun resetLockout() {
        val info = AppLockStore.value
        // Acts only when the retry count is exactly zero. The object is changed in place, so
        // reassigning it is what notifies observers.
        if (info != null && info.remainRetryTimes == 0) {
            info.nextActiveTime = 0L
            info.remainRetryTimes = 5
            AppLockStore.value = info
        }
    }

    val isFingerprintEnabled: Boolean
        @MainThread
        get() = SharedPrefProvider.getAppSharedPref().getBoolean("key_is_enable_fingerprint", false)

    @MainThread
    fun setFingerprintEnabled(isEnabled: Boolean) {
        SharedPrefProvider.getAppSharedPref().edit().putBoolean("key_is_enable_fingerprint", isEnabled)
                .apply()
    }

    /**
     * True for 1 to 4 remaining retries, false for 0 or 5 and above, and null when the count is
     * null.
     */
    val isFailCountValid: LiveData<Boolean?>
        @MainThread
        get() = AppLockStore.mapIfChanged { info -> info?.remainRetryTimes?.let { 1 <= it && it <= 4 } }

    val input: LiveData<String>
        @MainThread
        get() = _input.mapIfChanged { str -> str }

    val password: LiveData<String>
        @MainThread
        get() = AppLockStore.mapIfChanged { info -> info.password }

    /**
     * Emits the stored lockIntervalTime rather than a timestamp.
     */
    val lockedUntil: LiveData<Long>
        @MainThread
        get() = AppLockStore.mapIfChanged { info -> info.lockIntervalTime }

    val failCount: LiveData<Int?>
        @MainThread
        get() = AppLockStore.mapIfChanged { info -> info.remainRetryTimes }

    @MainThread
    fun appendInput(inputContent: String) {
        // The length is checked before appending, so with one character per call the input stops
        // at four. The return exits appendInput itself, not just the let block.
        _input.value?.let { currentInput ->
            // 如果已经输入了4位数字，不再接受新的输入
            if (currentInput.length >= 4) {
                return
            }
            // 否则追加新的数字
            _input.value = currentInput + inputContent
        } ?: run {
            // 如果当前输入为空，直接设置为新的数字
            _input.value = inputContent
        }
    }
}
