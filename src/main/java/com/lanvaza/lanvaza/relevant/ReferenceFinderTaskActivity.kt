/*
 * Lets the user pick tasks from a scope given by intent extras (organization, smart group, stage
 * or workflow status) and returns them to the caller as an activity result. onCreate picks one
 * task source, converts it to a Flowable and pairs each task list with the current selection from
 * SelectedReferenceViewModel; the result reaches the adapter through LiveData. Scrolling calls
 * loadTasks for later pages, which are appended to loadedTasks. In single-select mode a tapped
 * task is confirmed in a dialog and returned at once. Otherwise checks update the view model, a
 * bottom bar shows the count, and the confirm button returns every selected reference.
 * searchKeyword is shared state that carries the next page token from one organization or status
 * request to the next.
 */
package com.lanvaza.lanvaza.relevant

import android.app.Activity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.binding.rx.view.ViewClickObservable
import com.divider.decoration.HorizontalDivider
import com.google.gson.Gson
import com.lanvaza.LifecycleBinder
import com.lanvaza.logic.TaskHelper
import com.lanvaza.model.History
import com.lanvaza.model.Organization
import com.lanvaza.model.Project
import com.lanvaza.model.Stage
import com.lanvaza.model.Task
import com.lanvaza.model.TbObject
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.util.DialogUtil
import com.lanvaza.lanvaza.util.EventTracker
import com.lanvaza.lanvaza.widget.EndlessScrollListener as BaseEndlessScrollListener
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.ToastUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.android.synthetic.main.activity_reference_finder_list.*
import java.io.Serializable
import java.util.ArrayList

/**
 * The result is set in three places, each under the "data_obj" extra: a single Task, an ArrayList
 * of TbObject, or another activity's result passed through by onActivityResult.
 */
class ReferenceFinderTaskActivity : BaseActivity() {

    /**
     * Serializes a checked Task into the History payload, so the selection keeps the whole task as
     * JSON.
     */
    private val gson = Gson()
    private val taskService = TaskHelper()

    private var project: Project? = null
    private var organization: Organization? = null
    private var taskStage: Stage? = null
    private var taskStatus: TaskFlowStatus? = null
    private var smartGroup: SmartGroup2? = null
    /**
     * Starts as null and holds only the nextPageToken from the last organization or status
     * response, which is sent back as the token for the next request.
     */
    private var searchKeyword: String? = null
    private lateinit var adapter: TaskSelectionAdapter
    /**
     * Accumulates every page shown so far; the initial load replaces its contents and onLoadMore
     * appends to it.
     */
    private val loadedTasks = ArrayList<Task>()
    /**
     * Assigned only in setupSelectedReferenceBar, so it stays uninitialized in single-select mode.
     */
    private lateinit var bottomSheetFragment: BottomSheetFragment
    private lateinit var selectedReferenceViewModel: SelectedReferenceViewModel



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reference_finder_list)
        setSupportActionBar(toolbar)
        // The as? casts give null when an extra is absent or has another type, which leaves that
        // scope unset.
        project = intent.extras.getSerializable("project") as? Project
        organization = intent.extras.getSerializable("organization") as? Organization
        val t = intent.extras.getSerializable("taskStage")
        if (t != null) {
            taskStage = t as Stage
        }
        val sG = intent.extras.getSerializable("smartGroup")
        if (sG != null) {
            smartGroup = sG as SmartGroup2
        }
        taskStatus = intent.extras.getSerializable("taskStatus") as? TaskFlowStatus

        // Titles are applied in order, so the last scope present wins: status over smart group
        // over stage over the default text.
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
            setTitle(getString(R.string.detached_task))
            if (taskStage != null) setTitle(taskStage!!.name)
            if (smartGroup != null) setTitle(smartGroup?.groupInfo()?.first)
            taskStatus?.let { setTitle(it.name) }
        }

        selectedReferenceViewModel = ViewModelProviders.of(this).get(SelectedReferenceViewModel::class.java)
        // Absent extra means multi-select mode, which shows the selected-reference bar and wires
        // checkbox handling instead of tap-to-send.
        val isShareSingleSelect = intent.extras.getBoolean("share_single_select", false)
        if (isShareSingleSelect) {
            selectedReferenceLayout.visibility = View.GONE
        } else {
            setupSelectedReferenceBar()
        }

        // Setting up task list view
        adapter = TaskSelectionAdapter(this)
        if (isShareSingleSelect) {
            adapter.setShareSingleListener(object : TaskSelectionAdapter.ShareSingleListener {
                override fun onClick(task: Task) {
                    val view = LayoutInflater.from(this@ReferenceFinderTaskActivity).inflate(R.layout.dialog_content, null)
                    view.findViewById<TextView>(R.id.content).setText(R.string.share_file_to_task)
                    // Nothing is returned unless the user confirms; on confirm the result carries
                    // the task and the project's _defaultCollectionId, and the activity closes.
                    DialogUtil.showConfirmDialog(this@ReferenceFinderTaskActivity, R.string.confirm_send, view, DialogInterface.OnClickListener { _, _ ->
                        val data = Intent()
                        data.putExtra("data_obj", task as Serializable)
                        data.putExtra("data_obj_id", project?._defaultCollectionId)
                        this@ReferenceFinderTaskActivity.setResult(Activity.RESULT_OK, data)
                        this@ReferenceFinderTaskActivity.finish()
                    })
                }

            })
        } else {
            adapter.setSelectionListener(object : TaskSelectionAdapter.SelectionListener {
                override fun onTaskChecked(task: Task, checked: Boolean) {
                    // The History record is built on every check change, but only the select
                    // branch uses it; unselecting needs only the task id.
                    val history = History().apply {
                        objectId = task._id
                        type = "task"
                        title = task.content
                        projectTitle = project?.name
                        payload = gson.toJson(task)
                    }
                    if (checked) {
                        // When the view model rejects the selection, the checkbox state is not
                        // rolled back here; the user only sees the limit toast.
                        if (!selectedReferenceViewModel.select(task._id, history)) {
                            LinkLimit.instance()
                            ToastUtils.showToast(String.format(getString(R.string.link_limit_tip), 9))
                        }
                    } else {
                        selectedReferenceViewModel.unselect(task._id)
                    }
                }

            })
        }

        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        val dividerItemDecoration = HorizontalDivider.DividerBuilder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .showLastDivider()
                .marginResId(R.dimen.tb_margin_content, R.dimen.tb_space_zero)
                .build()

        recyclerView.addItemDecoration(dividerItemDecoration)
        // Paging is driven by this listener, which calls loadTasks with the page number supplied
        // by the base endless-scroll class.
        recyclerView.addOnScrollListener(LoadMoreScrollListener(layoutManager, layoutManager))

        // Create task observable according to intent extras
        var observable: Observable<List<Task>> = taskService.getOrganizationTasks(organization?._id, searchKeyword).map { it ->
            searchKeyword = it.nextPageToken
            it.result
        }
        if (smartGroup != null) {
            // Only the Uncompleted and Completed types request page 1 with 20 items; Today has no
            // page arguments, and loadTasks has no Today branch.
            observable = when (smartGroup!!.groupInfo().second) {
                TaskGroupAdapter.SmartGroup.SmartGroupType.Today -> {
                    taskService.getTodayTasks(project?._id)
                }
                TaskGroupAdapter.SmartGroup.SmartGroupType.Uncompleted -> {
                    taskService.getUncompletedTasks(project?._id, 1, 20)
                }
                TaskGroupAdapter.SmartGroup.SmartGroupType.Completed -> {
                    taskService.getCompletedTasks(project?._id, 1, 20)
                }
            }
        }
        if (taskStage != null) {
            observable = if (taskStage!!.isLocked) {
                taskService.getStageTasks(taskStage!!._id, 20, 1)
            } else {
                // combineLatest emits once both requests have emitted, putting the stage's direct
                // tasks ahead of the first page of its other tasks; locked stages skip the direct
                // list.
                Observable.combineLatest(taskService.getStageDirectTasks(taskStage!!._id), taskService.getStageTasks(taskStage!!._id, 20, 1), BiFunction<List<Task>, List<Task>, List<Task>> { directTasks, detachedTasks ->
                    val resultList = ArrayList(directTasks)
                    resultList.addAll(detachedTasks)
                    resultList
                })
            }
        }
        if (taskStatus != null) {
            observable = taskService.getTasksByStatus(taskStatus!!.id, "all", this.searchKeyword, 20).map {
                searchKeyword = it.nextPageToken
                it.result
            }
        }
        // A failed request becomes an empty list, which shows the placeholder instead of an error.
        // withLatestFrom drops any task list that arrives before the selection publisher has
        // emitted.
        LifecycleBinder.toLiveData(observable.toFlowable(BackpressureStrategy.DROP)
                .onErrorResumeNext { _: Throwable -> Flowable.just(emptyList<Task>()) }
                .withLatestFrom(LifecycleBinder.toPublisher(selectedReferenceViewModel.selectedReferences(), this)) { tasks: List<Task>, selected: Map<String, History> -> Pair(tasks, selected) })
                .observe(this, Observer {
                    it?.run {
                        // On an empty result the previously loaded tasks and the adapter contents
                        // are left as they were; only the placeholder is shown.
                        if (first.isEmpty()) {
                            placeHolder.visibility = View.VISIBLE
                            placeHolder.text = getString(R.string.place_holder_tip_task_group)
                            placeHolder.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_place_holder_task, 0, 0)
                        } else {
                            placeHolder.visibility = View.GONE
                            // Clearing first makes this emission replace, not extend, what is
                            // shown; the adapter receives a copy of the list.
                            loadedTasks.clear()
                            loadedTasks.addAll(first)
                            adapter.setTasks(ArrayList(loadedTasks))
                            adapter.setSelected(second)
                            adapter.notifyDataSetChanged()
                        }
                    }
                })

    }

    /**
     * Runs only in multi-select mode and wires four flows: bar clicks toggle the bottom sheet,
     * confirm clicks return the selection, and two observers keep the checkmarks and the count
     * text in sync.
     */
    private fun setupSelectedReferenceBar() {
        selectedReferenceLayout.visibility = View.VISIBLE
        bottomSheetFragment = BottomSheetFragment.Companion.newInstance()
        bottomSheetFragment.setOnHideListener(object : BottomSheetFragment.BottomSheetListener {
            override fun onHide() {
                selectedReferenceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0)
            }
        })

        // Each bar click is paired with the latest selected count, so clicks are ignored while
        // nothing is selected.
        ViewClickObservable.clicks(selectedReferenceLayout).toFlowable(BackpressureStrategy.DROP)
                .withLatestFrom(LifecycleBinder.toPublisher(selectedReferenceViewModel.selectedCount(), this), { _: Any,
                                                                                                    count: Int ->
                    count
                })
                .filter {
                    it != 0
                }
                .doOnNext {
                    supportFragmentManager?.run {
                        val fragment = findFragmentByTag("bottom_sheet")
                        // The "bottom_sheet" tag decides the toggle: if no fragment has it, the
                        // sheet is added on the back stack and expanded; otherwise it is
                        // collapsed, and onHide later turns the arrow back up.
                        if (fragment == null) {
                            EventTracker.getInstance()
                                    .putProperty(R.string.a_eprop_control, R.string.a_control_input_bar)
                                    .track(R.string.a_event_open_selected_list)
                            beginTransaction().add(R.id.selected_reference_container, bottomSheetFragment, "bottom_sheet")
                                    .addToBackStack("bottom_sheet").commit()
                            bottomSheetFragment.expand()
                            selectedReferenceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0)

                        } else {
                            bottomSheetFragment.collapse()
                        }
                    }
                }.subscribe()

        ViewClickObservable.clicks(confirmBtn).toFlowable(BackpressureStrategy.DROP).withLatestFrom(LifecycleBinder.toPublisher(
                selectedReferenceViewModel.selectedReferences(), this), { _: Any,
                                                                          selected: Map<String, History> ->
            ArrayList<TbObject>(selected.size).apply {
                selected.forEach {
                    add(TbObject(it.value.type, it.value.objectId, it.value.title))
                }
            }
        })
                .filter { it.isNotEmpty() }
                .doOnNext {
                    val data = Intent()
                    data.putExtra("data_obj", it as ArrayList<*>)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }.subscribe()
        // Refreshes the checkmarks whenever the selection changes, including changes made from the
        // bottom sheet.
        selectedReferenceViewModel.selectedReferences().observe(this, Observer {
            it?.run {
                adapter.setSelected(this)
                adapter.notifyDataSetChanged()
            }
        })

        selectedReferenceViewModel.selectedCount().observe(this, Observer {
            selectedReferenceText.text = String.format(getString(R.string.link_selected), it)
            // A null or non-zero count colors the button blue, and only 0 grays it; for example 0
            // gives grey and 3 gives blue.
            confirmBtn.setTextColor(ContextCompat.getColor(this, if (it == null || it != 0) R.color.tb_color_blue else R.color.tb_color_grey_85))
        })
    }


    /**
     * Uses the same precedence as onCreate, with later ifs overriding earlier ones. If no branch
     * applies, Observable.empty() emits nothing and no page is appended. For example, a Today
     * smart group with no organization token loads nothing more.
     */
    fun loadTasks(page: Int): Observable<List<Task>> {
        var observable: Observable<List<Task>> = Observable.empty()
        // An empty or null token ends organization paging, since there is no next page to ask for.
        if (organization != null && !searchKeyword.isNullOrEmpty()) {
            observable = taskService.getOrganizationTasks(organization?._id, this.searchKeyword).map {
                searchKeyword = it.nextPageToken
                it.result
            }
        }
        if (smartGroup != null) {
            // Unlike getStageTasks, these calls take the page before the size of 20.
            if (smartGroup!!.groupInfo().second == TaskGroupAdapter.SmartGroup.SmartGroupType.Uncompleted) {
                observable = taskService.getUncompletedTasks(project?._id, page, 20)
            } else if (smartGroup!!.groupInfo().second == TaskGroupAdapter.SmartGroup.SmartGroupType.Completed) {
                observable = taskService.getCompletedTasks(project?._id, page, 20)
            }
        }
        if (taskStage != null) {
            observable = if (taskStage!!.isLocked) {
                taskService.getStageTasks(taskStage!!._id, 20, page)
            } else if (page == 1) {
                Observable.combineLatest(taskService.getStageDirectTasks(taskStage!!._id), taskService.getStageTasks(taskStage!!._id, 20, page), BiFunction<List<Task>, List<Task>, List<Task>> { directTasks, detachedTasks ->
                    val resultList = ArrayList(directTasks)
                    resultList.addAll(detachedTasks)
                    resultList
                })
            } else {
                taskService.getStageTasks(taskStage!!._id, 20, page)
            }
        }
        // Status paging also needs a token, so it stops once the previous response returned an
        // empty or null nextPageToken.
        if (taskStatus != null && !searchKeyword.isNullOrEmpty()) {
            observable = taskService.getTasksByStatus(taskStatus?.id, "all", this.searchKeyword, 20).map {
                searchKeyword = it.nextPageToken
                it.result
            }
        }
        return observable
    }

    /**
     * The base class receives layoutManager.
     */
    inner class LoadMoreScrollListener(private val manager: LinearLayoutManager, layoutManager: LinearLayoutManager) :
            BaseEndlessScrollListener(layoutManager) {
        /**
         * Each page is paired with the latest selection, so newly shown rows get their checkmarks.
         */
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            LifecycleBinder.toLiveData(loadTasks(page).toFlowable(BackpressureStrategy.DROP)
                    .withLatestFrom(LifecycleBinder.toPublisher(selectedReferenceViewModel.selectedReferences(), this@ReferenceFinderTaskActivity)) { posts: List<Task>, selected: Map<String, History> ->
                        Pair(posts, selected)
                    })
                    .observe(this@ReferenceFinderTaskActivity, Observer {
                        it?.run {
                            // Appending keeps earlier pages; the adapter is handed a fresh copy of
                            // the full list.
                            loadedTasks.addAll(this.first)
                            adapter.setTasks(ArrayList(loadedTasks))
                            adapter.setSelected(this.second)
                            adapter.notifyDataSetChanged()
                        }
                    })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 13 and 14 are the request codes start uses. A successful result with data for either
        // code is passed on unchanged as this activity's own result, and the activity closes.
        if (resultCode == Activity.RESULT_OK && (requestCode == 14 || requestCode == 13) && data != null) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Hiding the keyboard before going back keeps the soft keyboard from staying open
                // over the previous screen.
                KeyboardUtils.hideKeyboard(currentFocus)
                onBackPressed()
            }
            else -> {
            }
        }
        // super is still called for every item, including home after the back press.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @kotlin.jvm.JvmStatic
        fun start(activity: Activity, project: Project?, organization: Organization?, stage: Stage?, status: TaskFlowStatus?, smartGroup: SmartGroup2?, singleSelect: Boolean) {
            val intent = Intent(activity, ReferenceFinderTaskActivity::class.java).apply {
                putExtra("taskStage", stage)
                putExtra("taskStatus", status)
                putExtra("project", project)
                putExtra("organization", organization)
                putExtra("smartGroup", smartGroup)
                putExtra("share_single_select", singleSelect)
            }
            if (singleSelect) activity.startActivityForResult(intent, 13) else activity.startActivityForResult(intent, 14)
        }
    }
}
