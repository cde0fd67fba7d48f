/*
 * Search screen that shows results from an activity-scoped SearchViewModel in a RecyclerView with
 * sticky section headers and dividers. onViewCreated combines five view model streams into TQL
 * query triples and hands each to fetchSearchResults. The first page replaces the list, and later
 * pages are requested with the previous page's token and appended. Dragging the list hides the
 * keyboard, and a click either narrows the object type or opens the result.
 */
package com.lanvaza.lanvaza.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.support.v7.widget.RecyclerViewScrollEvent
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import com.lanvaza.RxUtils
import com.lanvaza.account.R as AccountR
import com.lanvaza.domain.ObjectType
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.search.adapter.SearchResultAdapter
import com.lanvaza.lanvaza.search.tql.OrderMethod
import com.lanvaza.lanvaza.search.tql.OrderRule
import com.lanvaza.lanvaza.search.tql.SearchCondition
import com.lanvaza.lanvaza.search.tql.TQLBuilder
import com.lanvaza.todo.R as TodoR
import com.lanvaza.LifecycleBinder
import com.lanvaza.State
import com.lanvaza.util.ViewState
import com.lanvaza.util.widget.fragment.BaseFragment
import com.lanvaza.utils.KeyboardUtils
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.Function5
import kotlinx.android.synthetic.main.fragment_search_v2.*
import unnamed.LifecycleTransformers

class SearchFragment : BaseFragment() {
    companion object {
        fun newInstance() = SearchFragment()
    }

    /**
     * Taken from the activity's ViewModel store, so it is shared with other fragments of that
     * activity and outlives this view.
     */
    private lateinit var searchViewModel: SearchViewModel
    /**
     * Kept as a field because isNearLastVisibleItem reads the last visible position and the item
     * count from it.
     */
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: SearchResultAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchViewModel = ViewModelProviders.of(requireActivity()).get(SearchViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.layoutManager = LinearLayoutManager(requireContext())
        this.adapter = SearchResultAdapter(requireContext(),object : BaseSearchAdapter.OnItemClickListener {
            override fun onItemClick(item: Any) {
                // An ObjectType item selects that type, which changes the type stream and so
                // rebuilds the query; any other item opens through SearchResultNavigator.
                if (item is ObjectType) {
                    searchViewModel.selectObjectType(item)
                } else {
                    SearchResultNavigator.navigateToResult(item, requireContext(), searchViewModel.getNavigationExtra())
                }
            }

        })
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(StickyRecyclerHeadersDecoration(adapter))
        // Grey dividers have a large left margin and no right margin, and one is also drawn after
        // the last item; shouldShowDivider answers whether each is hidden.
        val deco = HorizontalDividerItemDecoration.Builder(requireContext()).colorResId(
                AccountR.color.tb_color_grey_85).sizeResId(AccountR.dimen.tb_divider_height).marginResId(TodoR.dimen.tb_space_large_4, AccountR.dimen.tb_space_zero).visibilityProvider(object : FlexibleDividerDecoration.VisibilityProvider {
            override fun shouldHideDivider(position: Int, parent: RecyclerView?): Boolean = shouldShowDivider(position, parent)

        }).showLastDivider().build()
        recyclerView.addItemDecoration(deco)
        // Scroll state changes are dropped under backpressure and observed only while the view
        // exists; when a drag starts, the keyboard is hidden and the list takes focus.
        LifecycleBinder.toLiveData(RxRecyclerView.scrollStateChanges(recyclerView)
                .toFlowable(BackpressureStrategy.DROP))
                .observe(viewLifecycleOwner, Observer { integer ->
                    if (null != integer && RecyclerView.SCROLL_STATE_DRAGGING == integer) {
                        activity?.also { KeyboardUtils.hideKeyboard(it) }
                        recyclerView.requestFocus()
                    }
                })
        // 监听viewModel的变化更新ui
        val key = LifecycleTransformers.bindToLifecycle(searchViewModel.observeKeyword(), this)
        // Besides feeding the query, this lambda tells the adapter to show all types exactly when
        // the type is UNDEFINED.
        val type = LifecycleTransformers.bindToLifecycle(searchViewModel.observeObjectType(), this).w { type -> adapter.setShowAllTypes(type == ObjectType.UNDEFINED) }
        val orderRule = LifecycleTransformers.bindToLifecycle(searchViewModel.observeOrderRule(), this)
        val orderMethod = LifecycleTransformers.bindToLifecycle(searchViewModel.observeOrderMethod(), this)
        val fetchWithSearchCondition = LifecycleTransformers.bindToLifecycle(searchViewModel.observeSearchCondition(), this)
        // combineLatest emits nothing until all five streams have emitted once, then emits again
        // with the latest values whenever any stream changes.
        val tqlSearchTriple = Flowable.combineLatest(key, type, orderRule, orderMethod, fetchWithSearchCondition,
                Function5 { keyword: String, objectType: ObjectType, orderRule: OrderRule, orderMethod: OrderMethod, searchCondition: SearchCondition -> createTQLSearchTriple(keyword, objectType, orderRule, orderMethod, searchCondition) })

        LifecycleBinder.toLiveData(RxUtils.toViewState(tqlSearchTriple
                .m0 { tqlSearch -> fetchSearchResults(tqlSearch) }))
                .observe(viewLifecycleOwner, Observer { viewState -> handleViewState(viewState) })


    }


    /**
     * Builds the TQL string from all five inputs; the keyword and type are returned alongside it
     * because the view model's search also takes them.
     */
    private fun createTQLSearchTriple(keyword: String, type: ObjectType, orderRule: OrderRule, orderMethod: OrderMethod, searchCondition: SearchCondition): Triple<String, String, ObjectType> {
        val tqlBuilder = TQLBuilder().apply {
            setSearchText(keyword)
            setObjectType(type)
            setOrderRule(orderRule)
            setOrderMethod(orderMethod)
            setSearchCondition(searchCondition.tqlSearchCondtion)
        }
        val tql = tqlBuilder.build()
        return Triple(keyword, tql, type)
    }

    /**
     * Starts with an empty page token. The lambdas check for State.SUCCESS, take the payload with
     * !! (a null payload throws) as items plus next token, show it, then pass it to
     * loadSearchResultsPage.
     */
    private fun fetchSearchResults(tqlSearch: Triple<String, String, ObjectType>): Flowable<Pair<List<Any>, String?>> {
        val keyword = tqlSearch.first
        val query = tqlSearch.second
        val type = tqlSearch.third
        return searchViewModel.search(keyword, query, type, "")
                .B { it.state == State.SUCCESS }
                .P { it.payload!! as Pair<List<Any>, String?> }
                .w { displaySearchResults(it) }
                .j { loadSearchResultsPage(keyword, query, type, it) }
    }

    private fun displaySearchResults(result: Pair<List<Any>, String?>) {
        val newList = result.first
        // An empty first page shows the no-result layout and keeps the adapter's old data;
        // otherwise the data is replaced and the list scrolls back to the top.
        if (!newList.isEmpty()) {
            recyclerView.visibility = View.VISIBLE
            noResultLayout.visibility = View.GONE
            adapter.replaceData(newList)
            recyclerView.scrollToPosition(0)
        } else {
            recyclerView.visibility = View.GONE
            noResultLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Uses the same lambdas as fetchSearchResults, but results are appended and each view state
     * also goes to onScrollLoadItem. It recurses per page, so tokens t1, t2, then null make two
     * further requests.
     */
    private fun loadSearchResultsPage(keyword: String, query: String, type: ObjectType, pageResult: Pair<List<Any>, String?>): Flowable<Pair<List<Any>, String?>> {
        val nextPageToken = pageResult.second
        // A null or blank token means there are no more pages, so an empty Flowable ends the
        // recursion.
        if (nextPageToken.isNullOrBlank()) {
            return Flowable.empty()
        }
        val flow = searchViewModel.search(keyword, query, type, nextPageToken)
                .r { viewState -> onScrollLoadItem(viewState) }
                .B { it.state == State.SUCCESS }
                .P { it.payload!! as Pair<List<Any>, String?> }
                .w { displaySearchResultsPage(it) }
                .j { loadSearchResultsPage(keyword, query, type, it) }
        return flow
    }

    private fun displaySearchResultsPage(pageResult: Pair<List<Any>, String?>) {
        val results = pageResult.first
        adapter.appendData(results)
    }

    /**
     * Ignores the view state and yields only the first scroll event at which the list is near its
     * end, then completes.
     */
    private fun onScrollLoadItem(viewState: ViewState): Flowable<RecyclerViewScrollEvent> {
        val scrollEvents  = RxRecyclerView.scrollEvents(recyclerView)
                .filter { event -> isNearLastVisibleItem(event) }
        val loadMoreEvents = scrollEvents.firstElement()
        return loadMoreEvents.toFlowable()
    }

    private fun isNearLastVisibleItem(event: RecyclerViewScrollEvent): Boolean {
        // With 30 items, a last visible position of 22 gives 30, which is not above 30, while 23
        // gives 31 and counts as near the end.
        val thresholdForLoadMore = 8
        val thresholdItemPosition = layoutManager.findLastVisibleItemPosition() + thresholdForLoadMore
        return thresholdItemPosition > layoutManager.itemCount
    }

    private fun handleViewState(viewState: ViewState) {}

    /**
     * True at the end of a section: not the last item, and the next item has a different header
     * id. Header ids 1, 1, 2 give false, true, false, and the divider provider uses this as its
     * hide answer.
     */
    private fun shouldShowDivider(position: Int, parent: RecyclerView?): Boolean {
        if (position != adapter.getItemCount() - 1 && adapter.getHeaderId(position + 1) != adapter.getHeaderId(position)) {
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
