/*
 * Holds the selected inbox page id and builds the mark-all-read and clear-read events, naming the
 * list as "later" for page 2 and "normal" for any other page.
 */
package app.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.lanvaza.common.event.NameEvent
import com.lanvaza.lanvaza.common.event.TextEvent

class InboxViewModel : ViewModel() {

    companion object {

    }

    /**
     * Starts out empty until InboxFragment sets it from saved preferences.
     */
    private val currentPage = MutableLiveData<Int>()

    fun getCurrentPage(): LiveData<Int> {
        return currentPage
    }

    fun setCurrentPage(index: Int) {
        currentPage.value = index
    }

    /**
     * An unset page counts as "normal".
     */
    fun buildMarkAllReadEvent(): NameEvent {
        return NameEvent(
            when (currentPage.value) {
                2 -> {
                    "later"
                }
                else -> {
                    "normal"
                }
            }
        )
    }

    fun buildClearReadEvent(): TextEvent {
        return TextEvent(
            when (currentPage.value) {
                2 -> {
                    "later"
                }
                else -> {
                    "normal"
                }
            }
        )
    }

}
