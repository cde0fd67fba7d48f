/*
 * Shows a one-row menu that stars or unstars a project tag. newInstance puts the tag in the
 * arguments, and onViewCreated reads it back and sets the icon, label and click handler according
 * to its star state. A click logs analytics, pops the back stack and hides the host's overlay,
 * then calls ProjectGroup. Unstarring archives the starred object, while starring requests a star
 * and stores the returned id. When the request completes, the tag, changed in place, is posted on
 * RxBus as a ProjectRefreshEvent.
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
import androidx.fragment.app.FragmentActivity
import app.core.ProjectGroup
import app.common.Analytics
import app.rxbus.RxBus
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.ProjectTag
import com.lanvaza.model.response.StarResponse
import com.lanvaza.lanvaza.common.event.ProjectRefreshEvent
import com.lanvaza.lanvaza.home.HomeActivity
import com.lanvaza.todo.R
import com.lanvaza.util.widget.fragment.BaseCommonFragment

class ProjectTagFragment : BaseCommonFragment() {

    /**
     * Only the two known host types get their overlay hidden; any other activity is left as it is.
     */
    private fun updateParentState(activity: Activity) {
        if (activity is ProjectsWithCategoryActivity) {
            activity.animateOverlay(false)
        } else if (activity is HomeActivity) {
            activity.setOverlayVisible(false)
        }
    }

    private fun onTagClicked(tag: ProjectTag, orgId: String, view: View) {
        if (tag.isStar) {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.text_project_tag_fragment_469)
                    .track(R.string.a_event_cancel_star_project_group)
        } else {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.text_project_tag_fragment_469)
                    .track(R.string.text_project_tag_fragment_3b8)
        }
        val activity: FragmentActivity? = getActivity()
        activity?.supportFragmentManager?.popBackStack()
        activity?.let { updateParentState(it) }
        // Maps the fixed tag ids to the star type sent with the request; any other id gives an
        // empty string, while included_project_tag_id, for example, gives joined.
        val starType = when (tag._id) {
            "public_project_tag_id" -> "public"
            "unGroup_project_tag_id" -> "ungrouped"
            "suspended_project_tag_id" -> "suspended"
            "included_project_tag_id" -> "joined"
            else -> ""
        }
        // Fake tags pass a null id, so only starType describes them; other tags pass their own id.
        val customTagId: String? = if (!tag.isFake) tag._id else null
        val projectGroup = ProjectGroup()
        // Both branches become a Completable, so one subscriber covers them; the doOn callbacks
        // update the tag before postTagChanged runs.
        val req = if (tag.isStar) {
            projectGroup.archiveProject(tag.starredObjectId).doOnComplete { unstarTag(tag) }
        } else {
            projectGroup.getProjectStar(orgId, customTagId, starType)
                    .doOnSuccess { starTag(tag, it) }.ignoreElement()
        }
        req.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { postTagChanged(tag) }
    }

    private fun unstarTag(tag: ProjectTag) {
        tag.isStar = false
        tag.starredObjectId = null
    }

    private fun starTag(tag: ProjectTag, response: StarResponse) {
        tag.isStar = true
        tag.starredObjectId = response._id
    }

    private fun postTagChanged(tag: ProjectTag) {
        RxBus.post(ProjectRefreshEvent(tag))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_projects_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // orgId comes from the last used workspace, not from the tag; without a tag in the
        // arguments the row stays blank and has no click handler.
        val tag = arguments?.getSerializable("project_tag_extra") as? ProjectTag
        val orgId = OrganizationLogic.getLastWorkspaceId()

        tag?.let {
            requireView().findViewById<ImageView>(R.id.icon).setImageResource(if (it.isStar) R.drawable.ic_project_tag_fragment_424 else R.drawable.ic_project_tag_fragment_5e0)
            requireView().findViewById<TextView>(R.id.name).text = getString(if (it.isStar) R.string.text_project_tag_fragment_7b5 else R.string.text_project_tag_fragment_1383)
            requireView().findViewById<LinearLayout>(R.id.root).setOnClickListener { view -> onTagClicked(it, orgId, view) }
        }
    }

    companion object {
        /**
         * Stores the tag under project_tag_extra, the key that onViewCreated reads back.
         */
        fun newInstance(projectTag: ProjectTag): ProjectTagFragment {
            return ProjectTagFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("project_tag_extra", projectTag)
                }
            }
        }
    }

}
