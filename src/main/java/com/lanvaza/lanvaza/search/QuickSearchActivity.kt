/*
 * Runs a quick search screen where typed text, after a 300 ms pause, goes to the view model's
 * quick search, and the results replace the search history in one shared adapter. Clearing the
 * text brings back the history list and the entry to the view history screen. Pressing the
 * keyboard's search action saves the query to history and opens the full search screen. The
 * adapter's listener routes taps back here: history entries refill the input, type choices open
 * the full search, and the more action clears history. All views are bound in onCreate before the
 * input bindings, because every observer touches them.
 */
package com.lanvaza.lanvaza.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.domain.ObjectType
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.UniqueIdTask
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.history.HistoryActivity
import com.lanvaza.todo.R
import com.lanvaza.State
import com.lanvaza.utils.KeyboardUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.common.Analytics
import app.common.HistoryRecorder
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import app.search.SearchHistoryAdapter
import app.search.SearchItemOpener
import app.search.SearchViewModel
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding2.widget.RxTextView
import app.util.toLiveData
import java.util.concurrent.TimeUnit

class QuickSearchActivity : BaseActivity() {

    private lateinit var adapter: SearchHistoryAdapter
    private lateinit var quickSearchViewModel: SearchViewModel

    private lateinit var backButton: View
    private lateinit var latestLayout: ViewGroup
    private lateinit var noResultLayout: View
    private lateinit var progressBar: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchInput: EditText
    private lateinit var searchPlaceholder: View

    override fun getStatusBarThemeType(): Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either layout must supply all seven view ids looked up below, since the lateinit fields
        // are read by every later step.
        val layoutId = if (GrayscaleFeatures.isAlwaysAllowed()) R.layout.activity_quick_search else R.layout.gray_regression_activity_quick_search
        setContentView(layoutId)
        searchInput = findViewById(R.id.searchInput)
        recyclerView = findViewById(R.id.recyclerView)
        backButton = findViewById(R.id.backButton)
        latestLayout = findViewById(R.id.latestLayout)
        searchPlaceholder = findViewById(R.id.searchPlaceholder)
        progressBar = findViewById(R.id.progressBar)
        noResultLayout = findViewById(R.id.noResultLayout)

        // The view model is scoped to this activity, so one instance supplies the account id both
        // to the adapter and to item opening.
        quickSearchViewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)

        val listener = object : SearchHistoryAdapter.Listener {

            override fun onItemClick(item: Any?) {
                KeyboardUtils.hideKeyboard(this@QuickSearchActivity)
                SearchItemOpener.openItem(item, this@QuickSearchActivity, quickSearchViewModel.getAccountId())
            }

            // Setting the text fires the input's text-change stream, so a chosen history entry is
            // searched after the usual debounce. The cursor then moves to the end, or to 0 if the
            // text is null. Blank entries are ignored.
            override fun onHistorySelected(searchHistory: String) {
                if (searchHistory.isNotBlank()) {
                    searchInput.setText(searchHistory)
                    searchInput.setSelection(searchInput.text?.length ?: 0)
                }
            }

            override fun onObjectTypeSelected(type: ObjectType) {
                openSearch(type)
            }

            // History is cleared first and then reloaded, so the list and the empty placeholder
            // show the cleared state at once.
            override fun onMoreSelected() {
                quickSearchViewModel.clearHistory()
                loadHistory()
            }
        }
        adapter = SearchHistoryAdapter(this, listener, quickSearchViewModel.getAccountId())

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(StickyHeaderDecoration(adapter))
        recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_4, com.lanvaza.account.R.dimen.tb_space_zero)
                .visibilityProvider { i, _ ->
                    val isTask = adapter.getItem(i) is UniqueIdTask
                    // Returning true hides a divider. Dividers are kept between rows of the same
                    // header group and after the last row, and hidden where the next row starts a
                    // new group. With headers A, A, B, position 1 sees B next and hides its
                    // divider, while position 2 is last and keeps it.
                    i != adapter.itemCount - 1 && adapter.getHeaderId(i + 1) != adapter.getHeaderId(i)
                }
                .build()
        )

        // DROP discards scroll-state events the observer cannot keep up with, and the LiveData
        // observer stops with the activity's lifecycle.
        recyclerView.scrollStateChanges()
            .toFlowable(BackpressureStrategy.DROP)
            .toLiveData()
            .observe(this, Observer {
                // The keyboard goes away as soon
                // as the user starts dragging the list.
                if (it == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboard(this)
                }
            })

        bindSearchInput()
        setupLatestLayout()

        backButton.setOnClickListener { onBackPressed() }

        // History is shown before any text is typed, so the list is filled when the screen opens.
        loadHistory()

        searchInput.requestFocus()
        KeyboardUtils.showKeyboard(searchInput)

    }

    override fun onBackPressed() {
        super.onBackPressed()
        KeyboardUtils.hideKeyboard(this)
        finish()
    }

    /**
     * Passing 0 for the enter animation and quick_search_exit for the exit gives this screen its
     * own exit animation whenever it finishes, including after a back press.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, com.lanvaza.lanvaza.R.anim.quick_search_exit)
    }

    private fun loadHistory() {
        // When getHistory returns null nothing changes, so the previous list and placeholder stay
        // as they were.
        quickSearchViewModel.getHistory()?.apply {
            searchPlaceholder.visibility = if (isEmpty()) View.VISIBLE else View.GONE
            adapter.showHistory(this)
        }
    }

    /**
     * Only stores the query; opening the results is left to openSearch.
     */
    private fun search() {
        quickSearchViewModel.addHistory(searchInput.text.toString())
    }

    private fun openSearch(type: ObjectType) {
        SearchActivity.start(this, searchInput.text.toString(), type)
    }

    private fun setupLatestLayout() {
        // The view history entry is shown only while history recording is enabled; otherwise it
        // stays hidden and gets no click handler.
        if (HistoryRecorder.isHistoryEnabled()) {
            latestLayout.visibility = View.VISIBLE
            latestLayout.setOnClickListener {
                Analytics.newEvent() //打点
                    .putResource(R.string.a_eprop_page, R.string.text_quick_search_activity_471)
                    .putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419)
                    .putResource(R.string.a_eprop_control, R.string.a_control_search_bar)
                    .track(R.string.a_event_open_view_history)

                KeyboardUtils.hideKeyboard(this)

                HistoryRecorder.setHistoryEnabled(true)
                startActivity(Intent(this, HistoryActivity::class.java))
            }
        } else {
            latestLayout.visibility = View.GONE
        }
    }

    private fun bindSearchInput() {

        // textChanges also emits the current text on subscription, so the blank path runs once at
        // start. LATEST plus the 300 ms debounce means only the text left after typing pauses is
        // handled.
        val flowable = RxTextView.textChanges(searchInput)
            .toFlowable(BackpressureStrategy.LATEST)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Blank text hides the loading and no-result views and shows the history again.
                if (it.isBlank()) {
                    noResultLayout.visibility = View.GONE
                    progressBar.visibility = View.GONE
                    loadHistory()
                    if (HistoryRecorder.isHistoryEnabled()) {
                        latestLayout.visibility = View.VISIBLE
                    }
                }
            }
            .switchMap {
                // Mapping blank text to an empty stream still makes switchMap drop any search in
                // flight, so an older query's results cannot appear after the input is cleared.
                // Non-blank text is trimmed before searching.
                if (it.isBlank()) Flowable.empty() else quickSearchViewModel.quickSearch(it.toString().trim())
            }

        flowable.toLiveData().observe(this, Observer { viewState ->
            latestLayout.visibility = View.GONE
            val state = viewState?.state
            when (state) {
                State.SUCCESS -> {
                    // A successful state without a payload is ignored, apart from the entry hidden
                    // above.
                    val results = viewState.payload ?: return@Observer
                    searchPlaceholder.visibility = View.GONE
                    progressBar.visibility = View.GONE
                    // Jumping to the top before showing new results keeps the start of the new
                    // list in view.
                    recyclerView.scrollToPosition(0)
                    adapter.showResults(results)
                    noResultLayout.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
                }
                State.ERROR -> {
                    progressBar.visibility = View.GONE
                }
                State.LOADING -> {
                    if (progressBar.visibility != View.VISIBLE) {
                        progressBar.visibility = View.VISIBLE
                    }
                }
                else -> {
                }
            }

        })

        val flowable1 = RxTextView.editorActions(searchInput)
            .toFlowable(BackpressureStrategy.LATEST)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())

        flowable1.toLiveData().observe(this, Observer {
            // Other editor actions are ignored. The query is saved to history before the full
            // search opens with no type filter.
            if (it == EditorInfo.IME_ACTION_SEARCH) {
                search()
                openSearch(ObjectType.UNDEFINED)
            }
        })
    }

    companion object {

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, QuickSearchActivity::class.java))
        }
    }
}
