/*
 * Lets the user pick project tags. It reads the selected tags and a permission flag from the
 * intent, shows them in a ProjectTagAdapter and returns the checked tags when Done is pressed.
 * With permission it also shows a search box and loads available tags from ProjectTagViewModel,
 * listing only tags that are not already selected. Typed keywords run searches whose results go to
 * the adapter's search list. The scroll and text subscriptions share one CompositeDisposable that
 * is cleared in onDestroy.
 */
package com.lanvaza.lanvaza.project.tag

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
import app.projecttag.ProjectTagAdapter
import app.projecttag.ProjectTagViewModel
import app.util.ViewState
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.ProjectTag
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.todo.R
import com.lanvaza.State
import com.lanvaza.utils.KeyboardUtils
import lanvaza.error.ErrorConsumer
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding2.widget.RxTextView
import unnamed.toFlowable
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.Pair
import kotlinx.android.synthetic.main.activity_project_tag_selection.*

class ProjectTagPickerActivity : BaseActivity() {

    private lateinit var viewModel: ProjectTagViewModel
    private lateinit var adapter: ProjectTagAdapter
    // Read from the intent. It controls the search box, the Done menu item and whether available
    // tags are loaded at all.
    private var hasPermission = false
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_tag_selection)
        viewModel = ViewModelProviders.of(this).get(ProjectTagViewModel::class.java)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setTitle(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.tag_three_fold_line else R.string.common_tag)
            it.setHomeButtonEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationOnClickListener { onNavigationClick() }

        @Suppress("UNCHECKED_CAST")
        val selectedTags = (intent.extras?.getSerializable("extra_project_tags") as? List<ProjectTag>)
        hasPermission = intent.extras?.getBoolean("extra_has_permission", false) ?: false

        adapter = ProjectTagAdapter(this, selectedTags ?: mutableListOf(), hasPermission)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_margin_content, com.lanvaza.account.R.dimen.tb_space_zero)
                .showLastDivider().build())
        recyclerView.addItemDecoration(StickyHeaderDecoration(adapter))

        // Hides the keyboard as soon as the user starts dragging the list.
        recyclerView.scrollStateChanges()
                .doOnNext(::onSearchStateChanged)
                .subscribe().also { disposables.add(it) }

        searchLayout.visibility = if (hasPermission) View.VISIBLE else View.GONE
        // 300 ms debounce waits for typing to pause. LATEST keeps only the newest keyword when the
        // UI falls behind. onKeywordChanged runs before switchMap, so an empty keyword still
        // clears old results; it cancels any pending search and starts none.
        RxTextView.textChanges(searchInput)
                .debounce(300, TimeUnit.MILLISECONDS)
                .toFlowable(BackpressureStrategy.LATEST)
                .observeOn(SchedulerProvider.uiScheduler())
                .doOnNext(::onKeywordChanged)
                .switchMap { if (isNotEmptyKeyword(it)) searchTags(this, it) else Flowable.empty<Pair<List<ProjectTag>, Boolean>>() }
                .doOnNext { updateTags(this, it) }
                .subscribe().also { disposables.add(it) }

        if (hasPermission) {
            // The selected tags are captured here so each new tag list from the view model is
            // filtered against them.
            viewModel.getProjectTags().observe(this, Observer { observeViewState(selectedTags, it) })
        }
    }

    override fun onDestroy() {
        // Disposes the scroll and search subscriptions so no callbacks reach the adapter after
        // destroy.
        disposables.clear()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (hasPermission) {
            // Without permission there is no Done item, so the activity can only close without
            // setting RESULT_OK.
            menuInflater.inflate(R.menu.menu_done_active, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.menu_done -> {
                // 选择完，返回并携带选择后数据
                val intent = Intent().apply {
                    // The same extra key that start uses to pass tags in carries the checked tags
                    // back to the caller.
                    putExtra("extra_project_tags", adapter.getCheckedTags())
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onNavigationClick() {
        onBackPressed()
    }

    private fun observeViewState(selectedTags: List<ProjectTag>?, viewState: ViewState<*>?) {
        viewState ?: return

        when (viewState.state) {
            State.SUCCESS -> {
                @Suppress("UNCHECKED_CAST")
                val tags = (viewState.payload as Pair<List<ProjectTag>, Boolean>?)
                tags?.let {
                    //过滤选定的标签
                    val filterTags = it.first.filterNot { selectedTags?.contains(it) ?: true }
                    adapter.setProjectTags(filterTags)
                }
            }

            State.ERROR -> {
                // Errors go to ErrorConsumer. Every other state, such as loading, is ignored.
                ErrorConsumer()
                        .accept(viewState.throwable)
            }

            else -> Unit
        }
    }

    private fun onSearchStateChanged(recyclerViewScrollEvent: Int?) {
        // The null check comes first so the comparison only runs on a real scroll state; only
        // dragging hides the keyboard.
        if (recyclerViewScrollEvent != null
                && recyclerViewScrollEvent == RecyclerView.SCROLL_STATE_DRAGGING) {
            KeyboardUtils.hideKeyboard(searchInput)
        }
    }

    private fun onKeywordChanged(keyword: CharSequence) {
        if (keyword.isEmpty()) {
            adapter.clearSearch()
        }
    }

    private fun isNotEmptyKeyword(keyword: CharSequence) = keyword.isNotEmpty()

    // Only successful states with a payload pass the filter, so loading and error states from a
    // search are dropped without any feedback.
    private fun searchTags(activity: ProjectTagPickerActivity, keyword: CharSequence) =
            viewModel.searchProjectTags(keyword.toString())
                    .toFlowable(activity)
                    .filter(::isSuccessWithData)
                    .map { extractPair(it) }

    private fun isSuccessWithData(viewState: ViewState<*>) =
            viewState.state == State.SUCCESS && viewState.payload != null

    @Suppress("UNCHECKED_CAST")
    private fun extractPair(viewState: ViewState<*>) =
            viewState.payload as Pair<List<ProjectTag>, Boolean>

    // Only the tag list from the pair is shown; the Boolean is not used here.
    private fun updateTags(activity: ProjectTagPickerActivity, pair: Pair<List<ProjectTag>, Boolean>) =
            adapter.setSearchResults(pair.first)

    companion object {
        @JvmStatic
        fun start(activity: Activity, projectTags: ArrayList<ProjectTag>, hasPermission: Boolean) {
            val intent = Intent(activity, ProjectTagPickerActivity::class.java).apply {
                putExtra("extra_project_tags", projectTags)
                putExtra("extra_has_permission", hasPermission)
            }

            activity.startActivityForResult(intent, 30124)
        }
    }

}
