/*
 * Shows search results for the activity-scoped SearchViewModel2 in a list with sticky section
 * headers, and searches again whenever keyword, object type, order rule, order method or search
 * condition changes. The five values are combined into a TQL query string, and switchMap drops the
 * running search and its paging when a new query arrives. The first page either replaces the
 * adapter items or shows the no-result layout. Later pages are then fetched one after another by
 * cursor and appended, each shown only after the list is scrolled near its end. Tapping an
 * ObjectType entry narrows the search to that type, and tapping any other entry opens it through
 * SearchItemOpener.
 */
package app.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.holder.SearchResultAdapter
import com.lanvaza.domain.ObjectType
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.search.tql.OrderMethod
import com.lanvaza.lanvaza.search.tql.OrderRule
import com.lanvaza.lanvaza.search.tql.SearchCondition
import com.lanvaza.toViewState
import com.lanvaza.State
import com.lanvaza.util.widget.fragment.BaseCommonFragment
import com.lanvaza.utils.KeyboardUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.util.toLiveData
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import app.util.toFlowable
import com.jakewharton.rxbinding3.recyclerview.RecyclerViewScrollEvent
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import app.search.SearchResultAdapter as BaseSearchAdapter
import search.TqlQueryBuilder

class SearchResultFragment : BaseCommonFragment() {

    private lateinit var adapter: SearchResultAdapter

    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var searchViewModel: SearchViewModel2

    companion object {
        fun create(): SearchResultFragment {
            return SearchResultFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so the fragment reads the same keyword and filter values that
        // the activity's other screens write into this view model.
        searchViewModel = ViewModelProviders.of(requireActivity()).get(SearchViewModel2::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layoutManager = LinearLayoutManager(requireContext())
        adapter = SearchResultAdapter(requireContext(), object : BaseSearchAdapter.OnItemClickListener2 {
            override fun onItemClick(item: Any?) {
                // Setting the object type feeds objectTypeStream, so a new search starts through
                // combineLatest below.
                if (item is ObjectType) {
                    searchViewModel.setObjectType(item)
                } else {
                    SearchItemOpener.openItem(item, requireContext(), searchViewModel.organizationId)
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The sticky headers use the adapter's header ids, and isSectionEnd uses the same ids to
        // decide where dividers go.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addItemDecoration(StickyHeaderDecoration(adapter))
        // the divider is hidden below the last item of each section
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
                HorizontalDividerItemDecoration.Builder(requireContext())
                        .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                        .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                        .marginResId(com.lanvaza.todo.R.dimen.tb_space_large_4, com.lanvaza.account.R.dimen.tb_space_zero)
                        .visibilityProvider { position, parent -> isSectionEnd(position, parent) }
                        .showLastDivider()
                        .build()
        )

        // With DROP, scroll-state changes that arrive before the downstream can take them are
        // discarded, and only the dragging state is acted on.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollStateChanges()
                .toFlowable(BackpressureStrategy.DROP)
                .toLiveData()
                .observe(viewLifecycleOwner, Observer {
                    onScrollStateChanged(it)
                })

        // combineLatest emits nothing until all five streams have each emitted at least once, so
        // no search runs before every value has been set.
        val keywordStream = searchViewModel.getKeywordLiveData().toFlowable(viewLifecycleOwner)

        // This runs before the query is built, so the adapter's grouping switches before results
        // for the new type arrive. The list is grouped only for UNDEFINED, meaning all types at
        // once.
        val objectTypeStream = searchViewModel.getObjectTypeLiveData()
                .toFlowable(viewLifecycleOwner)
                .doOnNext { onObjectTypeChanged(it) }

        val orderRuleStream = searchViewModel.getOrderRuleLiveData().toFlowable(viewLifecycleOwner)

        val orderMethodStream = searchViewModel.getOrderMethodLiveData().toFlowable(viewLifecycleOwner)

        val searchConditionStream = searchViewModel.getSearchConditionLiveData().toFlowable(viewLifecycleOwner)

        Flowable.combineLatest(
                keywordStream,
                objectTypeStream,
                orderRuleStream,
                orderMethodStream,
                searchConditionStream,
                { keyword, objectType, orderRule, orderMethod, searchCondition ->
                    buildSearchQuery(keyword, objectType, orderRule, orderMethod, searchCondition)
                }
        ).switchMap {
            // switchMap disposes the previous query's flowable, including any page still waiting
            // for a scroll, so stale pages never reach the adapter.
            searchByQuery(it)
        }.toViewState().toLiveData().observe(viewLifecycleOwner, Observer {
            // results are rendered inside the stream; observing keeps it subscribed
        })
    }

    /**
     * Example with header ids A, A, B: position 0 gives false, position 1 gives true because the
     * next id is B, and position 2 is last and gives false. The divider is therefore hidden only
     * below position 1, while showLastDivider keeps the one below position 2.
     */
    private fun isSectionEnd(position: Int, parent: RecyclerView): Boolean {
        val isLast = position == adapter.itemCount - 1

        if (!isLast) {
            val nextSectionFirstPosition = position + 1
            val nextHeaderId = adapter.getHeaderId(nextSectionFirstPosition)
            val headerId = adapter.getHeaderId(position)

            val isHeaderChange = nextHeaderId != headerId

            return isHeaderChange
        } else {
            return false
        }
    }

    /**
     * Only the start of a drag matters. It hides the keyboard and moves focus to the list, taking
     * focus away from the input field.
     */
    private fun onScrollStateChanged(it: Int?) {
        when (it) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                activity?.let { KeyboardUtils.hideKeyboard(it) }

                requireView().findViewById<RecyclerView>(R.id.recyclerView).requestFocus()
            }
        }
    }

    private fun onObjectTypeChanged(it: ObjectType) {
        adapter.setGrouped(it == ObjectType.UNDEFINED)
    }

    private fun buildSearchQuery(
        keyword: String,
        objectType: ObjectType,
        orderRule: OrderRule,
        orderMethod: OrderMethod,
        searchCondition: SearchCondition
    ): Triple<String, String, ObjectType> {
        // The keyword and object type travel with the TQL string because searchByType takes all
        // three separately.
        return Triple(
                keyword,
                TqlQueryBuilder()
                        .setKeyword(keyword)
                        .setObjectType(objectType)
                        .setOrderRule(orderRule)
                        .setOrderMethod(orderMethod)
                        .setSearchCondition(searchCondition.getTQLSearchCondtion())
                        .build(),
                objectType
        )
    }

    private fun searchByQuery(query: Triple<String, String, ObjectType>): Flowable<Pair<List<Any>, String>> {
        val keyword = query.first
        val tql = query.second
        val objectType = query.third
        // An empty cursor requests the first page. Only SUCCESS states pass the filter, so loading
        // and failed states leave the list as it is, and a SUCCESS state must carry a payload
        // because !! throws on null.
        return searchViewModel.searchByType(keyword, tql, objectType, "")
            .filter { viewState -> viewState.state == State.SUCCESS }
            .map { viewState -> viewState.payload!! }
            .doOnNext { pair ->
                val items = pair.first

                // With no results, only visibility changes and the adapter keeps its old items
                // behind the hidden list. The returned cursor is still followed below.
                if (items.isNotEmpty()) {
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.noResultLayout).visibility = View.GONE
                    adapter.replaceItems(items)
                    // A new result set always starts at its first item, even if the previous list
                    // was scrolled.
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
                } else {
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.noResultLayout).visibility = View.VISIBLE
                }
            }
            .concatMap { pair ->
                searchPage(keyword, tql, objectType, pair.second)
            }
    }

    // Loads the page at the cursor once the list is scrolled near its end, then the following pages in turn.
    private fun searchPage(keyword: String, tql: String, objectType: ObjectType, cursor: String?): Flowable<Pair<List<Any>, String>> {
        // A null or blank cursor means there are no more pages, and the empty flowable completes
        // the paging chain.
        return if (cursor.isNullOrBlank()) {
            Flowable.empty()
        } else {
            // The request is subscribed at once; delay only holds the page it returns until
            // awaitScrollNearEnd emits. Each page then recurses through concatMap with its own
            // cursor, so pages are appended strictly in order.
            searchViewModel.searchByType(keyword, tql, objectType, cursor)
                .delay { awaitScrollNearEnd() }
                .filter { viewState -> viewState.state == State.SUCCESS }
                .map { viewState -> viewState.payload!! }
                .doOnNext { pair ->
                    val items = pair.first

                    adapter.addItems(items)
                }
                .concatMap { pair ->
                    searchPage(keyword, tql, objectType, pair.second)
                }
        }
    }

    /**
     * firstElement takes only the first scroll event that passes the near-end check and then
     * completes, so every page waits for a fresh qualifying scroll event.
     */
    private fun awaitScrollNearEnd() = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        .scrollEvents()
        .filter { it.isNearEnd() }
        .firstElement()
        .toFlowable()

    // true once the last visible item is within 8 positions of the end of the list
    private fun RecyclerViewScrollEvent.isNearEnd(): Boolean {
        // This reads the fragment's layoutManager rather than the event's view. Example: with 20
        // items, a last visible position of 13 gives 21 > 20, which is near the end, while 12
        // gives 20 > 20, which is not.
        return (layoutManager.findLastVisibleItemPosition() + 8) > layoutManager.itemCount
    }
}
