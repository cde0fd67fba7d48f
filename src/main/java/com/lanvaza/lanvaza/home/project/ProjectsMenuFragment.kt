/*
 * Shows one menu row for a project tag and, when tapped, toggles that tag's starred state on the
 * server. newInstance puts the tag in the arguments, and onViewCreated reads it back, picks the
 * icon and label from isStar, and wires the row's click. A click logs an analytics event and
 * closes the menu through the back stack. It then either drops or creates the star through
 * ProjectLogic, updates the tag in place and posts a RefreshEvent on the main thread.
 */
package com.lanvaza.lanvaza.home.project

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.logic.ProjectLogic
import com.lanvaza.model.ProjectTag
import com.lanvaza.model.response.StarResponse
import com.lanvaza.lanvaza.common.event.RefreshEvent
import com.lanvaza.lanvaza.home.HomeActivity
import app.common.Analytics
import com.lanvaza.todo.R
import com.lanvaza.util.rxbus.LifecycleRxBus
import com.lanvaza.util.widget.fragment.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers

class ProjectsMenuFragment : BaseFragment() {
    companion object {
        private const val PROJECT_TAG_EXTRA = "project_tag_extra"

        /**
         * Use this factory rather than the constructor: onViewCreated reads the tag only from
         * arguments, so a fragment built without it binds nothing and gets no click handler.
         */
        fun newInstance(projectTag: ProjectTag): ProjectsMenuFragment {
            val fragment = ProjectsMenuFragment()
            val args = Bundle()
            args.putSerializable(PROJECT_TAG_EXTRA, projectTag)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_qunzu_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast gives null for a missing or differently typed argument, and then the whole
        // let block is skipped.
        val projectTag = arguments?.getSerializable(PROJECT_TAG_EXTRA) as? ProjectTag
        // The workspace id is read once here, so a click uses the workspace that was current when
        // the view was created, not at tap time.
        val orgId = OrganizationLogic.getLastWorkspaceId()
        projectTag?.let { tag ->
            requireView().findViewById<ImageView>(R.id.icon).setImageResource(if (tag.isStar) R.drawable.ic_projects_menu_fragment_41e else R.drawable.icon_lock)
            requireView().findViewById<TextView>(R.id.name).text = getString(if (tag.isStar) R.string.bind_registered_phone_tip else R.string.recurrence_create_type)
            requireView().findViewById<LinearLayout>(R.id.root).setOnClickListener {
                onTagClicked(tag, orgId, it)
            }
        }
    }

    private fun onTagClicked(tag: ProjectTag, orgId: String, v: View) {
        // Both branches record an event under the same page property; only the event name differs,
        // chosen by whether the tag was starred before the click.
        if (tag.isStar) {
            val builder = Analytics.newEvent()
            builder.putResource(R.string.a_eprop_page, R.string.text_projects_menu_fragment_467)
            builder.track(R.string.a_event_cancel_sending_voice)
        } else {
            val builder = Analytics.newEvent()
            builder.putResource(R.string.a_eprop_page, R.string.text_projects_menu_fragment_467)
            builder.track(R.string.text_projects_menu_fragment_3b6)
        }

        // The menu is popped before the request starts, so it closes even if the request is slow
        // or never completes.
        activity?.let {
            // Close this menu
            it.supportFragmentManager?.popBackStack()
            resetActivityMenu(it)
        }

        // Maps the known fixed tag ids to a type string, e.g. suspended_project_tag_id gives
        // suspended; any other id gives an empty string.
        val type = when (tag._id) {
            "public_project_tag_id" -> "public"
            "unGroup_project_tag_id" -> "ungrouped"
            "suspended_project_tag_id" -> "suspended"
            "included_project_tag_id" -> "joined"
            else -> ""
        }
        // Fake tags send a null id, but their type is still derived from _id above.
        val id = if (tag.isFake) null else tag._id
        val projectLogic = ProjectLogic()
        (if (tag.isStar) {
            projectLogic.dropProjectData(tag.starredObjectId)
                .doOnComplete { unstarTag(tag) }
        } else {
            projectLogic.starProject(orgId, id, type)
                .doOnSuccess { starTag(tag, it) }
                .ignoreElement()
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { postTagSelected(tag) }
    }

    /**
     * Only these two activity types have their menu flag cleared; any other host is left
     * untouched.
     */
    private fun resetActivityMenu(activity: Activity) {
        if (activity is ProjectsWithCategoryActivity) {
            activity.setMenuShown(false)
        } else if (activity is HomeActivity) {
            activity.setMenuShown(false)
        }
    }

    /**
     * Runs only after the drop completes, clearing the stored id so the next click takes the star
     * branch.
     */
    private fun unstarTag(tag: ProjectTag) {
        tag.isStar = false
        tag.starredObjectId = null
    }

    /**
     * Stores the server's id for the new star; without it a later unstar would have no id to drop.
     */
    private fun starTag(tag: ProjectTag, response: StarResponse) {
        tag.isStar = true
        tag.starredObjectId = response._id
    }

    /**
     * Posted after either branch completes, carrying the same tag object with its updated star
     * state.
     */
    private fun postTagSelected(tag: ProjectTag) {
        LifecycleRxBus.post(RefreshEvent(tag))
    }
}
