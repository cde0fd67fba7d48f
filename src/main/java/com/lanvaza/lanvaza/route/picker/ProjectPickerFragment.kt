/*
 * Shows a searchable, paged project list as one picker step and, when a project is chosen,
 * advances the shared view model with a copy of the TaskRoute carrying that project. newInstance
 * stores the route and two flags in the Bundle, and onViewCreated reads them back to build the
 * adapter and the presenter. The presenter answers through the ProjectListView2 callbacks, which
 * fill the adapter. Scroll and text streams hide the keyboard, load further pages and run
 * searches, and the first filtered load starts at the end of onViewCreated.
 */
package com.lanvaza.lanvaza.route.picker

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
import com.lanvaza.lanvaza.project.ProjectListAdapter2
import com.lanvaza.lanvaza.project.ProjectListPresenter2
import com.lanvaza.lanvaza.project.ProjectListView2
import com.lanvaza.lanvaza.route.Route
import com.lanvaza.lanvaza.route.TaskRoute
import com.lanvaza.lanvaza.widget.ClearableEditText
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.ToastUtils
import io.reactivex.BackpressureStrategy
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges

class ProjectPickerFragment : PickerFragment(), ProjectListView2 {
    companion object {
        private const val ARG_ROUTE = "extra_route"
        private const val ARG_EXCLUDING = "excluding"
        private const val ARG_HIDE_NO_PROJECT = "hideNoProject"

        /**
         * Arguments go in a Bundle so they survive fragment recreation; the route is stored
         * through putSerializable, so it must be Serializable.
         */
        fun newInstance(route: Route, excluding: Boolean, hideNoProject: Boolean): ProjectPickerFragment {
            return ProjectPickerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_ROUTE, route)
                    putBoolean(ARG_EXCLUDING, excluding)
                    putBoolean(ARG_HIDE_NO_PROJECT, hideNoProject)
                }
            }
        }
    }

    private lateinit var presenter: ProjectListPresenter2
    private lateinit var mAdapter: ProjectListAdapter2

    /**
     * Re-read from the arguments on every access; if no route was stored, casting null to Route
     * throws.
     */
    override val route: Route
        get() = arguments?.getSerializable(ARG_ROUTE) as Route

    /**
     * Evaluated on each call, so the title follows the current GrayscaleFeatures.isAlwaysAllowed()
     * result.
     */
    override fun getTitleRes(): Int = if (GrayscaleFeatures.isAlwaysAllowed()) R.string.project_menu else R.string.str_pick_project

    /**
     * Never pops, so updateTitle only sets the title for this step.
     */
    override fun shouldPop(): Boolean = false

    /**
     * Looked up on each access; requireView throws if there is no view yet or it is already
     * destroyed.
     */
    private val searchHint get() = requireView().findViewById<ClearableEditText>(R.id.search_input)

    private fun setPlaceholderVisible(isVisible: Boolean) {
        requireView().findViewById<View>(R.id.place_holder).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Only TaskRoutes advance; for any other Route type a selection is ignored.
     */
    private fun selectProject(project: Project) {
        // The custom getter blocks a smart cast, so the route is first copied into a local val.
        val route = route
        if (route is TaskRoute) {
            viewModel.advance(route.copy(project = project))
        }
    }

    /**
     * Each page is appended to the adapter rather than replacing it, and the title is refreshed
     * too.
     */
    override fun onProjectsUpdated(projects: List<Project>, hasMore: Boolean) {
        supportActionBar?.setTitle(getTitleRes())
        // The placeholder shows only when this page is empty while more are still reported.
        setPlaceholderVisible(hasMore && projects.isEmpty())
        mAdapter.appendProjects(projects, hasMore)
    }

    /**
     * On success the project is also marked selected and chosen, which advances the route; on
     * failure only a toast appears.
     */
    override fun onProjectUpdated(project: Project, isStarred: Boolean) {
        if (isStarred) {
            mAdapter.setSelectedId(project._id)
            selectProject(project)
        } else {
            ToastUtils.showToastRes(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.set_project_star_fail else R.string.st_error_operation_star_project)
        }
    }

    /**
     * Board pages go through appendBoardProjects and, unlike onProjectsUpdated, leave the title
     * alone.
     */
    override fun onBoardProjectsUpdated(projects: List<Project>, hasMore: Boolean) {
        setPlaceholderVisible(hasMore && projects.isEmpty())
        mAdapter.appendBoardProjects(projects, hasMore)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_project_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(activity)
        // These are the values newInstance stored; a missing flag reads as false.
        val route = arguments?.getSerializable(ARG_ROUTE) as Route
        val excluding = arguments?.getBoolean(ARG_EXCLUDING) ?: false
        val hideNoProject = arguments?.getBoolean(ARG_HIDE_NO_PROJECT) ?: false
        // Non-task routes pass a null organization and have no current project to exclude.
        val organizationId = if (route is TaskRoute) route.organizationId else null
        val currentProject = if (route is TaskRoute) route.project else null

        // In board mode a tap goes to presenter.updateProjectState; otherwise the item is
        // highlighted and chosen at once. The presenter is assigned right below, before any tap
        // can arrive.
        mAdapter = ProjectListAdapter2(context) { item ->
            if (mAdapter.isBoardMode) {
                presenter.updateProjectState(item)
            } else {
                mAdapter.setSelectedId(item._id)
                selectProject(item)
            }
        }

        // Only offer "no project" or projects whose role is not a system role; optionally skip the current one
        presenter = ProjectListPresenter2(this, organizationId, hideNoProject, filter = {
            if (excluding) {
                // With excluding set, the route's current project is also dropped.
                it._id != currentProject?._id && (ProjectGroup.isNoProjectId(it._id) || !RolePermissions.isSystemRoleIdSet(it.roleLevel))
            } else {
                (ProjectGroup.isNoProjectId(it._id) || !RolePermissions.isSystemRoleIdSet(it.roleLevel))
            }
        })

        requireView().findViewById<RecyclerView>(R.id.projectGroupRecycler).run {
            this.adapter = mAdapter
            this.layoutManager = layoutManager
            this.itemAnimator = DefaultItemAnimator()
        }

        // Emits true when dragging starts; distinctUntilChanged plus the filter hide the keyboard
        // once per drag, not on every scroll state change.
        requireView().findViewById<RecyclerView>(R.id.projectGroupRecycler).scrollStateChanges().map {
            it == RecyclerView.SCROLL_STATE_DRAGGING
        }.distinctUntilChanged().filter {
            it
        }.toFlowable(BackpressureStrategy.DROP).subscribe {
            KeyboardUtils.hideKeyboard(searchHint)
        }

        // Load more once the list is scrolled within 8 items of its end
        requireView().findViewById<RecyclerView>(R.id.projectGroupRecycler).scrollEvents().map {
            // With 50 items, last visible position 42 gives 50 > 50, which is false; position 43
            // gives 51 > 50, which is true. distinctUntilChanged lets one load through per
            // approach to the end, until appended items make the test false again.
            layoutManager.findLastVisibleItemPosition() + 8 > layoutManager.itemCount
        }.distinctUntilChanged().filter {
            it
        }.toFlowable(BackpressureStrategy.DROP).subscribe {
            // Board mode pages through loadProjects; list mode asks for more filtered projects
            // with false, unlike the true of the first call below.
            if (mAdapter.isBoardMode) {
                presenter.loadProjects()
            } else {
                presenter.loadFilteredProjects(false)
            }
        }

        // RxTextView also emits the current text on subscription, so an empty field goes through
        // the empty branch once at start.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(searchHint).toFlowable(BackpressureStrategy.DROP).subscribe {
            // Clearing the search restores the full list only in board mode, showing the
            // placeholder if it is empty; in list mode nothing is reloaded.
            if (it.isNullOrEmpty()) {
                if (mAdapter.isBoardMode) {
                    mAdapter.showProjects()
                    setPlaceholderVisible(mAdapter.itemCount == 0)
                }
            } else {
                presenter.searchProjects(it.toString())
            }
        }

        // First filtered load; later pages come from the scroll stream above.
        presenter.loadFilteredProjects(true)
    }
}
