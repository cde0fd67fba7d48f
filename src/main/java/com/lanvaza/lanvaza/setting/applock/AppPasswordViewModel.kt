/*
 * Drives an app-lock PIN screen. It collects typed digits in a buffer capped at passwordLength,
 * checks them against the stored password, and counts wrong attempts toward a lockout. Shared
 * state is the PasswordState in AppPasswordStore.state. Mutating methods change its fields and
 * then reassign it so that observers see the change, and mapper objects expose read-only
 * projections of it.
 */
package com.lanvaza.lanvaza.setting.applock

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.LiveDataConverter
import com.lanvaza.utils.PreferenceUtils
import java.util.concurrent.TimeUnit

class AppPasswordViewModel : ViewModel() {

    private val passwordInput: MutableLiveData<String> = MutableLiveData()

    fun getStoredPassword(): LiveData<String?> = LiveDataConverter.map(AppPasswordStore.state, StoredPasswordMapper)

    fun getRemainingAttempts(): LiveData<Int?> = LiveDataConverter.map(AppPasswordStore.state, RemainingAttemptsMapper)

    fun isAttemptsInRange(): LiveData<Boolean?> = LiveDataConverter.map(AppPasswordStore.state, AttemptsInRangeMapper)

    fun getPasswordInput(): LiveData<String> = LiveDataConverter.map(passwordInput, StringIdentityMapper)

    /**
     * Decrements the remaining count in place. When it reaches zero, for example with one attempt
     * left before the call, the lockout end becomes now plus LockoutConfig.lockoutDuration().
     * Reassigning the same object is what notifies observers. With no state, null is written back.
     */
    fun onWrongAttempt() {
        val state = AppPasswordStore.state.value
        state?.remainingAttempts = state?.remainingAttempts?.minus(1)
        if (state != null && state.remainingAttempts == 0) {
            val lockoutDuration = LockoutConfig.lockoutDuration()
            state.lockoutEndTime = System.currentTimeMillis() + lockoutDuration
        }
        AppPasswordStore.state.value = state
    }

    /**
     * A null buffer takes inputContent as is. Otherwise it is appended only while the buffer is
     * shorter than passwordLength, so with length 4 "123" becomes "1234" and further digits are
     * ignored.
     */
    fun appendDigit(inputContent: String) {
        passwordInput.value?.let { currentValue ->
            if (currentValue.length < passwordLength) {
                passwordInput.value = currentValue + inputContent
            }
        } ?: run {
            passwordInput.value = inputContent
        }
    }

    /**
     * Does nothing on a null or empty buffer; otherwise "123" becomes "12".
     */
    fun deleteLastDigit() {
        val currentValue = passwordInput.value
        if (currentValue != null && currentValue.isNotEmpty()) {
            passwordInput.value = currentValue.dropLast(1)
        }
    }

    fun getLockoutMinutes(): LiveData<Int> = LiveDataConverter.map(AppPasswordStore.state, LockoutMinutesMapper)

    /**
     * Acts only once attempts are exhausted: it clears the lockout end to 0, restores 5 attempts
     * and reassigns the state. With attempts left it does nothing.
     */
    fun resetAttempts() {
        AppPasswordStore.state.value?.let { state ->
            val remainingAttempts = state.remainingAttempts
            if (remainingAttempts == 0) {
                state.lockoutEndTime = 0L
                state.remainingAttempts = 5
                AppPasswordStore.state.value = state
            }
        }
    }

    /**
     * A null state compares the input with null, which a String never equals, so the result is
     * false. A match calls AppPasswordStore.clear() before returning true.
     */
    fun checkPassword(inputContent: String): Boolean {
        val state = AppPasswordStore.state.value
        return if (inputContent == state?.password) {
            AppPasswordStore.clear()
            true
        } else {
            false
        }
    }

    fun setLockoutEndTime(time: Long) {
        AppPasswordStore.state.lockoutEndTime = time
    }

    fun getLockoutEndTime(): LiveData<Long> = LiveDataConverter.map(AppPasswordStore.state, LockoutTimeMapper)

    /**
     * The flag lives in shared preferences rather than in the store. apply() writes it
     * asynchronously, and isFingerprintEnabled reads the same key, defaulting to false.
     */
    fun setFingerprintEnabled(enabled: Boolean) {
        PreferenceUtils.getPreferences()
            .edit()
            .putBoolean("key_is_enable_fingerprint", enabled)
            .apply()
    }

    fun isFingerprintEnabled(): Boolean =
        PreferenceUtils.getPreferences().getBoolean("key_is_enable_fingerprint", false)

    object StoredPasswordMapper: Function<PasswordState, String?> {
        override fun apply(input: PasswordState): String? {
            val state = input
            return state.toStoredPassword()
        }

        private fun PasswordState.toStoredPassword(): String? {
            return password
        }
    }

    object RemainingAttemptsMapper: Function<PasswordState, Int?> {
        override fun apply(input: PasswordState): Int? {
            val state = input
            return state.toRemainingAttempts()
        }

        private fun PasswordState.toRemainingAttempts(): Int? {
            return remainingAttempts
        }
    }

    /**
     * Takes a nullable state. It gives true for 1 to 4 remaining attempts, false for 0, 5 or any
     * other count, and null when the state or its count is null.
     */
    object AttemptsInRangeMapper: Function<PasswordState, Boolean?> {
        override fun apply(t: PasswordState?): Boolean? {
            return t?.let { state ->
                val remainingAttempts = state.remainingAttempts
                if (remainingAttempts != null) {
                    remainingAttempts in 1..4
                } else {
                    null
                }
            }
        }
    }

    object StringIdentityMapper: Function<String, String> {
        override fun apply(input: String): String {
            return input.toPasswordString()
        }

        private fun String.toPasswordString(): String {
            return this
        }
    }

    /**
     * Adds one to the whole minutes left: 90,000 ms gives 1 + 1 = 2, and exactly 120,000 ms gives
     * 3. A lockout end at or before now, including 0 after resetAttempts, gives 0.
     */
    object LockoutMinutesMapper: Function<PasswordState, Int> {
        override fun apply(input: PasswordState): Int {
            val state = input
            return state.toLockoutMinutes()
        }

        private fun PasswordState.toLockoutMinutes(): Int {
            val lockoutTime = this.lockoutEndTime
            return if (lockoutTime > System.currentTimeMillis()) {
                val remainingTime = lockoutTime - System.currentTimeMillis()
                TimeUnit.MILLISECONDS.toMinutes(remainingTime).toInt() + 1
            } else {
                0
            }
        }
    }

    /**
     * Maps to recordedTime, which is what getLockoutEndTime exposes.
     */
    object LockoutTimeMapper: Function<PasswordState, Long> {
        override fun apply(input: PasswordState): Long {
            val state = input
            return state.toRecordedTime()
        }

        private fun PasswordState.toRecordedTime(): Long {
            return recordedTime
        }
    }

    companion object {
        /**
         * appendDigit caps the buffer at this length. It is private with only a getter, so nothing
         * here changes it from 4.
         */
        private var passwordLength = 4

        fun getPasswordLength(): Int = passwordLength
    }
}
