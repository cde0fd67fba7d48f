/*
 * Shows a two-item dialog for starting or joining a meeting, optionally bound to a task or event.
 * Selecting item 0 logs an analytics event and opens the start screen with the current
 * organization and followers. Item 1 logs a join event and opens the join screen.
 */
package com.lanvaza.lanvaza.meeting

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.logic.UserLogic
import com.lanvaza.meeting.entrance.JoinMeetingActivity
import com.lanvaza.meeting.entrance.StartMeetingActivity
import com.lanvaza.meeting.entrance.StartMeetingConfig
import com.lanvaza.model.BoundToObjectType
import com.lanvaza.model.Member
import app.common.Analytics
import com.lanvaza.todo.R

/**
 * 在对应对象（任务、日程）中发起会议
 */
object OptionsHelper {

    /**
     * Describes the object a meeting is launched from. The type also picks the analytics category
     * title.
     */
    data class WatcherObject(
            val id: String,
            val type: BoundToObjectType,
            val title: String
    )

    /**
     * A null object or any type other than task or event falls back to the meeting title.
     */
    private fun getTitleResId(watcherObject: WatcherObject?): Int {
        return when (watcherObject?.type) {
            BoundToObjectType.task -> R.string.a_title_task
            BoundToObjectType.event -> R.string.a_title_event
            else -> R.string.a_title_meeting
        }
    }

    /**
     * By default the followers list holds only the current user, and no object is bound.
     */
    @JvmStatic
    fun showMeetingOptions(
            context: Context, followers: ArrayList<Member> = arrayListOf(Member(UserLogic().currentUser)), watcherObject: WatcherObject? = null
    ) {
        val builder = MaterialDialog.Builder(context)
        builder.items(R.array.meeting_options_items)
        builder.itemsCallback { dialog, _, which, _ -> onOptionSelected(watcherObject, context, followers, dialog, which) }
        builder.show()
    }

    @JvmStatic
    fun showDefaultOptions(context: Context) {
        showMeetingOptions(context)
    }

    /**
     * which is the index into meeting_options_items. Any index other than 0 or 1 does nothing.
     */
    private fun onOptionSelected(watcherObject: WatcherObject?, context: Context, followers: ArrayList<Member>, dialog: MaterialDialog, which: Int) {
        when (which) {
            0 -> {
                trackOptionSelected(watcherObject)
                // With a bound object, its id, type name and title go into the start config.
                // Otherwise only the organization and followers are set.
                if (watcherObject != null) {
                    StartMeetingActivity.start(
                            context, StartMeetingConfig(
                            OrganizationLogic.getCurrentOrganizationId(),
                            watcherObject.id, watcherObject.type.toString(),
                            watcherObject.title, followers)
                    )
                } else {
                    StartMeetingActivity.start(context, StartMeetingConfig(OrganizationLogic.getCurrentOrganizationId(), followers = followers))
                }
            }
            1 -> {
                Analytics.newEvent().apply {
                    // The category comes from the same title lookup as the start path, so joining
                    // from a task logs the task title.
                    putResource(R.string.a_eprop_category, getTitleResId(watcherObject))
                    putResource(R.string.a_eprop_method, R.string.a_prop_class_call)
                    track(R.string.a_event_class_call_enter)
                }
                JoinMeetingActivity.start(context)
            }
        }
    }

    private fun trackOptionSelected(watcherObject: WatcherObject?) {
        val titleResId = getTitleResId(watcherObject)
        Analytics.newEvent().apply {
            putResource(R.string.a_eprop_category, titleResId)
            track(R.string.a_event_class_start_call)
        }
    }

}
