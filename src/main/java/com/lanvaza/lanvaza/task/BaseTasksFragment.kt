/*
 * An abstract fragment base for task boards and task tables. It turns user actions into presenter
 * calls, and it feeds bus events and activity results back into the presenter. The user actions
 * are adding, renaming and deleting stages, picking a sort order, toggling the group chooser and
 * opening custom views. Subclasses must assign presenter and supply the container, app type,
 * anchor view, loading indicator and filter flag. onViewCreated resumes the presenter when it is
 * set and then subscribes to bus events. Screens launched with request codes 1203, 6 and 1204
 * report back through onActivityResult.
 */
package com.lanvaza.lanvaza.task

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.lanvaza.model.Stage
import com.lanvaza.model.Task
import com.lanvaza.model.TaskCustomView
import com.lanvaza.model.TaskList
import com.lanvaza.lanvaza.common.event.TaskFilterQuery
import com.lanvaza.lanvaza.project.ProjectFeatureChecker
import com.lanvaza.lanvaza.lanvaza.activity.TaskGroupListEditActivity
import com.lanvaza.lanvaza.snapper.event.ChangeKanbanConfigEvent
import com.lanvaza.lanvaza.snapper.event.NewKanbanConfigEvent
import com.lanvaza.lanvaza.snapper.event.NewRepeatedTaskEvent
import com.lanvaza.lanvaza.snapper.event.NewTaskCustomViewEvent
import com.lanvaza.lanvaza.snapper.event.NewTasksEvent
import com.lanvaza.lanvaza.snapper.event.RemoveTaskCustomViewEvent
import com.lanvaza.lanvaza.snapper.event.RemoveTaskEvent
import com.lanvaza.lanvaza.snapper.event.UpdateTaskCustomViewEvent
import com.lanvaza.lanvaza.snapper.event.UpdateTaskEvent
import com.lanvaza.todo.R
import com.lanvaza.utils.ToastUtils
import app.core.ProjectGroup
import app.core.RolePermissions
import app.common.ActivityNavigator
import app.common.Analytics
import app.rxbus.RxBus
import com.lanvaza.lanvaza.task.SortDialog.SortDialogBuilder
import com.lanvaza.lanvaza.task.SortDialog.SortDialogListener
import com.lanvaza.util.widget.fragment.BaseCommonFragment

/**
 * The TaskListSelectionView callbacks below (showCustomViews, showCustomView, showEmptyState,
 * showTaskList) each start by hiding the loading indicator.
 */
abstract class BaseTasksFragment : BaseCommonFragment(), TaskListSelectionView {

    /**
     * Shared by nearly every method here. Reading it before a subclass assigns it throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var presenter: TaskBoardPresenter
    /**
     * Rebuilt each time the chooser opens. The private setter means outside code can only read it.
     */
    var listFragment: SmartTaskGroupChooseFragment? = null
        private set

    /**
     * Despite its name, no dialog is shown; it only records an analytics event. The type property
     * depends on whether the presenter's feature is a light task board, and a null feature takes
     * the else branch.
     */
    private fun showBoardHintDialog() {
        if (presenter.feature != null && presenter.feature.isLightTaskBoard) {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.text_task_table_fragment_459)
                    .putResource(R.string.a_eprop_control, R.string.a_control_project_detail_add_button)
                    .putResource(R.string.a_eprop_type, R.string.text_project_detail_activity_4ef)
                    .track(R.string.a_event_added_content)
        } else {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.text_task_table_fragment_459)
                    .putResource(R.string.a_eprop_control, R.string.a_control_project_detail_add_button)
                    .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_51c)
                    .track(R.string.a_event_added_content)
        }
    }

    /**
     * Maps a sort key to a string resource for analytics. Unknown keys fall back to the same
     * resource as "custom". For example, "duedate" gives _4df and "foo" gives _4f0.
     */
    private fun sortMethodToResId(sortMethod: String): Int = when (sortMethod) {
        "custom" -> R.string.text_base_tasks_fragment_4f0
        "created_asc" -> R.string.text_base_tasks_fragment_4d2
        "created_desc" -> R.string.text_base_tasks_fragment_4d3
        "startdate" -> R.string.text_base_tasks_fragment_516
        "startdate_desc" -> R.string.text_base_tasks_fragment_517
        "duedate" -> R.string.text_base_tasks_fragment_4df
        "priority" -> R.string.text_search_result_navigator_505
        "updated" -> R.string.text_base_tasks_fragment_527
        else -> R.string.text_base_tasks_fragment_4f0
    }

    /**
     * The view container that the group chooser fragment is added into by toggleListFragment.
     */
    @IdRes
    protected abstract fun getContainerId(): Int
    /**
     * Selects the wording of the stage dialogs: TABLE gets its own strings, and every other value
     * uses the else branch.
     */
    abstract fun getAppType(): AppType
    /**
     * May be null, in which case a 1203 result shows no snackbar.
     */
    abstract fun getAnchorView(): View?
    protected abstract fun showLoading(isLoading: Boolean)
    /**
     * Receives whether any filters remain after a matching filter event.
     */
    protected abstract fun setFilterApplied(filterIsApplied: Boolean)

    fun getBoardId(): String {
        val feature = presenter.feature
        return if (feature == null || "lanvaza://tasks" == feature.url) {
            "task_board"
        } else String.format("custom_application_board_%s", feature.id)
    }

    /**
     * 打开任务详情
     */
    private fun openTaskDetail(task: Task, v: View) {
        // Only the task id is passed to the detail screen; the clicked view is not used.
        val extras = Bundle()
        extras.putString("data_obj_id", task._id)
        ActivityNavigator.startFragmentWithExtras(this, TaskDetailActivity::class.java, extras)
    }

    /**
     * A null task returns before the presenter sees anything. Otherwise the presenter is told
     * about the task first, then a long snackbar offers an action that opens its detail.
     */
    fun showTaskSnackbar(task: Task?, anchorView: View) {
        if (null == task) {
            return
        }
        presenter.onTaskAdded(task)

        Snackbar.make(anchorView, R.string.text_entry_detail_activity_6eb, Snackbar.LENGTH_LONG)
                .setAction(R.string.text_task_file_fragment_b23) { v -> openTaskDetail(task, v) }.show()
    }

    /**
     * Builds a fresh chooser from the presenter's project, lists, custom views, current list id
     * and feature, with this fragment as the selection callback. The lists are passed as
     * ArrayList.
     */
    private fun createTaskListFragment() {
        val project = presenter.project
        val lists = presenter.taskLists as ArrayList
        val customViews = presenter.customViews as ArrayList
        listFragment = SmartTaskGroupChooseFragment.newInstance(project, lists, customViews, presenter.currentTaskListId, this, presenter.feature)
    }

    /**
     * Toggles the group chooser. When it is visible, the back stack is popped and loading is
     * hidden. Otherwise a new chooser is created, added with a back-stack entry and animations,
     * and loading is shown. Because of that back-stack entry, onBackPressed also closes it.
     */
    protected fun toggleListFragment() {
        val manager = childFragmentManager
        // listFragment is null on the first call, so the first toggle always opens.
        if (listFragment != null && listFragment!!.isVisible) {
            manager.popBackStack()
            showLoading(isLoading = false)
        } else {
            createTaskListFragment()
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.text_task_table_fragment_485)
                    .track(R.string.a_event_open_task_group_list)
            manager.beginTransaction()
                    .setCustomAnimations(com.lanvaza.account.R.anim.chooser_in, com.lanvaza.account.R.anim.chooser_out,
                            com.lanvaza.account.R.anim.chooser_in, com.lanvaza.account.R.anim.chooser_out)
                    .add(getContainerId(), listFragment!!)
                    .addToBackStack(null)
                    .commit()
            showLoading(isLoading = true)
        }
    }

    /**
     * 删除 stage，有任务的 stage 需要要求用户确认
     */
    fun requestDeleteStage(stage: Stage, taskCount: Int? = null) {
        // A detached fragment has no context for a dialog, so the request is dropped.
        if (context == null) {
            return
        }
        // Only an explicit zero deletes without confirmation; null or any other count asks first.
        // For example, (stage, 0) deletes at once and (stage, 3) opens the dialog.
        if (taskCount != null && taskCount == 0) {
            presenter.deleteStage(stage)
            return
        }
        val resId = when (getAppType()) {
            AppType.TABLE -> R.string.text_base_tasks_fragment_1242
            else -> R.string.text_base_tasks_fragment_1241
        }
        // Only the positive button deletes. Cancel or a touch outside closes the dialog with no
        // presenter call.
        MaterialDialog.Builder(requireContext())
                .content(resId)
                .positiveColorRes(com.lanvaza.account.R.color.tb_color_red)
                .positiveText(R.string.confirm)
                .negativeColorRes(R.color.tb_color_grey_50)
                .negativeText(com.lanvaza.account.R.string.cancel)
                .canceledOnTouchOutside(true)
                .onPositive { materialDialog, dialogAction -> onDeleteStageConfirmed(stage, materialDialog, dialogAction) }
                .show()
    }

    /**
     * Passes no task count, so this path always asks for confirmation.
     */
    fun deleteStage(stage: Stage) {
        requestDeleteStage(stage)
    }

    /**
     * Reached only from the positive button. It makes the same presenter call as the zero-count
     * path.
     */
    private fun onDeleteStageConfirmed(stage: Stage, materialDialog: MaterialDialog, dialogAction: DialogAction) {
        presenter.deleteStage(stage)
    }

    /**
     * The new stage is added under the given parent's id once the input passes onInsertStageInput.
     */
    fun showAddStageDialog(parent: Stage) {
        if (context == null) {
            return
        }
        val resId = when (getAppType()) {
            AppType.TABLE -> R.string.text_base_tasks_fragment_6dd
            else -> R.string.text_base_tasks_fragment_6db
        }
        val hintResId = when (getAppType()) {
            AppType.TABLE -> R.string.text_base_tasks_fragment_1452
            else -> R.string.text_base_tasks_fragment_1451
        }
        // allowEmptyInput is true, so the dialog itself accepts blank text; onInsertStageInput is
        // what rejects it.
        MaterialDialog.Builder(requireContext())
                .title(resId)
                .titleColorRes(R.color.tb_color_grey_22)
                .input(hintResId /* hint */, 0 /* prefill */, true /* allowEmptyInput */) { materialDialog, charSequence -> onInsertStageInput(parent, materialDialog, charSequence) }
                .positiveText(R.string.action_done)
                .negativeColorRes(R.color.tb_color_grey_50)
                .negativeText(com.lanvaza.account.R.string.cancel)
                .canceledOnTouchOutside(true)
                .show()
    }

    /**
     * Empty or whitespace-only input shows a toast and adds nothing. Other input is trimmed, so "
     * Doing " becomes "Doing".
     */
    private fun onInsertStageInput(parentStage: Stage, materialDialog: MaterialDialog, charSequence: CharSequence) {
        if (charSequence.toString().isBlank()) {
            ToastUtils.showToastRes(R.string.text_add_task_group_activity_1504)
            return
        }
        presenter.addStage(parentStage._id, charSequence.toString().trim())
    }

    /**
     * The input is prefilled with the stage's current name.
     */
    fun showRenameStageDialog(stage: Stage) {
        if (context == null) {
            return
        }
        val resId = when (getAppType()) {
            AppType.TABLE -> R.string.text_base_tasks_fragment_1450
            else -> R.string.text_base_tasks_fragment_144f
        }
        MaterialDialog.Builder(requireContext())
                .title(resId)
                .titleColorRes(R.color.tb_color_grey_22)
                .input(null /* hint */, stage.name /* prefill */, true /* allowEmptyInput */) { materialDialog, charSequence -> onRenameStageInput(stage, materialDialog, charSequence) }
                .negativeColorRes(R.color.tb_color_grey_50)
                .negativeText(com.lanvaza.account.R.string.cancel)
                .positiveText(R.string.done)
                .canceledOnTouchOutside(true)
                .show()
    }

    /**
     * Blank input is rejected with the same toast as in onInsertStageInput, and nothing is
     * renamed.
     */
    private fun onRenameStageInput(stage: Stage, materialDialog: MaterialDialog, charSequence: CharSequence) {
        if (charSequence.toString().isBlank()) {
            ToastUtils.showToastRes(R.string.text_add_task_group_activity_1504)
            return
        }
        // Removes leading and trailing characters whose code is at most that of a space, which
        // includes control characters.
        val name = charSequence.toString().trim { it <= ' ' }
        if (name != stage.name) {
            presenter.updateStageName(stage._id, name)
        }
    }

    /**
     * Passes no method filter, so every sort method the builder offers is shown.
     */
    @SuppressLint("InflateParams")
    fun openSortDialog() {
        showTaskSortDialog()
    }

    @SuppressLint("InflateParams")
    fun showTaskSortDialog(visibleSortMethods: Array<String>? = null) {
        val project = presenter.project
        val projectPermission = ProjectFeatureChecker().also { it.setProject(project) }
        val projectRole = presenter.project.roleLevel
        val builder = SortDialogBuilder(requireContext(), presenter.sortMethod, ProjectGroup.isLightProject(project))
                .setOnSortListener(object : SortDialogListener {
                    // Records the chosen key for analytics before handing it to
                    // presenter.setToast.
                    override fun onSortSelected(sortMethod: String) {
                        Analytics.newEvent()
                                .putResource(R.string.a_eprop_page, R.string.text_task_table_fragment_485)
                                .putResource(R.string.a_eprop_control, R.string.a_control_task_panel_menu)
                                .putResource(R.string.a_eprop_type, sortMethodToResId(sortMethod))
                                .track(R.string.a_event_order_in_filter)
                        presenter.setToast(sortMethod)
                    }

                    // Dismissing the dialog asks the presenter to save its sort method.
                    override fun onCancel() {
                        presenter.saveSortMethod()
                    }
                })
        if (!ProjectGroup.isLightProject(project)) {
            // The start-date option follows the project feature check. The cancel option is shown
            // only for viewer or member roles.
            builder.setStartDateVisible(projectPermission.isStartDateEnabled)
                    .setCancelVisible(RolePermissions.isViewerRoleId(projectRole) || RolePermissions.isMemberRoleId(projectRole))
        }
        // When given, the dialog is limited to the listed sort keys.
        if (visibleSortMethods != null) {
            builder.setVisibleMethods(*visibleSortMethods)
        }
        builder.build().show()
    }

    /**
     * Opens the editor with request code 1204, whose result replaces presenter.customViews. A null
     * project opens nothing.
     */
    override fun showCustomViews(customViews: List<TaskCustomView>) {
        showLoading(false)
        if (null != presenter.project) {
            EditCustomViewActivity.start(this, customViews, presenter.project, 1204)
        }
    }

    /**
     * Started without a request code, so onActivityResult handles nothing from this screen.
     */
    override fun showCustomView(customView: TaskCustomView) {
        showLoading(isLoading = false)
        if (null != presenter.project) {
            TaskCustomViewActivity.start(this, customView, presenter.project)
        }
    }

    /**
     * Results that are not RESULT_OK are ignored. 1203 carries the created Task under "data_obj".
     * 6 comes from the group editor opened in showEmptyState. 1204 comes from EditCustomViewActivity
     * opened in showCustomViews.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Records analytics first, then shows the snackbar only when there is an anchor view. The
        // safe cast turns a missing or non-Task extra into null, which showTaskSnackbar ignores.
        if (requestCode == 1203) {
            showBoardHintDialog()
            val anchorView = getAnchorView()
            anchorView?.let { showTaskSnackbar(data?.getSerializableExtra("data_obj") as? Task, it) }
        } else if (requestCode == 6) {
            // The group editor may have changed the lists, so they are fetched again.
            presenter.refreshTaskLists()
        } else if (requestCode == 1204) {
            // Replaces the presenter's list outright. Missing data or a missing extra gives null.
            presenter.customViews = data?.getParcelableArrayListExtra("result_task_custom_views")
        }
    }

    /**
     * Opens the group list editor with request code 6, whose OK result triggers refreshTaskLists.
     */
    override fun showEmptyState() {
        showLoading(isLoading = false)
        if (null != presenter.project) {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.text_task_table_fragment_485)
                    .track(R.string.a_event_edit_task_group_list)
            ActivityNavigator.startFragmentWithObject(this, TaskGroupListEditActivity::class.java, presenter.project, 6)
        }
    }

    /**
     * Hides loading in every case. It returns true after popping a child entry, such as the
     * chooser, and false so the caller handles the back press when the child stack is empty.
     */
    override fun onBackPressed(): Boolean {
        showLoading(isLoading = false)
        val manager = childFragmentManager
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // presenter is lateinit and assigned by subclasses. onResume runs only if it was set before
        // this point, while the subscriptions below are made either way.
        if (::presenter.isInitialized) {
            presenter.onResume()
        }
        subscribeToEvents()
    }

    /**
     * 订阅事件
     */
    private fun subscribeToEvents() {
        // Each subscription uses observeOwner with this fragment as owner. Every handler below
        // only forwards the event, or a field of it, to the presenter. This runs on each
        // onViewCreated.
        RxBus.observeOwner(this, NewKanbanConfigEvent::class.java)
                .subscribe { event -> onNewKanbanConfig(event) }

        RxBus.observeOwner(this, ChangeKanbanConfigEvent::class.java)
                .subscribe { event -> onChangeKanbanConfig(event) }

        RxBus.observeOwner(this, NewTasksEvent::class.java)
                .subscribe { event -> onNewTasks(event) }

        RxBus.observeOwner(this, NewRepeatedTaskEvent::class.java)
                .subscribe { event -> onNewRepeatedTask(event) }

        RxBus.observeOwner(this, UpdateTaskEvent::class.java)
                .subscribe { event -> onUpdateTask(event) }

        RxBus.observeOwner(this, RemoveTaskEvent::class.java)
                .subscribe { event -> onRemoveTask(event) }

        RxBus.observeOwner(this, TaskFilterQuery::class.java)
                .subscribe { event ->
                    onBoardFilterEvent(event)
                }

        RxBus.observeOwner(this, NewTaskCustomViewEvent::class.java)
                .subscribe { event -> onNewTaskCustomView(event) }

        RxBus.observeOwner(this, UpdateTaskCustomViewEvent::class.java)
                .subscribe { event -> onUpdateTaskCustomView(event) }

        RxBus.observeOwner(this, RemoveTaskCustomViewEvent::class.java)
                .subscribe { event -> onRemoveTaskCustomView(event) }
    }

    /**
     * An empty task id is ignored, so no refresh is requested.
     */
    private fun onNewRepeatedTask(event: NewRepeatedTaskEvent) {
        if (event.taskId.isNotEmpty()) {
            presenter.refreshTask(event.taskId)
        }
    }

    private fun onUpdateTask(event: UpdateTaskEvent) {
        presenter.onTaskUpdated(event)
    }

    private fun onRemoveTask(event: RemoveTaskEvent) {
        presenter.onTaskRemoved(event)
    }

    /**
     * Events for other boards are ignored. The filter flag is read from the presenter after the
     * update, so an empty filter list clears it.
     */
    private fun onBoardFilterEvent(event: TaskFilterQuery) {
        if (event.keyword == getBoardId()) {
            presenter.setFilterMethods(event.filters)
            setFilterApplied(presenter.filterMethods.isNotEmpty())
        }
    }

    private fun onNewTaskCustomView(event: NewTaskCustomViewEvent) {
        presenter.onCustomViewAdded(event)
    }

    private fun onUpdateTaskCustomView(event: UpdateTaskCustomViewEvent) {
        presenter.onCustomViewUpdated(event)
    }

    private fun onRemoveTaskCustomView(event: RemoveTaskCustomViewEvent) {
        presenter.onTaskCustomViewRemoved(event)
    }

    /**
     * Forwards the whole new config object.
     */
    private fun onNewKanbanConfig(event: NewKanbanConfigEvent) {
        presenter.onKanbanConfigAdded(event.kanbanConfig)
    }

    /**
     * Only the delta is forwarded, so the presenter applies it to the config it already holds.
     */
    private fun onChangeKanbanConfig(event: ChangeKanbanConfigEvent) {
        presenter.onKanbanConfigUpdated(event.kanbanConfigDelta)
    }

    /**
     * Hands the whole batch of new tasks to the presenter in a single call.
     */
    private fun onNewTasks(event: NewTasksEvent) {
        presenter.addTasks(event.tasks)
    }

    /**
     * Called when a list is chosen in the chooser. It only hides loading; the chooser itself stays
     * in place.
     */
    override fun showTaskList(taskList: TaskList) {
        // taskList 选择后回调
        showLoading(false)
    }

    /**
     * Only TABLE is matched by name in the when expressions; TASK_BOARD takes their else branches.
     */
    enum class AppType {
        TABLE,
        TASK_BOARD,
    }

    companion object
}
