/*
 * Shows the tasks of one project custom view in a refreshable, endlessly scrolling list. From this
 * list the user can open, favorite, unfavorite or delete a task, and change its done state or flow
 * status. onCreate reads the custom view and project from the intent and wires the adapter, view
 * model, scroll listener and event bus, then starts the first load through updateRefreshing. Each
 * action calls the view model and observes the returned LiveData for this activity, then updates
 * the progress bar and adapter from the LOADING, SUCCESS or ERROR state. RxBus update and remove
 * events keep the shown rows in step with changes made on other screens.
 */
package com.lanvaza.lanvaza.task

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.client.exceptions.HttpForbiddenException
import com.lanvaza.exception.MissingFieldException
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.TaskCustomView
import com.lanvaza.model.response.FavoriteData
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.permission.task.TaskAction
import com.lanvaza.permission.task.TaskPermissionExpert
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.snapper.event.RemoveTaskEvent
import com.lanvaza.lanvaza.snapper.event.UpdateTaskEvent
import com.lanvaza.lanvaza.task.field.RequiredFieldSupplementActivity
import com.lanvaza.lanvaza.widget.EndlessScrollListener
import com.lanvaza.State
import com.lanvaza.utils.ToastUtils
import app.common.ActivityNavigator
import app.common.Analytics
import app.common.DialogUtils
import lanvaza.error.ErrorConsumer
import kotlinx.android.synthetic.main.activity_custom_view.*
import app.rxbus.RxBus
import app.taskstatus.TaskStatusDialogFragment
import app.util.ViewState
import app.util.observeUntilDone

class TaskCustomViewActivity : BaseActivity(),
        TaskCardAdapter.TaskCardListener,
        TaskCardAdapter.TaskPermissionProvider,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * The bottom-sheet menu is built on the first long click and reused afterwards; its custom
     * view is rebound for the current task in every showTaskMenu call.
     */
    private var menuDialog: MaterialDialog? = null
    /**
     * Internal so that EndlessScrollListenerImpl can append pages; it is assigned in onCreate
     * before any listener can fire.
     */
    internal lateinit var adapter: TaskCardAdapter
    internal lateinit var viewModel: TaskListViewModel
    /**
     * Read in onCreate before the factory creates the view model, because the factory passes it
     * in; the cast to non-null Project throws if the PROJECT extra is missing.
     */
    internal lateinit var project: Project
    /**
     * Kept so that onRefresh can reset its paging state after a full reload.
     */
    private lateinit var endlessScrollListener: EndlessScrollListener

    /**
     * Runs for every state the favorite LiveData emits. The bar is dismissed first and shown again
     * only on LOADING, so it stays up just while loading. On success the flag comes from the
     * returned FavoriteData, not from the requested action.
     */
    private fun onFavoriteResult(task: Task, viewState: ViewState<FavoriteData>?) {
        dismissProgressBar()
        when (viewState?.state) {
            State.SUCCESS -> {
                viewState?.payload?.let {
                    ToastUtils.showToastRes(R.string.project_now_favorite)
                    task.setIsFavorite(it.isFavorite)
                }
            }
            State.ERROR -> ToastUtils.showToastRes(R.string.project_set_favorite_error)
            State.LOADING -> showProgressBar()
            else -> {}
        }
    }

    /**
     * Handles states the same way as onFavoriteResult, but on success it also replaces the row so
     * that the card shows the new flag.
     */
    private fun onUnfavoriteResult(task: Task, viewState: ViewState<FavoriteData>?) {
        dismissProgressBar()
        when (viewState?.state) {
            State.SUCCESS -> {
                viewState?.payload?.let {
                    ToastUtils.showToastRes(R.string.task_cancel_favorite)
                    task.setIsFavorite(it.isFavorite)
                    adapter.replaceTask(task)
                }
            }
            State.ERROR -> ToastUtils.showToastRes(R.string.task_cancel_favorite_error)
            State.LOADING -> showProgressBar()
            else -> {}
        }
    }

    /**
     * The row is removed only when the success carries the deleted task; a null payload leaves the
     * list unchanged.
     */
    private fun onDeleteResult(task: Task, viewState: ViewState<Task>?) {
        dismissProgressBar()
        when (viewState?.state) {
            State.SUCCESS -> {
                if (viewState?.payload != null) {
                    ToastUtils.showToastRes(R.string.recycle_task_success)
                    adapter.removeTask(task)
                }
            }
            State.ERROR -> ToastUtils.showToastRes(R.string.recycle_task_failed)
            State.LOADING -> showProgressBar()
            else -> {}
        }
    }

    /**
     * statusName fills the placeholder in can_not_change_status. Touches outside the dialog don't
     * close it, so only the button does.
     */
    private fun showCannotChangeStatus(statusName: String) {
        MaterialDialog.Builder(this)
                .title(R.string.status_cant_change)
                .content(String.format(getString(R.string.can_not_change_status), statusName))
                .canceledOnTouchOutside(false)
                .positiveText(R.string.good)
                .onPositive { dialog, _ -> dialog.dismiss() }
                .show()
    }

    /**
     * Both subscriptions pass this activity as owner. An update merges its data into the loaded
     * task with the same _id. The row is then dropped if the merged task is archived and redrawn
     * otherwise. Events for tasks not in this list are ignored.
     */
    private fun subscribeToEvents() {
        RxBus.observeOwner(this, UpdateTaskEvent::class.java)
                .subscribe { updateTaskEvent ->
                    val task: Task? = adapter.getTasks().find { it._id == updateTaskEvent.taskId }
                    if (task != null) {
                        task.mergeUpdateData(updateTaskEvent.data)
                        if (task.isArchived) {
                            adapter.removeTask(task)
                        } else {
                            adapter.replaceTask(task)
                        }
                    }
                }
        RxBus.observeOwner(this, RemoveTaskEvent::class.java)
                .subscribe { removeTaskEvent ->
                    val task = removeTaskEvent.task
                    if (task != null) {
                        adapter.removeTask(task)
                    }
                }
    }

    /**
     * InflateParams is suppressed because the menu layout is inflated with no parent, for use as
     * the dialog's custom view.
     */
    @SuppressLint("InflateParams")
    private fun showTaskMenu(task: Task, expert: TaskPermissionExpert) {
        val dialog = menuDialog
        // The first call inflates the layout and builds the dialog. Later calls reuse the same
        // view, so each visibility and click listener below must be reset for the current task
        // every time.
        val menuView = if (dialog == null) {
            val menuLayout = LayoutInflater.from(this).inflate(R.layout.view_bottom_sheet_task_list_menu, null)
            menuDialog = MaterialDialog.Builder(this).customView(menuLayout, false).build()
            menuLayout
        } else {
            dialog.customView!!
        }

        // Exactly one of favorite and unfavorite is visible, chosen by the task's current flag.
        menuView.findViewById<View>(R.id.layout_unfavorite).visibility = if (task.isFavorite) View.VISIBLE else View.GONE
        menuView.findViewById<View>(R.id.layout_favorite).visibility = if (task.isFavorite) View.GONE else View.VISIBLE
        // no delete permission then hide delete button
        menuView.findViewById<View>(R.id.layout_delete).visibility =
                if (expert.hasPermission(TaskAction.MOVE_TO_RECYCLE_BIN)) View.VISIBLE else View.GONE
        // The request starts and its result is observed for this activity, while the menu closes
        // at once without waiting for the result.
        menuView.findViewById<View>(R.id.layout_favorite).setOnClickListener {
            this@TaskCustomViewActivity.viewModel.favorite(task)
                    .observe(this@TaskCustomViewActivity,
                            Observer { viewState -> this@TaskCustomViewActivity.onFavoriteResult(task, viewState) })
            menuDialog?.dismiss()
        }

        menuView.findViewById<View>(R.id.layout_unfavorite).setOnClickListener {
            this@TaskCustomViewActivity.viewModel.unfavorite(task).observe(this@TaskCustomViewActivity, Observer { viewState ->
                onUnfavoriteResult(task, viewState)
            })
            menuDialog?.dismiss()
        }

        // The menu closes immediately. Deletion is requested only if the confirm dialog reports
        // true.
        menuView.findViewById<View>(R.id.layout_delete).setOnClickListener {
            DialogUtils.showConfirmDialog(this@TaskCustomViewActivity,
                    this@TaskCustomViewActivity.getString(R.string.is_sure_to_delete_task)) { isConfirm ->
                if (isConfirm) {
                    viewModel.deleteTask(task).observe(this@TaskCustomViewActivity, Observer { viewState ->
                        onDeleteResult(task, viewState)
                    })
                }
            }
            menuDialog?.dismiss()
        }

        menuDialog?.show()
    }

    /**
     * Records the analytics event, then opens TaskDetailActivity with the task id under
     * data_obj_id and request code 1000. onActivityResult has no branch for 1000, so that result
     * only reaches the superclass.
     */
    override fun onTaskClick(task: Task) {
        Analytics.newEvent()
                .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.a_method_click)
                .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_task_questionnaire)
                .track(R.string.a_event_enter_task_detail)

        val extras = Bundle()
        extras.putString("data_obj_id", task._id)
        ActivityNavigator.startActivityForResultWithExtras(this,
                TaskDetailActivity::class.java,
                1000,
                extras)
    }

    /**
     * The adapter asks for this once per task card; the request is passed straight to the view
     * model's permission binding.
     */
    override fun getPermissionExpert(task: Task): TaskPermissionExpert {
        return viewModel.bindTaskToPermissions(task)
    }

    /**
     * The permission expert decides whether the menu shows the delete entry.
     */
    override fun onTaskLongClick(task: Task) {
        showTaskMenu(task, viewModel.bindTaskToPermissions(task))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A 1001 or 1205 result changes the status only when it carries both a task and a
            // taskFlowStatus; otherwise it is ignored.
            1001, 1205 -> {
                // 1001 is the request code that onTaskDoneChanged passes to
                // RequiredFieldSupplementActivity. A result here therefore resumes a status change
                // that first needed missing fields.
                if (resultCode == Activity.RESULT_OK) {
                    val task = data?.getSerializableExtra("task") as Task?
                    val status = data?.getSerializableExtra("taskFlowStatus") as TaskFlowStatus?

                    if (status != null && task != null) {
                        viewModel.changeStatus(status, task)
                    }
                }
            }
        }

        // Runs for every request code, so base-class and fragment result handling still happens.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    /**
     * Order matters. project must be set before the factory runs. adapter and viewModel must exist
     * before subscribeToEvents and the scroll listener, whose callbacks use them. The first load
     * starts last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_view)
        // May be null; below it is only read with safe calls.
        val customView: TaskCustomView? = intent.getParcelableExtra("CUSTOM_VIEW")
        project = intent.getSerializableExtra("PROJECT") as Project

        setSupportActionBar(toolbar)
        supportActionBar?.let { actionBar ->
            if (customView?.id == "all_task_custom_view") {
                actionBar.setTitle(R.string.view_task_menu)
            } else {
                actionBar.title = customView?.name
            }
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        swipe_layout.setOnRefreshListener(this)

        // Starts empty; onRefresh replaces the list and EndlessScrollListenerImpl appends pages to
        // it.
        adapter = TaskCardAdapter(this, mutableListOf(), customView?.icon, this, this)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycler_view.run {
            this.layoutManager = layoutManager
            this.adapter = this@TaskCustomViewActivity.adapter
        }

        val factory = CustomViewModelFactory(customView, this)

        // ViewModelProviders returns the existing model after a configuration change, so the
        // factory only runs when none exists yet.
        viewModel = ViewModelProviders.of(this, factory).get(TaskListViewModel::class.java)

        endlessScrollListener = EndlessScrollListenerImpl(layoutManager, this)

        subscribeToEvents()

        recycler_view.addOnScrollListener(endlessScrollListener)

        // Shows the spinner and calls onRefresh for the first page; a swipe gesture calls
        // onRefresh directly instead.
        updateRefreshing(true);
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Each call observes a new LiveData from loadTasks. The spinner stops on any emitted state,
     * LOADING included. On success the paging state is reset so that scrolling continues from the
     * first page. The empty label then shows only for an empty list, and the adapter's tasks are
     * replaced. A null payload leaves both the list and the label as they were.
     */
    override fun onRefresh() {
        viewModel.loadTasks().observe(this, Observer { viewState ->
            updateRefreshing(false)

            when (viewState?.state) {
                State.SUCCESS -> {
                    endlessScrollListener.reset()
                    viewState.payload?.let {
                        empty_tv.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                        adapter.setTasks(it)
                    }
                }
                State.ERROR -> ErrorConsumer().accept(viewState.throwable)
                else -> {}
            }
        })
    }

    /**
     * The synthetic swipe_layout lookup can be null, for example before setContentView; then
     * nothing happens, and no load starts. true shows the spinner and starts a load, while false
     * only hides it.
     */
    fun updateRefreshing(refreshing: Boolean) {
        val swipe = swipe_layout
        if (swipe != null) {
            swipe_layout.isRefreshing = refreshing
            if (refreshing) {
                onRefresh()
            }
        }
    }

    /**
     * Tasks with no flow status toggle done directly through updateDone. Tasks with a status go
     * through a status picker instead, and their done flag is taken from the server's reply to the
     * status change.
     */
    override fun onTaskDoneChanged(task: Task, done: Boolean) {
        val statusId = task.taskFlowStatusId
        if (statusId == null) {
            viewModel.updateDone(task, done).observe(this, Observer { viewState ->
                dismissProgressBar()
                when (viewState?.state) {
                    State.SUCCESS -> {
                        viewState.payload?.let {
                            // The toast and the local flag follow the returned isDone, not the
                            // requested done value.
                            ToastUtils.showToastRes(if (it.isDone) R.string.task_is_done else R.string.task_is_undo)
                            task.isDone = it.isDone
                            adapter.replaceTask(task)
                        }
                    }
                    State.ERROR -> ErrorConsumer().accept(viewState.throwable)
                    State.LOADING -> showProgressBar()
                    else -> {}
                }
            })
        } else {
            // When the view model knows the task's flow statuses, the dialog lists them with the
            // current id preselected. Otherwise the dialog is built from the task alone.
            val statuses = viewModel.findTaskFlowStatuses(task)
            val dialogFragment = statuses?.let {
                TaskStatusDialogFragment.newInstance(it, statusId)
            } ?: TaskStatusDialogFragment.newInstance(task)

            dialogFragment.show(supportFragmentManager, "", object : TaskStatusDialogFragment.StatusClickListener {
                override fun onStatusClicked(taskFlowStatus: TaskFlowStatus) {
                    viewModel.changeStatus(taskFlowStatus, task)
                            .observeUntilDone(this@TaskCustomViewActivity, Observer { viewState ->
                                dismissProgressBar()
                                when (viewState?.state) {
                                    State.SUCCESS ->
                                        viewState.payload?.let {
                                            ToastUtils.showToastRes(R.string.project_status_changed)
                                            // Status and id are set locally on every success. The
                                            // card is redrawn only when the returned done flag
                                            // differs from the task's current one.
                                            task.taskFlowStatus = taskFlowStatus
                                            task.taskFlowStatusId = taskFlowStatus.id
                                            if (task.isDone != it.done) {
                                                task.isDone = it.done
                                                adapter.replaceTask(task)
                                            }
                                        }
                                    // A forbidden error explains why the status can't be set.
                                    // Missing required fields open RequiredFieldSupplementActivity
                                    // with request code 1001, and its result comes back through
                                    // onActivityResult to apply the change. Other errors go to
                                    // ErrorConsumer.
                                    State.ERROR -> when (viewState.throwable) {
                                        is HttpForbiddenException -> showCannotChangeStatus(taskFlowStatus.name)
                                        is MissingFieldException -> {
                                            val expert = viewModel.bindTaskToPermissions(task)
                                            RequiredFieldSupplementActivity
                                                    .launch(this@TaskCustomViewActivity, task, taskFlowStatus,
                                                            null, null, expert,
                                                            project, 1001)
                                        }
                                        else -> ErrorConsumer().accept(viewState.throwable)
                                    }
                                    State.LOADING -> showProgressBar()
                                    else -> {}
                                }
                            })
                }
            })
        }
    }

    /**
     * Builds the intent with the CUSTOM_VIEW and PROJECT extras that onCreate reads.
     */
    companion object Launcher {
        private fun createIntent(context: Context, customView: TaskCustomView, project: Project): Intent {
            return Intent(context, TaskCustomViewActivity::class.java).apply {
                this.putExtra("CUSTOM_VIEW", customView)
                this.putExtra("PROJECT", project)
            }
        }

        fun start(fragment: Fragment, taskCustomView: TaskCustomView, project: Project) {
            // Nothing starts when the fragment has no context, as is the case while it is not
            // attached.
            fragment.context?.let {
                fragment.startActivity(createIntent(it, taskCustomView, project))
            }
        }
    }
}
