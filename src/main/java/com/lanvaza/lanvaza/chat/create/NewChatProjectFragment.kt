/*
 * Lets the user pick a project, from the normal list or from search results, to start a group chat
 * in, and returns the chosen project id to the activity. The fragment and NewChatProjectPresenter
 * call each other: adapter taps and the scroll listener call into the presenter, and the presenter
 * answers through showProjects, appendProjects and onProjectSelected. presenter and mAdapter are
 * only set in onViewCreated, so none of these callbacks may run before it.
 */
package com.lanvaza.lanvaza.chat.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import com.lanvaza.domain.grayscale.GrayscaleAgent
import com.lanvaza.logic.RoleLogic
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.chat.ChatCreateCallback
import com.lanvaza.lanvaza.project.ProjectAccessChecker
import com.lanvaza.lanvaza.project.ProjectSelectAdapter
import app.common.Analytics
import com.lanvaza.todo.R
import com.lanvaza.util.widget.fragment.BaseFragment
import com.lanvaza.utils.ToastUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.BackpressureStrategy

class NewChatProjectFragment : BaseFragment(), NewChatProjectView, ChatCreateCallback {
    private lateinit var presenter: NewChatProjectPresenter
    private lateinit var mAdapter: ProjectSelectAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // GrayscaleAgent.isEnabled() picks the layout each time the view is created; the code
        // below looks up the same ids in either layout.
        return if (GrayscaleAgent.isEnabled()) {
            inflater.inflate(R.layout.fragment_chat_new_db, container, false)
        } else {
            inflater.inflate(R.layout.fragment_chat_new, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = NewChatProjectPresenter(this)
        // Taps are handed to presenter.selectProject; the adapter must exist before the divider
        // lambda below reads its itemCount.
        mAdapter = ProjectSelectAdapter(activity) { project ->
            presenter.selectProject(project)
        }

        val layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(com.lanvaza.lanvaza.R.id.recycle_view).run {
            this.layoutManager = layoutManager
            addItemDecoration(HorizontalDividerItemDecoration.Builder(context).run {
                l(com.lanvaza.account.R.color.tb_color_grey_85)
                s(com.lanvaza.account.R.dimen.tb_divider_height)
                y(com.lanvaza.account.R.dimen.tb_space_large_5, com.lanvaza.account.R.dimen.tb_space_zero)
                // The lambda is true for every position except the last, so with 5 items positions
                // 0 to 3 give true and 4 gives false; it reads itemCount on each call, so it
                // follows list changes.
                t { position, _ -> position < mAdapter.itemCount - 1}
                p()
                v()
            })
            adapter = mAdapter
            // Loads more once the last visible item comes within 8 items of the end
            RxRecyclerView.scrollEvents(this)
                    .map { layoutManager.findLastVisibleItemPosition() + 8 > layoutManager.itemCount }
                    .distinctUntilChanged()
                    .filter { it }
                    .toFlowable(BackpressureStrategy.DROP)
                    .subscribe {
                        // distinctUntilChanged and filter fire once per entry into the end zone,
                        // not once per scroll event: with 20 items, last visible 12 gives 20,
                        // which is not above 20, while 13 gives 21 and triggers one load until the
                        // user scrolls back out. Search mode asks for the next search page;
                        // otherwise loadProjects(false) continues the normal list, unlike the
                        // first load with true.
                        if (mAdapter.isSearchMode) {
                            presenter.loadNextPage()
                        } else {
                            presenter.loadProjects(false)
                        }
                    }
        }

        // First load of the normal list, after the adapter and scroll listener are in place.
        presenter.loadProjects(true)
    }

    /**
     * Analytics value telling whether the chosen project came from search results or from the
     * normal list.
     */
    private fun adapterModeRes(): Int =
            if (mAdapter.isSearchMode) R.string.a_ptitle_chat_search else R.string.a_ptitle_chat_create

    /**
     * Only the placeholder of the current mode is changed; the other keeps whatever visibility it
     * had.
     */
    private fun showPlaceholder(show: Boolean) {
        if (mAdapter.isSearchMode) {
            view?.findViewById<LinearLayout>(com.lanvaza.lanvaza.R.id.placeholder_search_no_result)?.visibility = if (show) View.VISIBLE else View.GONE
        } else {
            view?.findViewById<LinearLayout>(com.lanvaza.lanvaza.R.id.placeholder_group_chat)?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * The search placeholder is hidden here directly because showPlaceholder below only changes
     * the placeholder of the mode the adapter is in after clearing.
     */
    fun clearSearchResults() {
        view?.findViewById<LinearLayout>(com.lanvaza.lanvaza.R.id.placeholder_search_no_result)?.visibility = View.GONE
        mAdapter.clearItems()
        showPlaceholder(mAdapter.itemCount == 0)
    }

    override fun onSearchQueryChanged(query: String?) {
        // A null or empty query clears the list only while it shows search results; in normal list
        // mode nothing changes.
        if (query.isNullOrEmpty()) {
            if (mAdapter.isSearchMode) {
                mAdapter.clearItems()
                showPlaceholder(mAdapter.itemCount == 0)
            }
        } else {
            presenter.search(query)
        }
    }

    override fun showProjects(projects: List<Project>, hasMore: Boolean) {
        // The placeholder shows only when the page is empty and hasMore is true; an empty page
        // with hasMore false leaves it hidden.
        showPlaceholder(projects.isEmpty() && hasMore)
        mAdapter.replaceItems(projects, hasMore)
    }

    override fun onProjectSelected(project: Project) {
        // The role check comes before the access check, and only a project that passes both is
        // returned.
        if (RoleLogic.isSpecialLevel(project.roleLevel)) {
            ToastUtils.show(R.string.toast_join_group_chat_no_permission)
        } else if (!ProjectAccessChecker(project).canAccess()) {
            ToastUtils.show(if (GrayscaleAgent.isEnabled()) com.lanvaza.todo.R.string.todo_string_disabled_project
            else R.string.toast_join_group_chat_project_dismiss)
        } else {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_chat_head)
                    .putResource(R.string.a_eprop_method, R.string.a_method_add)
                    .putResource(R.string.a_eprop_type_prop, R.string.a_prop_type_group)
                    .track(R.string.a_event_new_chat)

            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_me_chat)
                    .putResource(R.string.a_eprop_target, R.string.a_target_button)
                    .putResource(R.string.a_eprop_type_prop, adapterModeRes())
                    .track(R.string.a_event_chat_start)
            // The selection goes back with RESULT_OK as the projectId extra, and the activity
            // finishes, so nothing else here runs after a successful pick.
            val bundle = Bundle().apply {
                putString("projectId", project._id)
            }
            val intent = Intent().apply {
                putExtras(bundle)
            }
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    /**
     * Same placeholder rule as showProjects, but the items are added after the current ones, as
     * for a later page.
     */
    override fun appendProjects(projects: List<Project>, hasMore: Boolean) {
        showPlaceholder(projects.isEmpty() && hasMore)
        mAdapter.addItems(projects, hasMore)
    }

    companion object {
        @JvmStatic
        fun newInstance(): NewChatProjectFragment = NewChatProjectFragment()
    }
}
