/*
 * Shows a two-item list dialog for video meetings and sends the tapped index to an activity. Index
 * 0 records a create event and opens the start screen; when a target object is given, its id, type
 * and title are passed along. Index 1 records an enter event and opens the join screen. Both
 * analytics events label the target through getLabelRes, so a missing target still gets a label.
 */
package com.lanvaza.lanvaza.meeting

import app.common.Analytics
import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.meeting.entrance.JoinMeetingActivity
import com.lanvaza.meeting.entrance.StartMeetingActivity
import com.lanvaza.meeting.entrance.StartMeetingConfig
import com.lanvaza.model.BoundToObjectType
import com.lanvaza.model.Member
import com.lanvaza.todo.R
import logic.ProjectLogic
import com.lanvaza.logic.UserLogic

object MeetingEntranceDialog {

    /**
     * Entry point with no target, so the start option passes only the organization id and the
     * default followers.
     */
    @JvmStatic
    fun show(context: Context) {
        showStartOptions(context)
    }

    @JvmStatic
    fun showStartOptions(context: Context, followers: ArrayList<Member> = arrayListOf(Member(UserLogic().currentUser)), target: WatcherObject? = null) {
        MaterialDialog.Builder(context)
            .items(R.array.array_meeting_entrance_dialog_3f)
            .itemsCallback { _, _, which, _ ->

                when (which) {
                    0 -> {
                        // start meeting
                        showTypeHint(target)
                        // The elvis branch runs only when target is null, because apply returns
                        // its non-null receiver.
                        target?.apply {
                            StartMeetingActivity.start(
                                context, StartMeetingConfig(
                                    ProjectLogic().currentOrgId,
                                    id,
                                    type.toString(),
                                    title,
                                    followers
                                )
                            )
                        } ?: run {
                            StartMeetingActivity.start(
                                context, StartMeetingConfig(
                                    ProjectLogic().currentOrgId,
                                    followers = followers
                                )
                            )
                        }
                    }
                    1 -> {
                        // join meeting
                        Analytics.newEvent()
                            .putResource(R.string.a_eprop_type, target.getLabelRes())
                            .putResource(R.string.a_eprop_method, R.string.text_snoozed_message_fragment_40c)
                            .track(R.string.a_event_enter_video)
                        JoinMeetingActivity.start(context)
                    }
                    else -> {
                    }
                }
            }.show()
    }


    data class WatcherObject(
        val id: String,
        val type: BoundToObjectType,
        val title: String
    )


    /**
     * A null receiver, or any type other than task and event, falls through to the generic label.
     */
    private fun WatcherObject?.getLabelRes() = when (this?.type) {
        BoundToObjectType.task -> R.string.text_comment_presenter_51c
        BoundToObjectType.event -> R.string.text_comment_presenter_4e5
        else -> R.string.text_meeting_entrance_dialog_4ea
    }

    private fun showTypeHint(target: WatcherObject?) {
        Analytics.newEvent()
            .putResource(R.string.a_eprop_type, target.getLabelRes())
            .track(R.string.a_event_create_video)
    }

}
