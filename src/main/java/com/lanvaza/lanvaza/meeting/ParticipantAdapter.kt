/*
 * Shows every staging participant except the first as video tiles. When attached, the adapter
 * observes the view model's staging list, drops the first entry, diffs the result against its
 * current list and dispatches the changes. Property-only changes arrive as ParticipantChange
 * payloads, which refresh only the audio or video part of a tile. Tiles release their video on
 * rebind and on recycling, and a tap asks the view model to move that participant to the top.
 */
package com.lanvaza.lanvaza.meeting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageUtils
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.meeting.model.Participant
import egl.EglBase2
import pl.droidsonroids.gif.GifImageView

class ParticipantAdapter(
    private val activity: FragmentActivity,
    private val eglBase: EglBase2,
    private val viewModel: MeetingSessionViewModel
) :
    RecyclerView.Adapter<ParticipantAdapter.ParticipantViewHolder>() {
    /**
     * The adapter's own copy of the shown participants, replaced in full on each update.
     */
    private val participants = arrayListOf<Participant>()

    private fun getParticipant(position: Int): Participant? {
        return participants[position]
    }

    class ParticipantViewHolder(
        view: View,
        private val viewModel: MeetingSessionViewModel,
        private val eglBase: EglBase2
    ) :
        RecyclerView.ViewHolder(view) {
        private val container: ViewGroup = itemView.findViewById(R.id.container)
        private val videoHolder: ViewGroup = itemView.findViewById(R.id.videoHolder)
        private val avatar: View = itemView.findViewById(R.id.videoOffPlaceholderContainer)
        private val avatarImg: ImageView = itemView.findViewById(R.id.videoOffAvatar)
        private val audioState: ImageView = itemView.findViewById(R.id.imgAudioState)
        private val participantName: TextView = itemView.findViewById(R.id.txtVideoOnParticipantName)
        private val audioStateTalking: GifImageView =
            itemView.findViewById(R.id.imgAudioStateTalking)

        /**
         * A holder may still carry video from an earlier position, so that video is released
         * before this participant's is bound. Audio and video states are then refreshed.
         */
        fun bind(participant: Participant) {
            container.setOnClickListener { onParticipantClicked(this, participant, it) }
            VideoRenderer.releaseVideo(videoHolder)
            VideoRenderer.bindVideo(videoHolder, participant, eglBase)
            updateAudio(participant)
            updateVideo(participant)
        }

        private fun onParticipantClicked(vh: ParticipantViewHolder, participant: Participant, v: View) {
            vh.viewModel.moveParticipantToTop(participant)
        }

        /**
         * The animated icon replaces the static one only when audio is on and the participant is
         * speaking. INVISIBLE rather than GONE keeps the tile's space. The static icon's activated
         * state follows isAudioOn.
         */
        fun updateAudio(participant: Participant) {
            if (participant.isAudioOn && participant.isSpeaking) {
                audioState.visibility = View.INVISIBLE
                audioStateTalking.visibility = View.VISIBLE
            } else {
                audioState.visibility = View.VISIBLE
                audioStateTalking.visibility = View.INVISIBLE
            }
            audioState.isActivated = participant.isAudioOn

        }

        /**
         * Shows the video holder when video is on, otherwise the avatar. The avatar image is
         * loaded from the avatarUrl attribute only in that case, and the name is set either way.
         */
        fun updateVideo(participant: Participant) {
            participantName.text = participant.name
            if (participant.isVideoOn) {
                videoHolder.visibility = View.VISIBLE
                avatar.visibility = View.INVISIBLE
            } else {
                videoHolder.visibility = View.INVISIBLE
                avatar.visibility = View.VISIBLE
                ImageUtils.displayImage2(participant.getAttribute("avatarUrl"), avatarImg)
            }
        }

        fun getVideoHolder(): ViewGroup {
            return videoHolder
        }
    }

    /**
     * Items are the same when equal. Contents are the same when ParticipantChange finds no changed
     * property. That change object becomes the bind payload.
     */
    private class ParticipantDiffCallback(
        private val oldList: List<Participant>,
        private val newList: List<Participant>
    ) : DiffUtil.Callback() {

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldParticipant = oldList[oldItemPosition]
            val newParticipant = newList[newItemPosition]
            return Participant.ParticipantChange(
                oldParticipant,
                newParticipant
            ).getChangedProperties().isEmpty()
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldParticipant = oldList[oldItemPosition]
            val newParticipant = newList[newItemPosition]
            return oldParticipant == newParticipant
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldParticipant = oldList[oldItemPosition]
            val newParticipant = newList[newItemPosition]

            return Participant.ParticipantChange(oldParticipant, newParticipant)
        }
    }

    /**
     * Example: three participants give the last two; one or none give an empty list.
     */
    private fun skipFirstParticipant(list: List<Participant>): List<Participant> {
        if (list.size > 1) {
            return list.subList(1, list.size)
        }
        return arrayListOf()
    }

    /**
     * Null lists are ignored. The callback holds the participants list itself, not a copy, so the
     * clear and addAll must stay after calculateDiff.
     */
    private fun applyParticipants(adapter: ParticipantAdapter, list: List<Participant>?) {
        list?.let {
            val newList: List<Participant> = adapter.skipFirstParticipant(list)
            val callback = ParticipantDiffCallback(adapter.participants, newList)
            val diffResult = DiffUtil.calculateDiff(callback)
            diffResult.dispatchUpdatesTo(adapter)

            adapter.participants.clear()
            adapter.participants.addAll(newList)
        }
    }

    /**
     * Observes with the activity as lifecycle owner, not the RecyclerView.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        viewModel.getStagingParticipants().observe(activity, Observer { list: List<Participant>? ->
            applyParticipants(
                this,
                list
            )
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_meeting_secondary_staging, parent, false)
        return ParticipantViewHolder(view, viewModel, eglBase)
    }

    /**
     * Full bind path; the payload overload also reaches it through super when no payload is
     * present.
     */
    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        val item = getParticipant(position)
        if (item != null) {
            holder.bind(item)
        }
    }

    override fun getItemCount(): Int {
        return participants.size
    }

    /**
     * Pending payloads are folded left to right with mergeWith, and the merged change's properties
     * are applied. Only audio-on and video-on changes update the tile here; other properties are
     * ignored.
     */
    override fun onBindViewHolder(
        holder: ParticipantViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.map { it as Participant.ParticipantChange }.reduce { acc, item ->
                acc.mergeWith(item)
            }.apply {
                getChangedProperties().forEach {
                    when (it) {
                        Participant.ChangeableProperty.IS_AUDIO_ON -> {
                            holder.updateAudio(getNewParticipant())
                        }

                        Participant.ChangeableProperty.IS_VIDEO_ON -> {
                            holder.updateVideo(getNewParticipant())
                        }

                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Releases the tile's video when RecyclerView recycles it.
     */
    override fun onViewRecycled(holder: ParticipantViewHolder) {
        VideoRenderer.releaseVideo(holder.getVideoHolder())
    }
}
