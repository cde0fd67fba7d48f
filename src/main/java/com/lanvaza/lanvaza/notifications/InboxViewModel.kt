/*
 * Holds an integer inbox status and builds inbox events from it. A status of 2 gives the "later"
 * label; any other value, including an unset status, gives "normal".
 */
package com.lanvaza.lanvaza.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.lanvaza.common.event.InboxEvent
import com.lanvaza.lanvaza.common.event.InboxSyncEvent

class InboxViewModel : ViewModel() {
    private val status = MutableLiveData<Int>()

    /**
     * Both builders read the status when they are called, so setStatus must be called first for
     * the label to reflect it.
     */
    fun createEvent(): InboxEvent {
        return InboxEvent(
            if (status.value == 2) {
                "later"
            } else {
                "normal"
            }
        )
    }

    fun createSyncEvent(): InboxSyncEvent {
        return InboxSyncEvent(
            if (status.value == 2) {
                "later"
            } else {
                "normal"
            }
        )
    }

    fun setStatus(status: Int) {
        this.status.value = status
    }

    fun getStatus(): LiveData<Int> {
        return status
    }

    companion object
}
