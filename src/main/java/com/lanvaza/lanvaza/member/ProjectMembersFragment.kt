/*
 * Lists the external members of a project page by page, and shows a placeholder instead of the
 * list when the first page is empty. onActivityCreated requests the first page with an empty token
 * and keeps the subscription. Each successful page then chains the request for the next one
 * through concatMap, and every later page is held back until the user has scrolled near the end.
 * Paging stops once a response has no next page token, and onDestroyView disposes the whole chain.
 */
package com.lanvaza.lanvaza.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.account.R
import com.lanvaza.model.Project
import com.lanvaza.model.ProjectTagMember
import com.lanvaza.model.response.PagedResponse
import com.lanvaza.lanvaza.R.id
import com.lanvaza.toViewState
import com.lanvaza.State
import com.lanvaza.util.widget.fragment.BaseCommonFragment
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.util.DensityUtil
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import logic.ProjectLogic
import schedulers.SchedulerProvider
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView

class ProjectMembersFragment : BaseCommonFragment() {

    companion object {
        fun newInstance(project: Project): ProjectMembersFragment {
            val args = Bundle()
            val fragment = ProjectMembersFragment()
            args.putSerializable("data_obj", project)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var adapter: ProjectTagMemberAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private val projectLogic = ProjectLogic()
    private var disposable: Disposable? = null

    /**
     * Used for the first page only: an empty result hides the list and shows the placeholder,
     * otherwise the list is shown and filled. Later pages are appended in loadMembers without
     * touching the placeholder.
     */
    private fun bindResult(result: PagedResponse<ProjectTagMember>) {
        when {
            result.result.isEmpty() -> {
                requireView().findViewById<TextView>(id.placeholder).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(id.recyclerView).visibility = View.GONE
            }
            else -> {
                requireView().findViewById<TextView>(id.placeholder).visibility = View.GONE
                requireView().findViewById<RecyclerView>(id.recyclerView).visibility = View.VISIBLE
                adapter.addMembers(result.result)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val project = arguments?.getSerializable("data_obj") as? Project
        adapter = ProjectTagMemberAdapter()
        linearLayoutManager = LinearLayoutManager(activity)
        val recyclerView = requireView().findViewById<RecyclerView>(id.recyclerView)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(activity).colorResId(R.color.tb_color_grey_85).sizeResId(R.dimen.tb_divider_height).margin(DensityUtil.dpToPx(context, 62f), 0).showLastDivider().build())
        // The empty token requests the first page.
        val logic = projectLogic.getExternalMembers(project?._id, "").toFlowable()
        // Drops any earlier chain so that running onActivityCreated again does not start a second
        // page loop on the same adapter.
        disposable?.dispose()
        // Only SUCCESS states pass; other states are dropped with no visible change. The first
        // page is bound on the main thread, then concatMap follows the whole remaining page chain.
        disposable = logic.toViewState().filter { state -> state.state == State.SUCCESS }.map { state -> state.payload!! as PagedResponse<ProjectTagMember> }.observeOn(SchedulerProvider.mainThread()).doOnNext { pagedResponse -> bindResult(pagedResponse) }.concatMap { pagedResponse -> loadNextPageSource(project, pagedResponse) }.subscribe()
    }

    private fun loadNextPageSource(project: Project?, result: PagedResponse<*>): Flowable<List<ProjectTagMember>> {
        return loadMembers(project?._id, result.nextPageToken)
    }

    /**
     * Recurses once per page until the token is null or blank, where Flowable.empty completes the
     * chain. With 40 items loaded, a page is released once the last visible position reaches 33,
     * because 33 + 8 = 41 is greater than 40, which puts the last visible row among the final
     * seven.
     */
    private fun loadMembers(projectId: String?, nextPageToken: String?): Flowable<List<ProjectTagMember>> = when {
        nextPageToken.isNullOrBlank() -> Flowable.empty()
        // each page is held back until the end of the list is close to visible; the check also
        // runs right away, since a list that cannot scroll emits no scroll event
        else -> ProjectLogic().getExternalMembers(projectId, nextPageToken).toViewState().delay { _ ->
            RxRecyclerView.scrollEvents(requireView().findViewById<RecyclerView>(id.recyclerView)).map { _ -> Unit }.startWith(Unit).filter { _ -> linearLayoutManager.findLastVisibleItemPosition() + 8 > linearLayoutManager.itemCount }.firstElement().toFlowable()
        }.filter { state -> state.state == State.SUCCESS }.map { state -> state.payload!! as PagedResponse<ProjectTagMember> }.doOnNext { pagedResponse ->
            adapter.addMembers(pagedResponse.result)
        }.concatMap { pagedResponse -> loadMembers(projectId, pagedResponse.nextPageToken) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_project_member, container, false)
    }

    /**
     * Disposing here also ends any pending wait on scroll events from the view being destroyed.
     */
    override fun onDestroyView() {
        disposable?.dispose()
        disposable = null
        super.onDestroyView()
    }
}
