/*
 * Holds the local audio and video switches as two linked LiveData values, plus a ten-second timer
 * that turns audio back on. Each setter override rejects a write that would break the pairing:
 * audio cannot go off while video is on, and video cannot go on while audio is off. Callers read
 * through the read-only properties and change the values through the toggle and timer methods.
 */
package com.lanvaza.lanvaza.meeting

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MeetingViewModel : ViewModel() {

    /**
     * Both values start as null, so the first toggle of either passes its guard; a rejected write
     * is dropped and observers are not notified.
     */
    private val audioEnabled: MutableLiveData<Boolean> = object : MutableLiveData<Boolean>() {
        override fun setValue(value: Boolean?) {
            // 视频开启时不允许关闭音频
            if (videoEnabled.value == true && value == false) {
                return
            }
            super.setValue(value)
        }
    }
    private val videoEnabled: MutableLiveData<Boolean> = object : MutableLiveData<Boolean>() {
        override fun setValue(value: Boolean?) {
            // 音频关闭时不允许开启视频
            if (audioEnabled.value == false && value == true) {
                return
            }
            super.setValue(value)
        }
    }

    val videoEnabledLiveData: LiveData<Boolean>
        get() = videoEnabled

    val audioEnabledLiveData: LiveData<Boolean>
        get() = audioEnabled

    // 切换音频开关
    fun toggleAudioEnabled() {
        // A null value counts as off, so the first call sets true.
        audioEnabled.value = !(audioEnabled.value ?: false)
    }

    // 重新开始 10 秒倒计时, 结束时开启音频
    fun restartAudioTimeout() {
        // Cancelling first makes each call restart the countdown from the full ten seconds.
        audioTimeout.cancel()
        audioTimeout.start()
    }

    // 开启/关闭我的摄像头
    fun toggleVideoEnabled() {
        videoEnabled.value = !(videoEnabled.value ?: false)
    }

    private val audioTimeout = object : CountDownTimer(10_000, 1_000) {

        override fun onTick(millisUntilFinished: Long) {
            // Do nothing
        }

        // The audio guard only blocks false, so this write always takes effect.
        override fun onFinish() {
            // 倒计时结束后开启音频
            audioEnabled.value = true
        }

    }

    override fun onCleared() {
        // Stops the countdown so onFinish cannot write after the view model is cleared.
        audioTimeout.cancel()
        super.onCleared()
    }

}
