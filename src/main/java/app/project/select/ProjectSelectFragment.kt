/*
 * Lets the user pick a target project or board for a move. The fragment asks
 * ProjectSelectPresenter for pages or search results and draws them through ProjectListAdapter2.
 * The presenter calls back appendProjects, showProjects and showProject. A valid pick records two
 * analytics events and returns the project id to the host activity in a result intent. The
 * presenter and adapter are created in onViewCreated, so every callback and clearSearchResults
 * must run after it.
 */
package app.project.select

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import app.common.Analytics
import app.core.RolePermissions
import app.message.list.HintView
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.project.ProjectGroupChatChecker
import com.lanvaza.lanvaza.project.ProjectListAdapter2
import com.lanvaza.util.widget.fragment.BaseCommonFragment
import com.lanvaza.utils.ToastUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.BackpressureStrategy

class ProjectSelectFragment : BaseCommonFragment(), ProjectListView, HintView {

    companion object Factory {
        @JvmStatic
        fun newInstance() = ProjectSelectFragment()
    }

    /**
     * Assigned in onViewCreated; any earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ProjectSelectPresenter
    private lateinit var mAdapter: ProjectListAdapter2

    /**
     * A true value makes the placeholder for the current adapter mode visible and false hides it.
     */
    private fun updateEmptyPlaceholder(show: Boolean) {
        val root = view ?: return
        if (mAdapter.isBoardMode) {
            // Board mode uses the search placeholder and other modes use the group-chat one.
            // Nothing is updated once the view no longer exists.
            root.findViewById<LinearLayout>(R.id.placeholder_search_no_result).visibility = if (!show) View.GONE else View.VISIBLE
        } else {
            root.findViewById<LinearLayout>(R.id.placeholder_group_chat).visibility = if (!show) View.GONE else View.VISIBLE
        }
    }

    /**
     * Read only as the analytics target in showProject, so it follows whatever mode the adapter is
     * in at selection time.
     */
    private val titleResId
        get() = if (mAdapter.isBoardMode) R.string.transfer_board else R.string.transfer_project

    /**
     * The initial load passes loadMore as true and scroll paging passes false. So an empty first
     * page shows the placeholder, while an empty later page leaves it as it was.
     */
    override fun appendProjects(projects: List<Project>, loadMore: Boolean) {
        updateEmptyPlaceholder(projects.isEmpty() && loadMore)
        mAdapter.appendProjects(projects, loadMore)
    }

    /**
     * A null or empty hint restores the full list, but only in board mode. In other modes it does
     * nothing. Any other text starts a presenter search.
     */
    override fun showHint(hint: String?) {
        if (hint.isNullOrEmpty()) {
            if (mAdapter.isBoardMode) {
                mAdapter.showProjects()
                updateEmptyPlaceholder(mAdapter.itemCount == 0)
            }
        } else {
            presenter.searchProjects(hint)
        }
    }

    /**
     * Results from refreshProjects arrive with isSearchResult false, so only an empty search
     * result shows the placeholder.
     */
    override fun showProjects(projects: List<Project>, isSearchResult: Boolean) {
        updateEmptyPlaceholder(projects.isEmpty() && isSearchResult)
        mAdapter.appendBoardProjects(projects, isSearchResult)
    }

    /**
     * Called by the presenter once getProject succeeds. Exactly one of three outcomes happens: a
     * toast for a system-role project, a toast when group chat can't be shown, or selection.
     */
    override fun showProject(project: Project) {
        if (RolePermissions.isSystemRoleIdSet(project.roleLevel)) {
            ToastUtils.showToastRes(R.string.invalid_transfer_archived_project)
        } else if (!ProjectGroupChatChecker(project).canShowGroupChat()) {
            // The message wording depends on the grayscale flag; the rejection itself does not.
            ToastUtils.showToastRes(if (GrayscaleFeatures.isAlwaysAllowed())
                R.string.tip_no_task_in_transferred_project
            else
                R.string.tip_no_task_in_transferred_object)
        } else {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_copy_move_task)
                    .putResource(R.string.a_eprop_method, R.string.a_method_move)
                    .putResource(R.string.a_eprop_target, R.string.text_project_select_fragment_4eb)
                    .track(R.string.a_qnc_move_group)
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_movegroup)
                    .putResource(R.string.a_eprop_project_id, R.string.a_prop_value_null)
                    .putResource(R.string.a_eprop_target, titleResId)
                    .track(R.string.a_qnc_page_move_group)

            // The caller reads the chosen id from the result intent under the "projectId" key. If
            // the fragment is detached, activity is null, so no result is set and nothing
            // finishes.
            val bundle = Bundle()
            bundle.putString("projectId", project._id)
            val intent = Intent()
            intent.putExtras(bundle)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both layouts must contain recycle_view and the two placeholder ids, because later code
        // looks them up with findViewById.
        return inflater.inflate(if (GrayscaleFeatures.isAlwaysAllowed())
            R.layout.fragment_project_list_home
        else
            R.layout.fragment_project_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must exist before the adapter, since the adapter's click lambda calls
        // presenter.selectProject.
        this.presenter = ProjectSelectPresenter(this)
        this.mAdapter = ProjectListAdapter2(activity) { project -> this.presenter.selectProject(project) }
        val linearLayoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.recycle_view).apply {
            layoutManager = linearLayoutManager
            addItemDecoration(HorizontalDividerItemDecoration.Builder(this.context)
                    .colorResId(R.color.tb_color_grey_85)
                    .sizeResId(R.dimen.tb_divider_height)
                    .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                    .visibilityProvider { position, _ -> position < mAdapter.itemCount - 1 }
                    .showLastDivider()
                    .build())
            adapter = mAdapter
            // Load the next page when the list is scrolled close to its end
            scrollEvents()
                    .map { linearLayoutManager.findLastVisibleItemPosition() + 8 > linearLayoutManager.itemCount }
                    .distinctUntilChanged()
                    .filter { it }
                    .toFlowable(BackpressureStrategy.DROP)
                    .subscribe {
                        // The map yields true when the last visible position plus 8 exceeds the
                        // item count. distinctUntilChanged and filter then pass only a
                        // false-to-true change. For example, with 30 items a load fires once the
                        // last visible position reaches 23. It fires again only after the item
                        // count grows or the list scrolls back out of that zone.
                        if (mAdapter.isBoardMode) {
                            presenter.refreshProjects()
                        } else {
                            presenter.loadProjects(false)
                        }
                    }
        }
        // Passing true shows the progress bar and allows an empty result to show the placeholder.
        presenter.loadProjects(true)
    }

    /**
     * Uses view!!, so it throws if called before the view exists or after it is destroyed. It
     * hides the search placeholder first, then recomputes the placeholder for the restored list.
     */
    fun clearSearchResults() {
        view!!.findViewById<LinearLayout>(R.id.placeholder_search_no_result).visibility = View.GONE
        mAdapter.showProjects()
        updateEmptyPlaceholder(mAdapter.itemCount == 0)
    }
}
