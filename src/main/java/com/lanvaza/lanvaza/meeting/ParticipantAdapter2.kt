/*
 * Shows the meeting's sorted participants in a RecyclerView, one row per member with name,
 * subtitle, avatar, speaking icon and remove button. The adapter keeps no list of its own. Every
 * count and bind reads the view model's sorted-participants LiveData afresh, and an observer
 * registered on attach redraws all rows on each change. Each view holder binds one participant and
 * sends audio toggles, unpinning and leaving back to the view model, with removal behind a
 * confirmation dialog.
 */
package com.lanvaza.lanvaza.meeting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.account.R
import com.lanvaza.lanvaza.meeting.model.Participant

class ParticipantAdapter2(
    private val activity: FragmentActivity,
    private val viewModel: MeetingSessionViewModel
) : RecyclerView.Adapter<ParticipantAdapter2.ParticipantViewHolder>() {
    /**
     * Copies the LiveData's current value on each call, so count and bind see the latest list; it
     * is null until a value has been set.
     */
    private fun currentParticipants() = viewModel.getSortedParticipants().value?.toList()

    private fun onParticipantsChanged(participants: List<Participant>?) {
        // Redraws every row, since the adapter keeps no earlier list to diff against and rows
        // re-read the view model when bound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Zero rows until the LiveData holds a value.
        return currentParticipants()?.size ?: 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The observer is tied to the activity's lifecycle, so it stops when the activity is
        // destroyed; it is registered each time a RecyclerView attaches this adapter.
        viewModel.getSortedParticipants().observe(activity) {
            onParticipantsChanged(it)
        }
    }

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        // Binding is skipped when the list is null, and the row keeps whatever it last showed.
        val participant = currentParticipants()?.get(position) ?: return
        holder.bindParticipant(participant)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_overall_participants, parent, false)
        // Holders get the activity for dialogs and the view model for actions; attachToRoot is
        // false because RecyclerView adds the row itself.
        return ParticipantViewHolder(activity, view, viewModel)
    }

    /**
     * Caches the row's views once and rewires them on each bind, since one holder is reused for
     * different participants.
     */
    class ParticipantViewHolder(
        private val activity: FragmentActivity,
        itemView: View,
        private val viewModel: MeetingSessionViewModel
    ) : RecyclerView.ViewHolder(itemView) {
        private val nameText = itemView.findViewById<TextView>(R.id.txtName)
        private val contentText = itemView.findViewById<TextView>(R.id.txtContent)
        private val avatarImage = itemView.findViewById<ImageView>(R.id.imgAvatar)
        private val audioImage = itemView.findViewById<ImageView>(R.id.imgAudio)
        private val audioTalkingImage = itemView.findViewById<ImageView>(R.id.imgAudioTalking)
        private val removeImage = itemView.findViewById<ImageView>(R.id.imgRemove)

        /**
         * Picks the row's second line from member attributes, treating missing ones as blank: dept
         * "Sales" with title "Lead" gives "Sales - Lead", dept "Sales" alone gives "Sales", and
         * with both blank it falls back to the group name, which may itself be empty.
         */
        private fun buildSubtitle(participant: Participant): CharSequence {
            val department = participant.getAttribute("deptName") ?: ""
            val title = participant.getAttribute("jobDesc") ?: ""
            val group = participant.getAttribute("groupName") ?: ""
            return when {
                department.isBlank() && title.isBlank() -> group
                department.isBlank() -> title
                title.isBlank() -> department
                else -> "$department - $title"
            }
        }

        private fun onContentClick(participant: Participant, view: View) {
            // Tapping the audio icon asks the view model to toggle this participant's audio.
            viewModel.toggleParticipantAudio(participant)
        }

        private fun onRemoveClick(participant: Participant, view: View) {
            showRemoveDialog(participant)
        }

        private fun showRemoveDialog(participant: Participant) {
            // Confirmation dialog with the participant's name formatted into the message; only the
            // positive button acts, and cancel just closes it.
            MaterialDialog.Builder(activity)
                .content(activity.getString(R.string.meeting_remove_confirm).format(participant.getName()))
                .positiveText(com.lanvaza.todo.R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive { _, _ -> onRemoveConfirmed(participant) }
                .build()
                .show()
        }

        private fun onRemoveConfirmed(participant: Participant) {
            // A recording participant makes the view model leave the meeting; any other
            // participant is unpinned instead.
            if (participant.isRecording()) {
                viewModel.leaveMeeting()
            } else {
                viewModel.unpinParticipant(participant)
            }
        }

        private fun Participant.hasNoUserId(): Boolean {
            val userId = getUserId()
            // True for a null or empty user id.
            return userId == null || userId.isEmpty()
        }

        fun bindParticipant(participant: Participant) {
            // Muted members get a string resource appended to their name.
            val name = if (participant.isAudioMuted())
                "${participant.getName()}${itemView.context.getString(2131824627)}"
            else
                participant.getName()
            nameText.text = name
            contentText.text = buildSubtitle(participant)
            ImageUtils.displayImage(participant.getAttribute("avatarUrl"), avatarImage)

            // The talking icon replaces the plain audio icon only when the member is both speaking
            // and has video on; INVISIBLE rather than GONE keeps the row layout stable.
            if (participant.isSpeaking() && participant.isVideoOn()) {
                audioImage.visibility = View.INVISIBLE
                audioTalkingImage.visibility = View.VISIBLE
            } else {
                audioImage.visibility = View.VISIBLE
                audioTalkingImage.visibility = View.INVISIBLE
            }
            // The activated state follows the speaking flag so the icon's drawable can reflect it,
            // and invalidate forces a redraw of the recycled view.
            audioImage.isActivated = participant.isSpeaking()
            audioImage.invalidate()
            // Listeners are set on every bind so they capture this participant, not one the holder
            // showed before.
            audioImage.setOnClickListener { onContentClick(participant, it) }
            removeImage.setOnClickListener { onRemoveClick(participant, it) }

            // The remove button shows only when the active participant has a user id
            var canRemove = false

            @Suppress("ControlFlowWithEmptyBody")
            when {
                // A muted row never shows the remove button; otherwise an active participant must
                // exist, since a null result is not equal to false.
                participant.isAudioMuted() -> {}
                viewModel.findActiveParticipant()?.hasNoUserId() == false -> canRemove = true
                else -> {
                }
            }

            if (canRemove) {
                removeImage.visibility = View.VISIBLE
            } else {
                removeImage.visibility = View.INVISIBLE
            }
        }
    }
}
