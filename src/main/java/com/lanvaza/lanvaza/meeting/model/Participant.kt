/*
 * Wraps a MeetingMember and forwards most calls to it, but captures the speaking, video-on and
 * self flags once at construction, so each instance is a snapshot of those states. Equality and
 * hash use only the user id, so a fresh snapshot of a member equals an older one and can replace
 * it in sets or lists. ParticipantChange pairs two snapshots of one member to report which
 * captured flags differ, and Comparable orders snapshots by join time.
 */
package com.lanvaza.lanvaza.meeting.model

import app.meeting.ActionCallback
import rtc.RenderViewApi
import meeting.MeetingMember

class Participant(val client: MeetingMember) : MeetingMember, Comparable<Participant> {
    /**
     * Captured from isSpeaking, not from mute state; isSpeaking and isAudioOn return this value
     * rather than asking the client again.
     */
    private val audioOn = client.isSpeaking()
    /**
     * Captured video flag read by isVideoEnabled and ParticipantChange, while isVideoOn asks the
     * client live, so the two can differ after the member toggles video.
     */
    private val videoOn = client.isVideoOn()
    private val self = client.isSelf()
    override fun isAudioMuted(): Boolean = client.isAudioMuted()

    override fun kick() {
        client.kick()
    }

    override fun isScreenSharing(): Boolean = client.isScreenSharing()

    override fun getNetworkStatus() = client.getNetworkStatus()

    /** The audio and video states of this snapshot, the ones that ParticipantChange compares. */
    val isAudioOn: Boolean
        get() = audioOn

    fun isVideoEnabled(): Boolean = videoOn

    /** The active participant is the one speaking (as captured for this snapshot). */
    fun isActive(): Boolean = isSpeaking()

    /** The participant whose microphone and camera state the session's toolbar shows: the user. */
    val isSelected: Boolean
        get() = isSelf()

    /** Stage order after screen shares: the host first. */
    val sortPriority: Int
        get() = if (isHost()) 1 else 0

    /**
     * Inverts the enabled flag into the muted flag the client expects: setAudio(true, cb) calls
     * setAudioMuted(false, cb).
     */
    fun setAudio(enabled: Boolean, callback: ActionCallback?) {
        setAudioMuted(!enabled, callback)
    }

    fun setVideo(enabled: Boolean, callback: ActionCallback?) {
        setVideoMuted(!enabled, callback)
    }

    override fun setVideoMuted(muted: Boolean, callback: ActionCallback?) {
        client.setVideoMuted(muted, callback)
    }

    override fun addRenderer(renderView: RenderViewApi?) {
        client.addRenderer(renderView)
    }

    override fun getAttribute(key: String) = client.getAttribute(key)

    override fun setAudioMuted(muted: Boolean, callback: ActionCallback?) {
        client.setAudioMuted(muted, callback)
    }

    override fun isHost(): Boolean = client.isHost()

    override fun setHandRaised(raised: Boolean, callback: ActionCallback?) {
        client.setHandRaised(raised, callback)
    }

    override fun isSelf(): Boolean = self

    override fun isVideoOn(): Boolean = client.isVideoOn()

    override fun getRole() = client.getRole()

    /**
     * Matches any MeetingMember, wrapped or not, that has the same user id.
     */
    override fun equals(other: Any?): Boolean = other is MeetingMember && other.getUserId() == getUserId()

    override fun removeRenderer(renderView: RenderViewApi?) {
        client.removeRenderer(renderView)
    }

    override fun hashCode() = getUserId().hashCode()

    override fun requestControl(callback: ActionCallback?) {
        client.requestControl(callback)
    }

    override fun isRecording(): Boolean = client.isRecording()

    override fun getClientType() = client.getClientType()

    override fun isPinned(): Boolean = client.isPinned()

    override fun getName() = client.getName()

    override fun getUserId() = client.getUserId()

    override fun getJoinTime(): Long = client.getJoinTime()

    /**
     * Returns the snapshot value, so later speaking changes show only in a newer Participant.
     */
    override fun isSpeaking(): Boolean = audioOn

    override fun compareTo(other: Participant): Int {
        // Negative when this member joined earlier: join times 1000 and 3000 give -2000, so
        // sorting puts the earlier joiner first.
        return (getJoinTime() - other.getJoinTime()).toInt()
    }

    enum class ChangeableProperty {
        IS_AUDIO_ON,
        IS_VIDEO_ON
    }

    /**
     * Records one member's transition between two snapshots.
     */
    class ParticipantChange(private val oldParticipant: Participant, private var newParticipant: Participant) {
        fun getNewParticipant() = newParticipant

        fun mergeWith(nextChange: ParticipantChange): ParticipantChange {
            // Keeps this change's old snapshot and the next change's new one, so A to B merged
            // with B to C becomes A to C.
            return ParticipantChange(oldParticipant, nextChange.newParticipant)
        }


        fun getChangedProperties(): Set<ChangeableProperty> {
            // Compares only the captured flags: old speaking true, video false against new
            // speaking false, video false yields just IS_AUDIO_ON, and a change that ends in its
            // starting state yields an empty set.
            val changedProperties = mutableSetOf<ChangeableProperty>()
            if (oldParticipant.audioOn != newParticipant.audioOn) {
                changedProperties += ChangeableProperty.IS_AUDIO_ON
            }
            if (oldParticipant.videoOn != newParticipant.videoOn) {
                changedProperties += ChangeableProperty.IS_VIDEO_ON
            }
            return changedProperties
        }
    }
}
