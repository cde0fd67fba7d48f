/*
 * Shows a searchable, paged list of projects or users and hands a list back to the launching
 * activity. start() packs the items and a type code into the intent, and onCreate maps that code
 * to an ObjectType, a toolbar title, a hint and an adapter value. Debounced keystrokes feed
 * SearchViewModel2. The first page replaces the adapter contents, and searchWithFilter then loads
 * each further page only once the list is scrolled near its end. The confirm menu item returns the
 * "item_list" extra with RESULT_OK.
 */
package com.lanvaza.lanvaza.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchViewModel2
import app.search.SelectableItemAdapter
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lanvaza.account.R
import com.lanvaza.domain.ObjectType
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.search.tql.OrderMethod
import com.lanvaza.lanvaza.search.tql.OrderRule
import com.lanvaza.lanvaza.search.tql.SearchCondition
import com.lanvaza.lanvaza.widget.ClearableEditText
import com.lanvaza.toViewState
import com.lanvaza.State
import com.lanvaza.utils.KeyboardUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.util.toLiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import kotlinx.android.synthetic.main.activity_search_filter_item.*
import search.TqlQueryBuilder
import java.util.concurrent.TimeUnit

class SearchFilterItemActivity : BaseActivity() {

    private lateinit var searchViewModel: SearchViewModel2

    private lateinit var recyclerView: RecyclerView
    private lateinit var viewManager: LinearLayoutManager
    private lateinit var viewAdapter: SelectableItemAdapter

    private lateinit var itemList: ArrayList<Any>

    private lateinit var objectType: ObjectType
    /**
     * Stays -1 until onCreate reads the launch extra; every later when-branch keys off this value.
     */
    private var itemTypeCode = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_search_filter_item)

        // Both extras must be present, as start puts them; a missing one yields null and the cast
        // throws.
        itemTypeCode = intent.getSerializableExtra("item_type_code") as Int
        itemList = intent.getSerializableExtra("item_list") as ArrayList<Any>
        // 2333 means a project search, and 2334 to 2336 all search users; any other code falls
        // through to UNDEFINED.
        objectType = when (itemTypeCode) {
            2333 -> ObjectType.PROJECT
            2334, 2335, 2336 -> ObjectType.USER
            else -> ObjectType.UNDEFINED
        }

        if (objectType == ObjectType.PROJECT) {
            Project().apply { _id = "id_no_project" }
        }

        searchViewModel = ViewModelProviders.of(this).get(SearchViewModel2::class.java)

        searchViewModel.setObjectType(objectType)
        // These order defaults match the ones each TqlQueryBuilder below sets, so the view model
        // and the built queries agree.
        searchViewModel.setOrderRule(OrderRule.DEFAULT)
        searchViewModel.setOrderMethod(OrderMethod.DESC)
        searchViewModel.setSearchCondition(SearchCondition())

        val searchKeywordEdit: ClearableEditText = findViewById(R.id.searchInput)
        var searchHintStr = getString(R.string.hint_enter)

        val stringObjectType = when (itemTypeCode) {
            2333 -> getGrayscaleProjectLabel()
            2334 -> getString(R.string.folder_creator)
            2335 -> getString(R.string.assigned_to)
            2336 -> getString(R.string.followers)
            else -> ""
        }
        // The hint is the "enter" prompt followed by the same label the toolbar shows, or the
        // prompt alone for unknown codes.
        searchHintStr += stringObjectType
        searchKeywordEdit.hint = searchHintStr

        toolbar.title = when (itemTypeCode) {
            2333 -> getGrayscaleProjectLabel()
            2334 -> getString(R.string.folder_creator)
            2335 -> getString(R.string.assigned_to)
            2336 -> getString(R.string.followers)
            else -> ""
        }
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }

        viewManager = LinearLayoutManager(this)
        // The second argument is chosen from the type code (2333 and 2335 each get their own
        // value, all others share one); the adapter shows the received itemList.
        viewAdapter = SelectableItemAdapter(
            this,
            when (itemTypeCode) {
                2333 -> 89755
                2335 -> 89757
                else -> 89756
            },
            itemList,
            ItemSelectListener()
        )

        recyclerView = findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = viewManager
            adapter = viewAdapter
        }
        // The visibility provider returns true only for the last position, so the divider is
        // hidden below the final row.
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
            .colorResId(R.color.tb_color_grey_85)
            .sizeResId(R.dimen.tb_divider_height)
            .marginResId(R.dimen.tb_space_zero, R.dimen.tb_space_zero)
            .visibilityProvider { position: Int, view: RecyclerView -> position == viewAdapter.itemCount - 1 }
            .build())

        // Hide the keyboard once the user starts dragging the list
        recyclerView.scrollStateChanges()
            .toFlowable(BackpressureStrategy.DROP)
            .toLiveData()
            .observe(this, Observer { scrollState ->
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboard(this)
                    // Moving focus to the list takes it off the search field, so the keyboard does
                    // not reopen while dragging.
                    recyclerView.requestFocus()
                }
            })

        // Typing waits 300 ms of quiet before searching, and switchMap drops the previous
        // keyword's request and its paging chain when a new keyword arrives.
        RxTextView.textChanges(searchInput)
            .debounce(300, TimeUnit.MILLISECONDS)
            .toFlowable(BackpressureStrategy.LATEST)
            .map { keySeq -> keySeq.toString() }
            .switchMap { keyword ->
                searchViewModel.searchByType(
                    keyword = keyword,
                    tql = TqlQueryBuilder().setKeyword(keyword)
                        .setObjectType(objectType)
                        .setOrderRule(OrderRule.DEFAULT)
                        .setOrderMethod(OrderMethod.DESC)
                        .setSearchCondition(SearchCondition().getTQLSearchCondtion())
                        .build(),
                    objectType = objectType,
                    nextPageToken = ""
                ).filter { it.state == State.SUCCESS }
                    .map {
                        // Only SUCCESS states reach here, and their payload is read as a (list,
                        // nextPageToken) pair.
                        it.payload!!
                    }
                    .doOnNext {
                        // The first page decides visibility: an empty result shows noResultLayout
                        // instead of the list.
                        val (list) = it
                        if (list.isNotEmpty()) {
                            recyclerView.visibility = View.VISIBLE
                            noResultLayout.visibility = View.GONE
                            // An empty keyword resets the adapter to the unfiltered list, while a
                            // keyword replaces its items with the matches; either way the list
                            // jumps back to the top.
                            if (keyword.isEmpty()) {
                                viewAdapter.resetItems(list)
                            } else {
                                viewAdapter.setItems(list)
                            }
                            recyclerView.scrollToPosition(0)
                        } else {
                            recyclerView.visibility = View.GONE
                            noResultLayout.visibility = View.VISIBLE
                        }
                    }
                    .concatMap { (_, pageToken) ->
                        searchWithFilter(keyword,
                            TqlQueryBuilder().setKeyword(keyword)
                                .setObjectType(objectType)
                                .setOrderRule(OrderRule.DEFAULT)
                                .setOrderMethod(OrderMethod.DESC)
                                .setSearchCondition(SearchCondition().getTQLSearchCondtion())
                                .build(),
                            objectType,
                            pageToken)
                    }
            }
            .toViewState()
            .toLiveData()
            .observe(this, Observer { })
    }

    /**
     * Inflates the menu that holds the confirm action.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_filter_item, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home only closes the screen without setting a result; confirm sets the result first,
        // then closes.
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            R.id.menuConfirm -> {
                returnSelectedItems()
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sends back itemList under the same "item_list" key that start() used to pass it in.
     */
    private fun returnSelectedItems() {
        setResult(RESULT_OK, Intent().apply { putExtra("item_list", itemList) })
    }

    /**
     * The project label depends on the grayscale feature check, so toolbar and hint switch wording
     * together.
     */
    private fun getGrayscaleProjectLabel(): String {
        return getString(
            if (GrayscaleFeatures.isAlwaysAllowed()) {
                R.string.title_pinyin_project
            } else {
                R.string.gray_regression_project
            }
        )
    }

    // Loads the following pages one by one, each once the list is scrolled close to its end
    private fun searchWithFilter(keyword: String,
                                 filterStr: String,
                                 type: ObjectType,
                                 pageToken: String?): Flowable<Pair<List<Any>, String>> {

        // A null or blank token means no further page, which ends the recursion and completes the
        // concatMap chain.
        return if (pageToken.isNullOrBlank()) {
            Flowable.empty()
        } else {
            // The request is subscribed right away, but delay holds its result until the list is
            // scrolled near the end, so the next page waits on the user.
            searchViewModel.searchByType(keyword, filterStr, type, pageToken)
                .delay {
                    // Example: with 20 items, last visible position 12 gives 20 > 20, false;
                    // position 13 gives 21 > 20, so the held page is released. firstElement makes
                    // one such scroll enough.
                    recyclerView.scrollEvents()
                        .filter { viewManager.findLastVisibleItemPosition() + 8 > viewManager.itemCount }
                        .firstElement()
                        .toFlowable()
                }
                .filter { it.state == State.SUCCESS }
                .map {
                    it.payload!!
                }
                .doOnNext {
                    val (list) = it
                    // Later pages append, unlike the first page, which replaces the adapter
                    // contents.
                    viewAdapter.addItems(list)
                }
                .concatMap { (_, nextPageToken) ->
                    searchWithFilter(keyword,
                        filterStr,
                        type,
                        nextPageToken)
                }
        }
    }

    /**
     * Passed to the adapter as its click callback.
     */
    class ItemSelectListener : SelectableItemAdapter.OnItemClickListener2 {
        override fun onItemClick(item: Any) {
        }
    }

    companion object {

        /**
         * The list is copied into an ArrayList so it can go into the intent as a Serializable.
         */
        fun start(activity: Activity, itemList: List<Any>, itemTypeCode: Int) {
            Intent(activity, SearchFilterItemActivity::class.java).apply {
                putExtra("item_list", ArrayList(itemList))
                putExtra("item_type_code", itemTypeCode)
            }.run {
                // The type code doubles as the request code, so the caller's onActivityResult can
                // tell which filter produced the result.
                activity.startActivityForResult(this, itemTypeCode)
            }
        }
    }
}
