/*
 * Shows a pageable, selectable list of tasks loaded from a TaskRepository. The query it uses is
 * chosen by hooks a subclass implements: organization, smart group, stage or task flow status.
 * onCreate reads those hooks once, sets the title, loads the first batch and attaches a scroll
 * listener that calls loadTasks for later pages. Each batch is paired with the latest selected
 * references from SelectedReferenceViewModel so the adapter can mark them. The shared pageToken
 * field is rewritten by token-based loads and decides whether loadTasks asks for another token
 * page. When the reference bar is shown, a counter, a bottom sheet and a confirm button pass the
 * selection to onTasksSelected.
 */
package com.lanvaza.lanvaza.finder

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.Analytics
import app.core.TaskRepository
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Project
import com.lanvaza.model.Stage
import com.lanvaza.model.Task
import com.lanvaza.model.TbObject
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.finder.TaskListAdapter.Companion.SmartGroup.Completed
import com.lanvaza.lanvaza.finder.TaskListAdapter.Companion.SmartGroup.Today
import com.lanvaza.lanvaza.finder.TaskListAdapter.Companion.SmartGroup.Uncompleted
import com.lanvaza.lanvaza.widget.EndlessScrollListener
import com.lanvaza.toViewState
import com.lanvaza.State
import com.lanvaza.utils.KeyboardUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.util.toFlowable
import app.util.toLiveData
import lanvaza.error.ErrorConsumer
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_select_tasks.*
import com.jakewharton.rxbinding3.view.clicks

/**
 * Subclasses supply the query inputs, the adapter and the handling of confirmed selections.
 * onCreate calls every hook except onTasksSelected once, before any list or view-model wiring.
 */
abstract class AbstractFinderTaskActivity : BaseActivity() {

    companion object

    private val repository = TaskRepository()
    /**
     * Starts null. It is overwritten with nextPageToken by getPagedTasks and getTaskPageToken
     * results, so a null or empty next token stops loadTasks from requesting more pages from those
     * sources.
     */
    private var pageToken: String? = null
    private var smartGroup: DefSmartGroup? = null
    private var stage: Stage? = null
    private var taskFlowStatus: TaskFlowStatus? = null
    /**
     * Readable from outside but set only in onCreate. Its id goes to the smart-group queries even
     * when the project is null, in which case a null id is passed.
     */
    var project: Project? = null
        private set
    private var organizationId: String? = null
    private lateinit var adapter: TaskSelectAdapter
    lateinit var selectedReferenceViewModel: SelectedReferenceViewModel
    private lateinit var bottomSheetFragment: BottomSheetFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_tasks)

        smartGroup = getSmartGroup()
        stage = getStage()
        taskFlowStatus = getTaskFlowStatus()
        project = loadProject()
        // A null from the subclass falls back to the project's organization id, so both can end up
        // null.
        organizationId = getOrganizationId() ?: project?.get_organizationId()
        adapter = createAdapter()

        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        toolbar?.apply {
            setToolbar(this)
            setNavigationIcon(R.drawable.ic_back)

            // Each later let overwrites the title, so precedence runs taskFlowStatus, then
            // smartGroup, then stage, then the default. For example, with a stage and a smart
            // group both set, the title is the smart group's pair.first.
            title = getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.task else R.string.title_activity_select_tasks)
            stage?.let {
                title = it.name
            }
            smartGroup?.let {
                title = it.pair.first
            }
            taskFlowStatus?.let {
                title = it.name
            }
        }

        // Scoped to this activity, so the paging observers and the reference bar share one
        // selection state.
        selectedReferenceViewModel = ViewModelProviders.of(this).get(SelectedReferenceViewModel::class.java)

        // When hidden, bottomSheetFragment stays uninitialised and the selection observers below
        // are never registered. Selection marks then come only from the pairing done when a batch
        // loads.
        if (isReferenceHidden()) {
            findViewById<RelativeLayout>(R.id.selectedReferenceLayout).visibility = View.GONE
        } else {
            setupSelectedReference()
        }

        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .showLastDivider()
                .marginResId(R.dimen.tb_margin_content, R.dimen.tb_space_zero)
                .build())
        // Every onLoadMore call builds and observes a new LiveData tied to the activity lifecycle,
        // which then stays observed until the activity is destroyed.
        recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // withLatestFrom drops a batch that arrives before selectedReferences has emitted
                // anything, so such a page would never reach the adapter.
                loadTasks(page)
                        .toFlowable(BackpressureStrategy.DROP)
                        .withLatestFrom(selectedReferenceViewModel.selectedReferences.toFlowable(this@AbstractFinderTaskActivity)) { posts, selectedHistories ->
                            posts to selectedHistories
                        }
                        .toViewState()
                        .toLiveData()
                        .observe(this@AbstractFinderTaskActivity, Observer {
                            when (it?.state) {
                                State.SUCCESS -> it.payload?.let { (posts, selectedHistories) ->
                                    adapter.addTasks(posts)
                                    // Re-marks selection across all rows, including those added by
                                    // earlier pages.
                                    adapter.updateSelected(selectedHistories)
                                    adapter.notifyDataSetChanged()
                                }
                                State.ERROR -> ErrorConsumer().accept(it.throwable)
                                // do nothing
                                else ->
                                    Unit
                            }
                        })
            }
        })
        // Default source: the organization's token-paged tasks. The blocks below replace it, so
        // precedence runs taskFlowStatus, then stage, then smartGroup, then this default.
        var loadAllTasks = repository.getPagedTasks(organizationId, pageToken)
                .map { pagedTasks ->
                    pageToken = pagedTasks.nextPageToken
                    pagedTasks.result
                }
        smartGroup?.let {
            // Today is handled only here. loadTasks has no Today branch, so later pages for it
            // come from the organization token load or stay empty.
            loadAllTasks = when (it.pair.second) {
                Today -> repository.getTasksUntilToday(project?.get_id())
                Uncompleted -> repository.getTaskPageSimple(project?.get_id(), 1, 20)
                Completed -> repository.getProjectTasks(project?.get_id(), 1, 20)
            }
        }
        stage?.let {
            loadAllTasks = if (it.isLocked) {
                // Arguments are id, page size 20, page 1. This order differs from
                // getTaskPageSimple and getProjectTasks, which take page before size.
                repository.getTaskPageList(stage!!.get_id(), 20, 1)
            } else {
                // zip emits only after both sources emit, and it places the stage tasks before the
                // first page of the paged list.
                Observable.zip(
                        repository.getStageTasks(stage!!.get_id()),
                        repository.getTaskPageList(stage!!.get_id(), 20, 1)) { posts, tasks ->
                    posts + tasks
                }
            }
        }
        taskFlowStatus?.let {
            // The token is still null on this first call, so the first task-flow page is requested
            // without one.
            loadAllTasks = repository.getTaskPageToken(it.id, "all", pageToken, 20)
                    .map { response ->
                        pageToken = response.nextPageToken
                        response.result
                    }
        }
        // A failed first load is passed on as an error, so it reaches the observer's error branch.
        loadAllTasks
                .toFlowable(BackpressureStrategy.DROP)
                .withLatestFrom(selectedReferenceViewModel.selectedReferences.toFlowable(this)) { posts, selectedHistories ->
                    posts to selectedHistories
                }
                .toViewState()
                .toLiveData()
                .observe(this, Observer {
                    when (it?.state) {
                        State.SUCCESS -> it.payload?.let { (posts, selectedHistories) ->
                            if (posts.isEmpty()) {
                                findViewById<TextView>(R.id.placeHolder).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.placeHolder).text = getString(R.string.reference_empty)
                                findViewById<TextView>(R.id.placeHolder).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_reference_empty, 0, 0)
                            } else {
                                findViewById<TextView>(R.id.placeHolder).visibility = View.GONE
                                adapter.addTasks(posts)
                                adapter.updateSelected(selectedHistories)
                                adapter.notifyDataSetChanged()
                            }
                        }
                        State.ERROR -> ErrorConsumer().accept(it.throwable)
                        // do nothing
                        else -> Unit
                    }
                })
    }

    abstract fun getOrganizationId(): String?
    abstract fun loadProject(): Project?
    abstract fun isReferenceHidden(): Boolean
    abstract fun getSmartGroup(): DefSmartGroup?
    abstract fun getStage(): Stage?
    abstract fun getTaskFlowStatus(): TaskFlowStatus?
    abstract fun createAdapter(): TaskSelectAdapter
    abstract fun onTasksSelected(selectedReferences: List<TbObject>?)

    /**
     * Wires the selection bar. It must run after selectedReferenceViewModel and adapter are set,
     * because its observers use both.
     */
    private fun setupSelectedReference() {
        findViewById<RelativeLayout>(R.id.selectedReferenceLayout).visibility = View.VISIBLE
        bottomSheetFragment = BottomSheetFragment.newInstance()
        bottomSheetFragment.setDismissListener(object : BottomSheetFragment.DismissListener {
            override fun onCancel() {
                findViewById<TextView>(R.id.selectedReferenceText).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_expand, 0)
            }
        })
        // Restores the expand arrow whenever the back stack no longer holds the "bottom_sheet"
        // fragment, for example after a back press pops it.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.findFragmentByTag("bottom_sheet") == null) {
                findViewById<TextView>(R.id.selectedReferenceText).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_expand, 0)
            }
        }

        // Clicks are ignored while the selected count is 0. Otherwise each click toggles the
        // sheet: it is added to the back stack and shown if absent, or dismissed if present.
        selectedReferenceLayout.clicks()
                .toFlowable(BackpressureStrategy.DROP)
                .withLatestFrom(selectedReferenceViewModel.selectedCount.toFlowable(this))
                { _, size -> size }
                .filter { it != 0 }
                .doOnNext {
                    supportFragmentManager?.let { fragmentManager ->
                        val fragment: Fragment? = fragmentManager.findFragmentByTag("bottom_sheet")
                        if (fragment == null) {
                            Analytics.newEvent().putResource(R.string.analytics_select_tasks, R.string.action_tab_tasks).track(R.string.title_activity_select_references)
                            val ft = fragmentManager.beginTransaction()
                            // Added under the "bottom_sheet" tag, the same tag the lookups use.
                            // The toggle and the back-stack listener depend on that match.
                            ft.add(R.id.container, bottomSheetFragment, "bottom_sheet").addToBackStack("bottom_sheet").commit()
                            bottomSheetFragment.show()
                            findViewById<TextView>(R.id.selectedReferenceText).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_collapse, 0)
                        } else {
                            bottomSheetFragment.dismiss()
                        }
                    }
                }
                .subscribe()
        // Copies each selected entry's value into a new TbObject holding type, objectId and title.
        // An empty result is filtered out, so this path never calls onTasksSelected with an empty
        // list.
        confirmBtn.clicks()
                .toFlowable(BackpressureStrategy.DROP)
                .withLatestFrom(selectedReferenceViewModel.selectedReferences.toFlowable(this))
                { _, selectedReferences ->
                    val selectedItems = ArrayList<TbObject>(selectedReferences.size)
                    selectedReferences.forEach {
                        selectedItems.add(TbObject(it.value.type, it.value.objectId, it.value.title))
                    }
                    selectedItems
                }
                .filter { it.isNotEmpty() }
                .doOnNext {
                    onTasksSelected(it)
                }
                .subscribe()

        // Any change to the selection re-marks the whole adapter, keeping rows in step with edits
        // made in the bottom sheet.
        selectedReferenceViewModel.selectedReferences.observe(this, Observer { selected ->
            selected?.let {
                adapter.updateSelected(selected)
                adapter.notifyDataSetChanged()
            }
        })
        selectedReferenceViewModel.selectedCount.observe(this, Observer { size ->

            selectedReferenceText.text = String.format(getString(R.string.link_selected), size)
            // Grey signals that nothing is selected; the confirm click filter already drops empty
            // selections.
            confirmBtn.setTextColor(ContextCompat.getColor(this, if (size == 0) com.lanvaza.account.R.color.tb_color_grey_85 else com.lanvaza.account.R.color.tb_color_blue))
        })
    }

    /**
     * The home arrow hides the keyboard and goes back, but the super result is still returned for
     * every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            KeyboardUtils.hideKeyboard(currentFocus)
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Starts from an empty Observable, and each block below may overwrite it, so the last matching
     * source wins. For example, with only an organization id and an empty pageToken, it returns an
     * empty stream and nothing is added.
     */
    fun loadTasks(page: Int): Observable<List<Task>> {
        var loadTasks = Observable.empty<List<Task>>()
        organizationId?.let {
            // A null or empty token means the previous response was the last page.
            loadTasks = if (pageToken.isNullOrEmpty().not()) {
                repository.getPagedTasks(organizationId, pageToken)
                        .map { pagedTasks ->
                            pageToken = pagedTasks.nextPageToken
                            pagedTasks.result
                        }
            } else Observable.empty()
        }
        smartGroup?.let {
            // Only Uncompleted and Completed are paged here. Other smart groups keep whatever the
            // organization block produced.
            if (it.pair.second == Uncompleted) {
                loadTasks = repository.getTaskPageSimple(project?.get_id(), page, 20)
            } else if (smartGroup!!.pair.second == Completed) {
                loadTasks = repository.getProjectTasks(project?.get_id(), page, 20)
            }
        }
        stage?.let {
            if (it.isLocked) {
                loadTasks = repository.getTaskPageList(stage!!.get_id(), 20, page)
            } else {
                // Stage tasks are joined only to page 1, matching the first load in onCreate.
                loadTasks = if (page == 1) {
                    Observable.zip(
                            repository.getStageTasks(stage!!.get_id()),
                            repository.getTaskPageList(stage!!.get_id(), 20, page)) { posts, tasks ->
                        posts + tasks
                    }
                } else {
                    repository.getTaskPageList(stage!!.get_id(), 20, page)
                }
            }
        }
        // Task-flow paging continues only while the last response returned a non-empty token.
        if (taskFlowStatus != null && pageToken.isNullOrEmpty().not()) {
            loadTasks = repository.getTaskPageToken(taskFlowStatus?.id, "all", pageToken, 20)
                    .map { response ->
                        pageToken = response.nextPageToken
                        response.result
                    }
        }
        return loadTasks
    }
}
