/*
 * Lets the user search members, teams and projects and toggle a calendar subscription on each
 * result. Text typed into the search box is debounced and sent to the view model's search, and the
 * results either fill the adapter or show the empty placeholder. Tapping a row unsubscribes when
 * its id is already in subscribedIds and subscribes otherwise. On success, both id lists are
 * updated and RESULT_OK is set for the launcher. The same subscribedIds list instance is handed to
 * the adapter, and leaving the screen writes selectedIds to UserSettings.
 */
package com.lanvaza.lanvaza.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.Member
import com.lanvaza.model.Project
import com.lanvaza.model.Team
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.utils.ToastUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.core.UserSettings
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import schedulers.SchedulerProvider
import app.util.toLiveData
import com.jakewharton.rxbinding2.widget.RxTextView
import java.util.concurrent.TimeUnit

class CalendarSubscriptionSearchActivity : BaseActivity() {
    private lateinit var searchInput: EditText

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyPlaceholder: View
    private lateinit var adapter: AttentionAdapter

    /**
     * Created on first access and scoped to this activity through ViewModelProviders, so the click
     * handler and the search pipeline share one instance.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(AttentionViewModel::class.java) }

    /**
     * Read from the launching intent on first access and copied into a mutable list; a missing
     * extra gives an empty list rather than null.
     */
    private val subscribedIds by lazy { intent.getStringArrayExtra(EXTRA_SUBSCRIBED_IDS)?.toMutableList() ?: mutableListOf() }
    private val selectedIds by lazy { intent.getStringArrayExtra(EXTRA_SELECTED_IDS)?.toMutableList() ?: mutableListOf() }

    /**
     * The toolbar menu path also ends here, so every exit through it stores the selection;
     * converting to a set collapses duplicate ids.
     */
    override fun onBackPressed() {
        UserSettings().calendarAttentions = selectedIds.toSet()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both layouts must provide the toolbar, recyclerView, searchInput and emptyPlaceholder
        // ids, because the init methods look them up unconditionally.
        setContentView(if (GrayscaleFeatures.isAlwaysAllowed()) R.layout.activity_subscribe_search_new else R.layout.activity_subscribe_search)

        initToolbar()
        // Must run before initEvents, since the search observer writes to the lateinit adapter and
        // emptyPlaceholder.
        initViews()
        initEvents()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar).apply {
            setTitle(R.string.attention_item_add)
            inflateMenu(R.menu.menu_calendar_subscription_search)
            setOnMenuItemClickListener { handleMenuItemClick(it) }
        }
    }

    private fun initViews() {
        recyclerView = findViewById(R.id.recyclerView)
        searchInput = findViewById(R.id.searchInput)
        emptyPlaceholder = findViewById(R.id.emptyPlaceholder)
        // The lambda is labelled so the unsubscribe branch can return early. An item that is not a
        // Member, Team or Project maps to the empty id.
        adapter = AttentionAdapter(this, subscribedIds) subscribedIds@{ position ->
            val itemId = when (val item = adapter.getItem(position)) {
                is Member -> item._id
                is Team -> item._id
                is Project -> item._id
                else -> ""
            }

            // Membership in subscribedIds sets the toggle direction: if the id is present the row
            // is unsubscribed, otherwise it is subscribed.
            if (subscribedIds.contains(itemId)) {
                // The unsubscribe call needs both the id and this type string.
                val type = when (adapter.getItem(position)) {
                    is Member -> "users"
                    is Team -> "teams"
                    is Project -> "projects"
                    else -> ""
                }
                // A failure shows a toast and is then turned into completion by onErrorComplete,
                // so subscribe() without an error callback never receives it. The lists are
                // changed only in doOnComplete, that is, after success.
                viewModel.unsubscribe(itemId, type)
                        .observeOn(SchedulerProvider.mainThread())
                        .doOnError { ToastUtils.showToastRes(R.string.attention_remove_failed) }
                        .doOnComplete {
                            subscribedIds.remove(itemId)
                            selectedIds.remove(itemId)
                            adapter.notifyDataSetChanged()
                            ToastUtils.showToastRes(R.string.attention_removed)
                            setResult(Activity.RESULT_OK)
                        }
                        .onErrorComplete()
                        .subscribe()
                // Skips the subscribe path below, so one tap causes exactly one request.
                return@subscribedIds
            }

            // An unknown item type completes immediately instead of making a request.
            when (val item = adapter.getItem(position)) {
                is Member -> viewModel.subscribeMember(item)
                is Team -> viewModel.subscribeTeam(item)
                is Project -> viewModel.subscribeProject(item)
                else -> Completable.complete()
            }.observeOn(SchedulerProvider.mainThread())
                    .doOnError { ToastUtils.showToastRes(R.string.attention_add_failed) }
                    .doOnComplete {
                        // Adding to the shared subscribedIds list before notifyDataSetChanged lets
                        // the adapter redraw the row as subscribed.
                        subscribedIds.add(itemId)
                        selectedIds.add(itemId)
                        adapter.notifyDataSetChanged()
                        ToastUtils.showToastRes(R.string.attention_added)
                        setResult(Activity.RESULT_OK)
                    }
                    .onErrorComplete()
                    .subscribe()
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Header sections come from the adapter's header ids, which the divider rule below also
        // compares.
        recyclerView.addItemDecoration(StickyHeaderDecoration(adapter))
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_4, R.dimen.tb_space_zero)
                // no divider where the next item starts a new header section
                .visibilityProvider { i, _ ->
                    i != adapter.itemCount - 1 && adapter.getHeaderId(i + 1) != adapter.getHeaderId(i)
                }
                .build())
        recyclerView.adapter = adapter
    }

    private fun initEvents() {
        // DROP discards keystrokes the slower stages cannot take. The 300 ms debounce waits for a
        // pause in typing, and switchMap drops an older search once newer text arrives, so stale
        // results never replace newer ones.
        RxTextView.textChanges(searchInput)
            .toFlowable(BackpressureStrategy.DROP)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext {
                // Blank text clears the results and hides the placeholder here, and switches the
                // search below to nothing, so a pending search can't refill the list.
                if (it.isBlank()) {
                    adapter.setItems(emptyList())
                    emptyPlaceholder.visibility = View.GONE
                }
            }
            .switchMap { search ->
                if (search.isBlank()) Flowable.empty() else viewModel.searchForCalendar(search.trim().toString()).toFlowable()
            }
            .toLiveData()
            .observe(this, Observer { res ->
                res?.let {
                    // A null result is ignored. An empty list hides the list and shows the
                    // placeholder; any other list does the reverse.
                    if(it.isEmpty()) {
                        recyclerView.visibility = View.GONE
                        emptyPlaceholder.visibility = View.VISIBLE
                    } else {
                        recyclerView.visibility = View.VISIBLE
                        emptyPlaceholder.visibility = View.GONE
                    }
                    adapter.setItems(it)
                }
            })
    }

    private fun handleMenuItemClick(item: MenuItem?): Boolean {
        // Every menu item, whatever its id, goes through onBackPressed, so the selection is saved
        // the same way as with the back key.
        when (item?.itemId) {
            else -> {
                onBackPressed()
                return true
            }
        }
    }

    companion object {

        private const val EXTRA_SUBSCRIBED_IDS = "extraSubscribedIds"
        private const val EXTRA_SELECTED_IDS = "extraSelectedIds"

        @JvmStatic
        fun start(activity: Activity, subscribedIds: Collection<String>, selectedIds: Collection<String>?) {
            Intent(activity, CalendarSubscriptionSearchActivity::class.java).apply {
                putExtra(EXTRA_SUBSCRIBED_IDS, subscribedIds.toTypedArray())
                putExtra(EXTRA_SELECTED_IDS, (selectedIds ?: emptySet<String>()).toTypedArray())
                activity.startActivityForResult(this, 3355)
            }
        }
    }
}
