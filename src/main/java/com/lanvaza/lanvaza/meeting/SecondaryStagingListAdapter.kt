/*
 * Shows every participant except the first in a RecyclerView, each item with a video view or an
 * avatar placeholder, a name and an audio icon. Once attached, the adapter observes the view
 * model's participant list, drops the first entry, diffs the result against the copy it keeps and
 * dispatches the changes before replacing that copy. Diff payloads are Participant.PropertyChange
 * objects. The payload bind path merges them and refreshes only the audio or video parts, while a
 * full bind also resets the click listener and restarts video rendering. Rendering for a holder is
 * released on recycle and before each full bind.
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
import butterknife.BindView
import butterknife.ButterKnife
import com.obravex.meeting.api.render.AMSDKEglBase
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.meeting.model.Participant
import com.lanvaza.lanvaza.util.ImageLoader2
import pl.droidsonroids.gif.GifImageView

/**
 * 次重点聚焦成员列表适配器
 */
class SecondaryStagingListAdapter(
    private val activity: FragmentActivity,
    private val eglBase: AMSDKEglBase,
    private val viewModel: MeetingViewModel
) : RecyclerView.Adapter<SecondaryStagingListAdapter.SecondaryStagingItemViewHolder>() {

    /**
     * The adapter's own copy of the shown list. The diff is computed against it, and the item
     * count and binding read from it, so it must match what was last dispatched.
     */
    private val participants: MutableList<Participant> = mutableListOf()

    class SecondaryStagingItemViewHolder(itemView: View, private val viewModel: MeetingViewModel, private val eglBase: AMSDKEglBase)
        : RecyclerView.ViewHolder(itemView) {
        // Nullable so that the generated view binding can clear them on unbind
        @JvmField
        @BindView(R.id.container)
        var container: ViewGroup? = null

        @JvmField
        @BindView(R.id.videoHolder)
        var videoHolder: ViewGroup? = null

        @JvmField
        @BindView(R.id.videoOffPlaceholderContainer)
        var videoOffPlaceholderContainer: View? = null

        @JvmField
        @BindView(R.id.videoOffAvatar)
        var videoOffAvatar: ImageView? = null

        @JvmField
        @BindView(R.id.imgAudioState)
        var imgAudioState: ImageView? = null

        @JvmField
        @BindView(R.id.txtVideoOnParticipantName)
        var txtVideoOnParticipantName: TextView? = null

        @JvmField
        @BindView(R.id.imgAudioStateTalking)
        var imgAudioStateTalking: GifImageView? = null

        // Fills the nullable view fields, and every later !! on them relies on this having run.
        init {
            ButterKnife.bind(this, itemView)
        }

        // Release is called before render, so a reused holder is cleared of any earlier renderer
        // first. The click listener captures this participant, so it is replaced on each full
        // bind.
        fun bind(participant: Participant) {
            container!!.setOnClickListener {
                viewModel.onParticipantClick(participant)
            }
            VideoRenderHelper.release(videoHolder!!)
            VideoRenderHelper.render(videoHolder!!, participant, eglBase)
            updateAudioState(participant)
            updateVideoState(participant)
        }

        // Switches between the video holder and the avatar placeholder. INVISIBLE rather than GONE
        // keeps the item's layout size. The name is set in both cases.
        fun updateVideoState(participant: Participant) {
            txtVideoOnParticipantName!!.text = participant.name

            if (participant.isVideoOn) {
                videoHolder!!.visibility = View.VISIBLE
                videoOffPlaceholderContainer!!.visibility = View.INVISIBLE
            } else {
                videoHolder!!.visibility = View.INVISIBLE
                videoOffPlaceholderContainer!!.visibility = View.VISIBLE
                ImageLoader2.loadAvatar(participant.getExtra("avatarUrl"), videoOffAvatar!!)
            }
        }

        // The animated talking icon shows only when audio is on and the participant is talking;
        // otherwise the static icon shows. The static icon's activated state follows isAudioOn, so
        // audio off gives a visible, non-activated static icon.
        fun updateAudioState(participant: Participant) {
            if (participant.isAudioOn && participant.isTalking) {
                imgAudioState!!.visibility = View.INVISIBLE
                imgAudioStateTalking!!.visibility = View.VISIBLE
            } else {
                imgAudioState!!.visibility = View.VISIBLE
                imgAudioStateTalking!!.visibility = View.INVISIBLE
            }

            imgAudioState!!.isActivated = participant.isAudioOn
        }
    }

    /**
     * The observer is tied to the activity's lifecycle rather than to the RecyclerView.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        viewModel.participantsLiveData.observe(activity, Observer { participants: List<Participant>? ->
            if (participants != null) {
                // The first participant is left out, so a list [A, B, C] yields [B, C].
                val newList = subListWithoutFirst(participants)
                val diffResult = DiffUtil.calculateDiff(ParticipantDiffCallback(this.participants, newList))
                // The diff is taken against the old copy, so the copy is replaced only after it
                // has been computed and dispatched.
                diffResult.dispatchUpdatesTo(this)
                this.participants.clear()
                this.participants.addAll(newList)
            }
        })
    }

    /**
     * Returns a view of the input from index 1, or a new empty list when the size is 0 or 1. The
     * view is copied by addAll, so the adapter keeps no reference to the observed list.
     */
    private fun subListWithoutFirst(participants: List<Participant>): List<Participant> {
        return if (participants.size > 1) {
            participants.subList(1, participants.size)
        } else {
            mutableListOf()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecondaryStagingItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_meeting_secondary_staging, parent, false)
        return SecondaryStagingItemViewHolder(view, viewModel, eglBase)
    }

    override fun getItemCount(): Int {
        return participants.size
    }

    /**
     * Releases video rendering when the holder is handed back for reuse.
     */
    override fun onViewRecycled(holder: SecondaryStagingItemViewHolder) {
        VideoRenderHelper.release(holder.videoHolder!!)
    }

    override fun onBindViewHolder(holder: SecondaryStagingItemViewHolder, position: Int) {
        val participant = getParticipant(position)
        if (participant != null) {
            holder.bind(participant)
        }
    }

    /**
     * With no payloads this falls back to the full bind. Otherwise every payload must be a
     * PropertyChange. They are folded pairwise with merge into one change, and only the audio or
     * video parts it names are refreshed from its new participant. Other changed properties cause
     * no update here.
     */
    override fun onBindViewHolder(holder: SecondaryStagingItemViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            val change = payloads.map {
                it as Participant.PropertyChange
            }.reduce { change, otherChange -> change.merge(otherChange) }
            change.changedProperties().forEach { property ->
                when (property) {
                    Participant.ChangeableProperty.IS_AUDIO_ON -> holder.updateAudioState(change.newParticipant())
                    Participant.ChangeableProperty.IS_VIDEO_ON -> holder.updateVideoState(change.newParticipant())
                    else -> {
                    }
                }
            }
        }
    }

    private fun getParticipant(position: Int): Participant? {
        return participants[position]
    }

    /**
     * Items are the same when the participants are equal. Contents are the same when
     * PropertyChange reports no changed property. DiffUtil asks for a payload only for items that
     * are the same but differ in content. That payload is the PropertyChange from old to new,
     * which the payload bind path reads.
     */
    private class ParticipantDiffCallback(private val oldList: List<Participant>,
                                          private val newList: List<Participant>) : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return old == new
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return Participant.PropertyChange(old, new).changedProperties().let {
                it.isEmpty()
            }
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return Participant.PropertyChange(old, new)
        }
    }

}
