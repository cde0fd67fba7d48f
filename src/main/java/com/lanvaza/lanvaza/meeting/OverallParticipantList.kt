/*
 * Republishes a participant list sorted by descending sortKey each time the source list changes.
 */
package com.lanvaza.lanvaza.meeting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.lanvaza.lanvaza.meeting.model.Participant

class OverallParticipantList(source: LiveData<List<Participant>>) : MediatorLiveData<List<Participant>>() {

    private fun applySortedValue(participants: List<Participant>?) {
        // A null source value passes through as null rather than as an empty list.
        value = participants?.sortedByDescending { it.sortKey() }
    }

    init {
        addSource(source) {
            applySortedValue(it)
        }
    }

}
