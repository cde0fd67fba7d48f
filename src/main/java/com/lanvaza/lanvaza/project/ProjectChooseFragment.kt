/*
 * Shows a searchable, paged list of projects and passes the one the user picks to the hosting
 * context. onViewCreated reads the arguments written by newInstance and builds a
 * ProjectListAdapter2 and a ProjectListPresenter2 that share a filter predicate. The presenter
 * calls back through the ProjectListView2 methods, which append results to the adapter and toggle
 * the placeholder. Scrolling loads more pages and hides the keyboard, and search text drives
 * presenter searches. onAttach must have set the listener for a pick to reach the host.
 */
package com.lanvaza.lanvaza.project

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ProjectGroup
import app.core.RolePermissions
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.R
import com.lanvaza.util.widget.fragment.BaseCommonFragment
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.ToastUtils
import io.reactivex.BackpressureStrategy
import kotlinx.android.synthetic.main.fragment_project_chooser.*
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding2.widget.RxTextView

class ProjectChooseFragment : BaseCommonFragment(), ProjectListView2 {
    /**
     * Count of rows from the end at which the next page is requested: with last visible position
     * 45 and itemCount 50, 45 + 8 = 53 > 50 starts a load.
     */
    private val preloadThreshold = 8

    private var listener: OnProjectPickedListener? = null

    private lateinit var presenter: ProjectListPresenter2
    private lateinit var adapter: ProjectListAdapter2

    interface OnProjectPickedListener {
        fun onProjectPicked(project: Project)
    }

    override fun onProjectsUpdated(projects: List<Project>, hasMore: Boolean) {
        // The placeholder shows only when more pages remain and this batch is empty. An empty
        // final batch hides it.
        setPlaceHolderVisible(hasMore && projects.isEmpty())
        adapter.appendProjects(projects, hasMore)
    }

    /**
     * The presenter reports whether a board-mode pick may be used. Enabled projects are selected
     * just as a list tap would select them; otherwise the toast text depends on the grayscale
     * flag.
     */
    override fun onProjectUpdated(project: Project, isEnabled: Boolean) {
        if (isEnabled) {
            adapter.setSelectedId(project._id)
            listener?.onProjectPicked(project)
        } else {
            ToastUtils.showToastRes(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.server_response_403_tb_project_locked else R.string.server_response_403)
        }
    }

    override fun onBoardProjectsUpdated(projects: List<Project>, hasMore: Boolean) {
        setPlaceHolderVisible(hasMore && projects.isEmpty())
        adapter.appendBoardProjects(projects, hasMore)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException unless the host context implements
        // OnProjectPickedListener.
        listener = context as OnProjectPickedListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_project_chooser, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(activity)
        val toolbar = supportActionBar
        toolbar?.setTitle(
                if (GrayscaleFeatures.isAlwaysAllowed())
                    R.string.select_tb_project
                else
                    R.string.select_project
        )

        // These locals are captured by the presenter's filter. A project passes if it survives the
        // exclusion rules and either has the no-project id or a roleLevel that RolePermissions
        // does not treat as a system role id set.
        var organizationId: String? = null
        var project: Project? = null
        var excluding = false
        var hideNoProject = false
        var sourcePath = 0
        var relationIds: List<String>? = null

        arguments?.run {
            // A missing key yields an empty string rather than null.
            organizationId = getString("organizationId", "")
            project = getSerializable("extra_project") as? Project
            excluding = getBoolean("excluding", false)
            hideNoProject = getBoolean("hideNoProject", false)
            // Defaults to 0 when absent. Only the value 6 turns on the relation and taskflow
            // exclusion in the filter.
            sourcePath = getInt("source_path_extra")
            relationIds = getStringArrayList("project_relation_ids")
        }

        // Each tap pops the back stack first. In board mode the presenter checks the project, and
        // its answer arrives in onProjectUpdated; otherwise the selection is marked and the
        // listener told at once.
        adapter = ProjectListAdapter2(context) {
            activity?.supportFragmentManager?.popBackStack()
            if (adapter.isBoardMode) {
                presenter.updateProjectState(it)
            } else {
                adapter.setSelectedId(it._id)
                listener?.onProjectPicked(it)
            }
        }

        // When excluding, hide the current project and, for source path 6, related and taskflow projects
        presenter = ProjectListPresenter2(this, organizationId, hideNoProject) { p: Project ->
            (!excluding || p._id != project?._id &&
                    (sourcePath != 6 || relationIds?.contains(p._id) != true && !ProjectGroup.isTaskflowProject(p))) &&
                    (ProjectGroup.isNoProjectId(p._id) || !RolePermissions.isSystemRoleIdSet(p.roleLevel))
        }

        projectGroupRecycler.adapter = adapter
        projectGroupRecycler.layoutManager = layoutManager
        projectGroupRecycler.itemAnimator = DefaultItemAnimator()

        // distinctUntilChanged plus filter emits once per change into dragging, so the keyboard is
        // hidden once at the start of each drag.
        projectGroupRecycler.scrollStateChanges()
                .map { it == RecyclerView.SCROLL_STATE_DRAGGING }
                .distinctUntilChanged()
                .filter { it }
                .toFlowable(BackpressureStrategy.DROP)
                .subscribe { KeyboardUtils.hideKeyboard(search_input) }

        // This emits only when the near-end condition turns true. Further scrolling inside that
        // zone loads nothing until the condition goes false and true again.
        projectGroupRecycler.scrollEvents()
                .map { layoutManager.findLastVisibleItemPosition() + preloadThreshold > layoutManager.itemCount }
                .distinctUntilChanged()
                .filter { it }
                .toFlowable(BackpressureStrategy.DROP)
                .subscribe {
                    if (adapter.isBoardMode) {
                        presenter.loadProjects()
                    } else {
                        presenter.loadFilteredProjects(false)
                    }
                }

        RxTextView.textChanges(search_input)
                .toFlowable(BackpressureStrategy.DROP)
                .subscribe {
                    // RxTextView emits the current text on subscribe, so this branch also runs at
                    // setup. Clearing the search only restores the list in board mode; outside
                    // board mode an empty query does nothing here.
                    if (it.isNullOrEmpty()) {
                        if (adapter.isBoardMode) {
                            adapter.showProjects()
                            setPlaceHolderVisible(adapter.itemCount == 0)
                        }
                    } else {
                        presenter.searchProjects(it.toString())
                    }
                }

        // The initial load passes true, whereas scroll-triggered pages pass false. It runs after
        // every subscription is in place.
        presenter.loadFilteredProjects(true)
    }

    private fun setPlaceHolderVisible(visible: Boolean) {
        place_holder.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun newInstance(
                organizationId: String?,
                project: Project?,
                excluding: Boolean,
                hideNoProject: Boolean,
                sourcePath: Int,
                projectRelationIds: MutableList<String>?
        ) = ProjectChooseFragment().apply {
            arguments = Bundle().apply {
                putString("organizationId", organizationId)
                putSerializable("extra_project", project)
                putBoolean("excluding", excluding)
                putBoolean("hideNoProject", hideNoProject)
                putInt("source_path_extra", sourcePath)
                // The cast accepts only null or an ArrayList; any other MutableList implementation
                // throws ClassCastException.
                putStringArrayList("project_relation_ids", projectRelationIds as ArrayList<String>?)
            }
        }
    }

}
