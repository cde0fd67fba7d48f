/*
 * Republishes each list from the source with active participants placed ahead of the rest.
 */
package com.lanvaza.lanvaza.meeting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.lanvaza.lanvaza.meeting.model.Participant

class SortedParticipantLiveData(source: LiveData<List<Participant>>) : MediatorLiveData<List<Participant>>() {
    // active participants first
    private fun sortParticipants(participants: List<Participant>?) {
        // The arguments are swapped so that true sorts before false. sortedWith is stable, so each
        // group keeps its incoming order, and a null list stays null.
        value = participants?.sortedWith(Comparator { o1, o2 -> compareValues(o2.isActive(), o1.isActive()) })
    }

    init {
        addSource(source) {
            sortParticipants(it)
        }
    }
}
