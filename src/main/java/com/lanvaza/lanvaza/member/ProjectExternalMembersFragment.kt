/*
 * Shows a project's external tag members in a paged list that grows as the user scrolls toward its
 * end. The first page is fetched in onActivityCreated, which chooses between the placeholder and
 * the list. Each later page is chained through nextPageSource and loadMembers, which hold a page's
 * result until waitForScroll reports the list is near its end, then append it. The chain stops
 * once a page has no next-page token. It is held in membersDisposable, which onDestroyView
 * disposes.
 */
package com.lanvaza.lanvaza.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.recyclerview.RecyclerViewScrollEvent
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import com.lanvaza.maybeToViewState
import com.lanvaza.toViewState
import app.core.ProjectGroup
import com.lanvaza.model.Project
import com.lanvaza.model.ProjectTagMember
import com.lanvaza.model.response.PagedResponse
import com.lanvaza.lanvaza.R
import app.util.DensityUtil
import com.lanvaza.State
import app.util.ViewState
import com.lanvaza.util.widget.fragment.BaseFragment
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ProjectExternalMembersFragment: BaseFragment() {
    private lateinit var linearLayoutManager: LinearLayoutManager
    private val projectLogic = ProjectGroup()
    private lateinit var adapter: ProjectExternalMemberAdapter
    private var membersDisposable: Disposable? = null

    private fun loadMembers(projectId: String?, nextPageToken: String?): Flowable<List<ProjectTagMember>> {
        // A null or blank token means there are no more pages, so the empty Flowable completes and
        // ends the concatMap chain.
        if (nextPageToken.isNullOrBlank()) return Flowable.empty()
        // Each page is requested only once the list has been scrolled close to its end
        return projectLogic.getProjectTagMembers(projectId, nextPageToken).maybeToViewState()
                .delay { waitForScroll(it) }
                .filter { it.state == State.SUCCESS }
                .map { it.payload!! }
                .doOnNext { appendMembers(it) }
                .concatMap { nextPageSource(projectId, it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val project = arguments?.getSerializable(ARG_DATA_OBJ) as? Project
        adapter = ProjectExternalMemberAdapter()
        linearLayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(HorizontalDividerItemDecoration.Builder(activity)
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height).margin(DensityUtil.dpToPx(context, LEFT_SPACE), 0).showLastDivider().build())
        // The first page is requested here with an empty token because loadMembers would return
        // empty for it. States other than SUCCESS are dropped, so they change neither the
        // placeholder nor the list.
        membersDisposable = projectLogic.getProjectTagMembers(project?.get_id(), "").toFlowable().toViewState()
                .filter { it.state == State.SUCCESS }
                .map { it.payload!! }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // An empty first page shows the placeholder, yet its next-page token is still
                    // followed below.
                    if (it.result.isEmpty()) {
                        requireView().findViewById<TextView>(R.id.placeholder).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                    } else {
                        requireView().findViewById<TextView>(R.id.placeholder).visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                        adapter.addMembers(it.result)
                    }
                }
                .concatMap { nextPageSource(project?.get_id(), it) }
                .subscribe()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_project_external_member, container, false)
    }

    override fun onDestroyView() {
        // Disposing stops pending scroll waits, which call requireView and would throw once the
        // view is gone.
        membersDisposable?.dispose()
        membersDisposable = null
        super.onDestroyView()
    }

    /**
     * Example with offset 8 and itemCount 20: last visible position 12 gives 20 > 20, which is
     * false and keeps waiting. Position 13 gives 21 > 20, which passes. For an empty list,
     * position -1 gives 7 > 0, which passes at once.
     */
    private fun waitForScroll(viewState: ViewState<*>): Flowable<RecyclerViewScrollEvent> {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The check also runs right away, since a list that cannot scroll emits no scroll event.
        return recyclerView.scrollEvents().startWith(RecyclerViewScrollEvent(recyclerView, 0, 0)).filter {
            val lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition()
            val scrollOffset = LOAD_NEXT_PAGE_BEFORE_LIST_END_OFFSET + lastVisiblePosition
            scrollOffset > linearLayoutManager.itemCount
        }.firstElement().toFlowable()
    }

    private fun appendMembers(it: PagedResponse<ProjectTagMember>) {
        adapter.addMembers(it.result)
    }

    private fun nextPageSource(projectId: String?, it: PagedResponse<ProjectTagMember>) =
            loadMembers(projectId, it.nextPageToken)


    companion object {
        private const val ARG_DATA_OBJ = "data_obj"
        // Given in dp and converted to pixels for the divider's left margin.
        private const val LEFT_SPACE = 62F
        private const val LOAD_NEXT_PAGE_BEFORE_LIST_END_OFFSET = 8

        // The project stored here is read back in onActivityCreated. Without it, every request
        // gets a null project id.
        fun newInstance(project: Project): ProjectExternalMembersFragment {
            val projectExternalFragment = ProjectExternalMembersFragment()
            val args = Bundle()
            args.putSerializable(ARG_DATA_OBJ, project)
            projectExternalFragment.arguments = args
            return projectExternalFragment
        }
    }
}
