/*
 * Holds meeting toolbar and panel visibility as two LiveData values whose setters veto conflicting
 * changes, with toggles and a restartable ten-second timer that tries to hide the toolbar.
 */
package com.lanvaza.lanvaza.meeting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import android.os.CountDownTimer

/**
 * This ViewModel controls the visibility of the toolbar and panel layouts inside meeting.
 */
class ImmersiveModeViewModel : ViewModel() {

    private val toolbarVisibility: MutableLiveData<Boolean> = object : MutableLiveData<Boolean>() {
        override fun setValue(value: Boolean?) {
            // Hiding is silently dropped while the panel is open.
            if (panelVisibility.value == true && value == false) {
                return
            }

            super.setValue(value)
        }
    }
    private val panelVisibility: MutableLiveData<Boolean> = object : MutableLiveData<Boolean>() {
        override fun setValue(value: Boolean?) {
            // Only an explicitly hidden toolbar blocks opening; a toolbar that was never set
            // allows it.
            if (toolbarVisibility.value == false && value == true) {
                return
            }

            super.setValue(value)
        }
    }

    private val hideTimer = object : CountDownTimer(10000, 1000) {
        override fun onFinish() {
            // Ignored while the panel is open, so the toolbar then stays shown.
            toolbarVisibility.value = false
        }

        override fun onTick(millisUntilFinished: Long) {}
    }

    val toolbarVisible: LiveData<Boolean>
        get() = toolbarVisibility

    val panelVisible: LiveData<Boolean>
        get() = panelVisibility

    /**
     * Toggles toolbar visibility.
     */
    fun toggleToolbar() {
        // Null counts as hidden, so the first toggle shows the toolbar.
        toolbarVisibility.value = !(toolbarVisibility.value ?: false)
    }

    /**
     * Toggles panel visibility.
     */
    fun togglePanel() {
        panelVisibility.value = !(panelVisibility.value ?: false)
    }

    /**
     * Restarts the hide timer.
     * When the timer finishes, the toolbar visibility is set to false.
     */
    fun resetHideTimer() {
        // Cancelling first makes the countdown restart from the full ten seconds.
        hideTimer.cancel()
        hideTimer.start()
    }

    override fun onCleared() {
        // Stops a pending hide from firing after the ViewModel is gone.
        hideTimer.cancel()
        super.onCleared()
    }
}
