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

    @JvmStatic
    fun show(context: Context) {
        showStartOptions(context)
    }

    @JvmStatic
    fun showStartOptions(context: Context, followers: ArrayList<Member> = arrayListOf(Member(UserLogic().currentUser)), target: WatcherObject? = null) {
        MaterialDialog.Builder(context)
            .items(2130903103)
            .itemsCallback { _, _, which, _ ->

                when (which) {
                    0 -> {
                        // start meeting
                        showTypeHint(target)
                        // With a target, the start config carries the target's id, type and title.
                        // Without one, it carries only the org and the followers.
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
                            .putResource(2131821119, target.getLabelRes())
                            .putResource(R.string.a_eprop_method, 2131821580)
                            .track(2131821289)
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
     * A null target, or any type other than task or event, falls back to the last label.
     */
    private fun WatcherObject?.getLabelRes() = when (this?.type) {
        BoundToObjectType.task -> 2131821852
        BoundToObjectType.event -> 2131821797
        else -> 2131821802
    }

    private fun showTypeHint(target: WatcherObject?) {
        Analytics.newEvent()
            .putResource(2131821119, target.getLabelRes())
            .track(2131821222)
    }

}
