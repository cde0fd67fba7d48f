/*
 * Lets the user pick a task flow status. onAttach reads its setup from the arguments written by
 * newInstance. Statuses are either passed in or loaded through TaskMovePresenter, and each pick
 * arrives in onStatusSelected. sourcePath decides what Done does. On path 1 it moves the task
 * through moveScrumTask. On path 3 it hands the pick to the host's TaskStageListener. On any other
 * path the Done item is hidden and each pick is reported at once. Presenter results come back
 * through onTaskDelta, onDone and onError.
 */
package com.lanvaza.lanvaza.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.exception.MissingFieldException
import com.lanvaza.model.Task
import com.lanvaza.model.response.TaskDelta
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.task.field.RequiredFieldSupplementActivity
import com.lanvaza.util.widget.fragment.BaseCommonFragment
import com.lanvaza.utils.ToastUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import lanvaza.error.ErrorConsumer
import kotlinx.android.synthetic.main.fragment_task_flow_status.*

class TaskFlowStatusFragment : BaseCommonFragment(), TaskStatusListener, TaskCallback, TaskFlowStatusCallback {

    private lateinit var adapter: TaskFlowStatusAdapter

    private var selectedStatus: TaskFlowStatus? = null
    private var task: Task? = null
    private var configId: String? = null
    private var sprintId: String? = null
    private var taskFlowId: String? = null
    // When true, the Done item is enabled and setupAdapter selects the first status. It becomes
    // true after any user pick.
    private var isReadyForUpdate: Boolean = false
    //sourcePath标志着当前页面的入口（1 或 3），不同入口的处理方式不同，需要区分出来
    private var sourcePath: Int = 0

    lateinit var mPresenter: TaskMovePresenter
    // Set only when the host activity implements TaskStageListener. Otherwise refresh and
    // status-change callbacks go nowhere.
    private var listener: TaskStageListener? = null

    private var statusList: List<TaskFlowStatus>? = null
    private var showRouteMore = false

    private fun setupAdapter() {
        if (isReadyForUpdate) {
            // When true, the first status replaces any selection passed in. A null statusList
            // clears the selection.
            selectedStatus = statusList?.get(0)
        }
        // A new adapter is built on each call, so a later load replaces the list and its selection
        // instead of updating them.
        adapter = TaskFlowStatusAdapter(statusList, selectedStatus?.id, showRouteMore, this)
        recyclerView.adapter = adapter
    }

    private fun isRouteEditable(): Boolean = sourcePath == 1 || sourcePath == 3

    // A MissingFieldException opens the required-field screen with request code 7451, and
    // onActivityResult retries the move with its result. Any other error is reported and the
    // screen closes.
    override fun onError(taskId: String?, task: Task?, e: Throwable?) {
        if (e is MissingFieldException) {
            if (task != null && taskId != null) {
                // 7451 must match the request code checked in onActivityResult.
                RequiredFieldSupplementActivity.startForResult(this, task, taskId, null, null, null, null, null, 7451)
            }
        } else {
            ErrorConsumer().accept(e)
            activity?.finish()
        }
    }

    override fun onDismiss() {
        listener?.onRefresh()
    }

    override fun onStatusesLoaded(statuses: List<TaskFlowStatus>) {
        statusList = statuses
        setupAdapter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        supportActionBar?.title = resources.getString(R.string.select_status)
        // Statuses passed in the arguments are shown directly; otherwise they are loaded by
        // taskFlowId and arrive through onStatusesLoaded. Without a taskFlowId nothing is loaded and
        // no adapter is set.
        if (statusList == null) {
            taskFlowId?.let {
                mPresenter.loadMoveTargets(it)
            }
        } else
            setupAdapter()

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
                .showLastDivider().build())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 7451 && resultCode == Activity.RESULT_OK) {
            // The retry uses the task and status id returned by the required-field screen, not
            // this fragment's task and selectedStatus. Any other result does nothing.
            val taskFlowStatusId = data?.getStringExtra("taskFlowStatusId")
            val taskInfo = data?.getSerializableExtra("task") as Task?
            mPresenter.moveScrumTask(taskInfo, taskFlowStatusId, configId, null, sprintId)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TaskStageListener)
            listener = context
        // The presenter is created before the view exists, so onActivityCreated can use it to load
        // statuses.
        mPresenter = TaskMovePresenter(this, this)
        arguments?.let {
            // Missing or mismatched values become null. newInstance stores statusList only when it
            // is an ArrayList, so other list types arrive here as null.
            statusList = it.getSerializable("data_obj") as? List<TaskFlowStatus>
            selectedStatus = it.getSerializable("selected_status") as? TaskFlowStatus
            showRouteMore = it.getBoolean("is_show_route_more")
            // With no source path the value is 0, which hides Done and reports each pick right
            // away.
            sourcePath = it.getInt("source_path_extra", 0)
            isReadyForUpdate = it.getBoolean("is_ready_for_update", false)
            task = it.getSerializable("task") as? Task
            configId = it.getString("config_id")
            sprintId = it.getString("sprint_id")
            taskFlowId = it.getString("task_flow_id")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val item = menu?.findItem(R.id.menuTaskStageDone)
        if (item != null) {
            // Hidden unless sourcePath is 1 or 3. While visible, it stays disabled with the plain
            // icon until a status is picked or isReadyForUpdate was passed as true.
            item.isVisible = isRouteEditable()
            item.setIcon(if (isReadyForUpdate) R.drawable.ic_done_active else R.drawable.ic_done)
            item.isEnabled = isReadyForUpdate
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_task_flow_status, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item?.itemId) {
            android.R.id.home -> activity?.onBackPressed()
            R.id.menuTaskStageDone -> {
                // The item is hidden on other paths. Path 1 moves this fragment's own task to the
                // selected status, and the outcome returns through onTaskDelta or onError. Path 3
                // only hands the status to the host.
                when (sourcePath) {
                    1 ->
                        mPresenter.moveScrumTask(task, selectedStatus?.id, configId, null, sprintId)
                    3 -> {
                        listener?.onStatusChanged(selectedStatus)
                    }
                }

            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onTaskDelta(taskDelta: TaskDelta) {
        ToastUtils.showToastRes(R.string.move_goal_success)
        // RESULT_OK tells the caller the task was moved. onDone finishes without setting a result.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun onDone() {
        ToastUtils.showToastRes(R.string.operate_success)
        activity?.finish()
    }

    override fun onStatusSelected(taskFlowStatus: TaskFlowStatus) {
        selectedStatus = taskFlowStatus
        isReadyForUpdate = true
        // Rebuilds the menu through onCreateOptionsMenu, so Done becomes enabled with the active
        // icon.
        activity?.invalidateOptionsMenu()
        adapter.setSelectedStatus(taskFlowStatus.id)
        if (!isRouteEditable()) listener?.onStatusChanged(taskFlowStatus)
    }

    companion object {

        @JvmStatic
        fun newInstance(task: Task?,
                        configId: String?,
                        statusList: List<TaskFlowStatus>?,
                        status: TaskFlowStatus?,
                        taskFlowId: String?,
                        showRouteMore: Boolean,
                        sourcePath: Int,
                        isReadyForUpdate: Boolean,
                        sprintId: String?
        ): TaskFlowStatusFragment {
            // Every value goes into the arguments bundle so that onAttach can restore it when the
            // fragment is recreated.
            return TaskFlowStatusFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("data_obj", statusList as? ArrayList<TaskFlowStatus>)
                    putSerializable("selected_status", status)
                    putString("task_flow_id", taskFlowId)
                    putSerializable("task", task)
                    putString("sprint_id", sprintId)
                    putString("config_id", configId)
                    putBoolean("is_show_route_more", showRouteMore)
                    putInt("source_path_extra", sourcePath)
                    putBoolean("is_ready_for_update", isReadyForUpdate)
                }
            }
        }
    }
}
