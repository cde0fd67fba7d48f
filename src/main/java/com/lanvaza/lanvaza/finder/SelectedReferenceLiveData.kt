/*
 * A single app-wide LiveData whose value is always the same HashMap; each change re-assigns it
 * through publish() so observers are notified although the reference is unchanged, and they read
 * the live map.
 */
package com.lanvaza.lanvaza.finder

import androidx.lifecycle.LiveData
import com.lanvaza.model.History
import java.util.HashMap

object SelectedReferenceLiveData : LiveData<Map<String, History>>() {
    var maxSelections: Int = 9

    private val selectedReferences = HashMap<String, History>(maxSelections)

    fun clear() {
        maxSelections = 9
        selectedReferences.clear()
        publish()
    }

    fun select(id: String, selectedReference: History) {
        selectedReferences[id] = selectedReference
        publish()
    }

    fun deselect(id: String): Boolean {
        // An unknown id returns false without notifying observers.
        if (!selectedReferences.containsKey(id)) {
            return false
        }

        selectedReferences.remove(id)
        publish()

        return true
    }

    @JvmStatic
    fun publish() {
        value = selectedReferences
    }

    init {
        value = selectedReferences
    }
}
