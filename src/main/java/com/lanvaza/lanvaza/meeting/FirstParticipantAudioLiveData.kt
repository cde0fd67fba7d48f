/*
 * Turns a participant list into one Boolean: each time the source list emits, the value becomes
 * the audio flag of the first participant marked selected.
 */
package com.lanvaza.lanvaza.meeting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.lanvaza.lanvaza.meeting.model.Participant

/**
 * State for the first selected participant for microphone
 */
class FirstParticipantAudioLiveData(participants: LiveData<List<Participant>>) : MediatorLiveData<Boolean>() {

    init {
        addSource(participants) { updateFromParticipants(it) }
    }

    private fun updateFromParticipants(participantList: List<Participant>?) {
        // Becomes null when the list is null or empty, or when no participant is selected.
        value = participantList?.firstOrNull { p: Participant -> p.isSelected }?.isAudioOn
    }


}
