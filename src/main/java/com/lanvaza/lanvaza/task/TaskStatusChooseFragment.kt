/*
 * Shows a list of task flow statuses and lets the user pick one. The list comes from the fragment
 * arguments, or the presenter loads it by task flow id and returns it through onStatusListLoaded.
 * When the user picks a status, source paths 1 and 3 wait for the done menu item: path 1 sends a
 * task update through the presenter and path 3 hands the status to the host callback. Any other
 * path reports the pick right away. onAttach must run first, because it reads the arguments and
 * creates the presenter that onActivityCreated and the update calls use.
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
import com.lanvaza.lanvaza.client.rx.APIErrorAction
import com.lanvaza.lanvaza.task.field.RequiredFieldSupplementActivity
import com.lanvaza.util.widget.fragment.BaseFragment
import com.lanvaza.utils.ToastUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_task_status_choose.*
import java.util.ArrayList

class TaskStatusChooseFragment : BaseFragment(), StatusItemListener, TaskFlowStatusLoadView, TaskUpdateErrorHandler {
    /**
     * Assigned only in initAdapter, so selection callbacks depend on the list having been shown
     * first.
     */
    private lateinit var adapter: StatusAdapter

    /**
     * Null means no list came in the arguments and none has loaded yet, which makes
     * onActivityCreated ask the presenter for it.
     */
    private var statusList: List<TaskFlowStatus>? = null

    /**
     * Read from the arguments and defaults to 0, so a missing value takes the report-on-pick path.
     */
    private var sourcePath: Int = 0
    private var taskFlowId: String? = null
    private var configId: String? = null
    private var sprintId: String? = null
    private var showRouteMore: Boolean = false
    private var selectedStatus: TaskFlowStatus? = null

    /**
     * True enables the done item and makes initAdapter preselect the first list entry.
     */
    private var readyForUpdate: Boolean = false
    private var task: Task? = null

    /**
     * Set only when the host activity implements TaskStatusCallback; otherwise every callback
     * notification is skipped.
     */
    private var callback: TaskStatusCallback? = null

    lateinit var mPresenter: TaskStatusChoosePresenter

    // Source paths 1 and 3 confirm the choice through the done menu item
    private val shouldShowDoneAction: Boolean
        get() = sourcePath == 1 || sourcePath == 3

    private fun initAdapter() {
        if (readyForUpdate) {
            // Replaces any status passed in the arguments with the first entry, so that entry is
            // highlighted.
            selectedStatus = statusList?.get(0)
        }
        // The adapter keeps only the selected id, so later highlight changes go through
        // updateSelectedId.
        adapter = StatusAdapter(statusList, selectedStatus?.id, showRouteMore, this)
        recyclerView.adapter = adapter
    }

    override fun onTaskFlowStatusSelected(taskFlowStatus: TaskFlowStatus) {
        this.selectedStatus = taskFlowStatus
        this.readyForUpdate = true
        // Rebuilds the menu so onCreateOptionsMenu can enable the done item now that
        // readyForUpdate is true.
        activity?.invalidateOptionsMenu()
        adapter.updateSelectedId(taskFlowStatus.id)
        if (!shouldShowDoneAction) {
            callback?.onStatusChosen(taskFlowStatus)
        }
    }

    override fun onStatusListLoaded(list: List<TaskFlowStatus>?) {
        this.statusList = list
        initAdapter()
    }

    override fun onStatusListLoadFailed() {
        callback?.onStatusLoadFailed()
    }

    override fun onTaskUpdated(taskDelta: TaskDelta) {
        ToastUtils.showToast(R.string.task_update_success)
        // Only success sets RESULT_OK; the failure path finishes without a result.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun onTaskUpdateFailed() {
        ToastUtils.showToast(R.string.task_update_fail)
        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_task_status_choose, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        supportActionBar?.title = resources.getString(R.string.select_task_status)
        // A list from the arguments is shown at once. Otherwise it is loaded when a task flow id
        // exists, and without one the list stays empty.
        if (statusList == null) {
            if (taskFlowId != null) {
                mPresenter.loadTaskFlowStatuses(taskFlowId!!)
            }
        } else {
            initAdapter()
        }
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        //分割线
        val builder = HorizontalDividerItemDecoration.Builder(context)
        builder.colorResId(R.color.tb_color_grey_85)
        builder.sizeResId(R.dimen.tb_divider_height)
        // Indents each divider by the normal spacing at the start and none at the end;
        // showLastDivider also draws one under the final row.
        builder.marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
        builder.showLastDivider()
        recyclerView.addItemDecoration(builder.build())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // request code used when asking for the missing required fields
            7451 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Retries the update with the status id and task returned by the supplement
                    // screen, reusing the stored config and sprint ids; either value is null if
                    // its extra is absent.
                    val taskFlowStatusId = data?.getStringExtra("taskFlowStatusId")
                    val task = data?.getSerializableExtra("task") as Task?
                    mPresenter.updateTaskFlowStatus(task, taskFlowStatusId, configId, null, sprintId)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TaskStatusCallback) {
            callback = context
        }
        // The fragment acts as both the load view and the update error handler for the presenter.
        mPresenter = TaskStatusChoosePresenter(this, this)
        arguments?.apply {
            // The as? cast gives null when the argument is missing or is not a List, and this
            // leads to the presenter load.
            statusList = getSerializable("data_obj")
                            as? List<TaskFlowStatus>
            selectedStatus = getSerializable("ready_for_update_status")
                            as? TaskFlowStatus
            showRouteMore = getBoolean("is_show_route_more")
            sourcePath = getInt("source_path_extra", 0)
            readyForUpdate = getBoolean("is_ready_for_update")
            task = getSerializable("task") as? Task
            configId = getString("config_id")
            sprintId = getString("sprint_id")
            taskFlowId = getString("task_flow_id")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Nothing is inflated here, so when the menu has no action_done item the block is skipped.
        val itemDone = menu?.findItem(R.id.action_done)
        if (itemDone != null) {
            itemDone.isVisible = shouldShowDoneAction
            itemDone.setIcon(if (readyForUpdate) R.drawable.ic_done_active else R.drawable.ic_done)
            // The done item stays disabled until a status is picked or readyForUpdate arrives as
            // true.
            itemDone.isEnabled = readyForUpdate
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
            }
            R.id.action_done -> {
                // Other source paths ignore the done tap.
                when (sourcePath) {
                    1 -> {
                        mPresenter.updateTaskFlowStatus(task, selectedStatus?.id, configId, null, sprintId)
                    }
                    3 -> {
                        callback?.onStatusChosen(selectedStatus)
                    }
                }
            }
        }
        // Always returns the superclass result, even after handling the item here.
        return super.onOptionsItemSelected(item)
    }

    companion object {

        @JvmStatic
        fun newInstance(task: Task?, configId: String?, list: List<TaskFlowStatus>?, readyForUpdateStatus: TaskFlowStatus?,
                        taskFlowId: String?, showRouteMore: Boolean, sourceCome: Int, readyForUpdate: Boolean, sprintId: String?): TaskStatusChooseFragment {
            val fragment = TaskStatusChooseFragment()
            val bundle = Bundle()
            bundle.apply {
                // A list that is not an ArrayList is stored as null; the fragment then loads the
                // statuses by taskFlowId instead.
                putSerializable("data_obj", list as? ArrayList<TaskFlowStatus>)
                putSerializable("ready_for_update_status", readyForUpdateStatus)
                putString("task_flow_id", taskFlowId)
                putSerializable("task", task)
                putString("sprint_id", sprintId)
                putString("config_id", configId)
                putBoolean("is_show_route_more", showRouteMore)
                // Stored under the same key that onAttach reads back into sourcePath.
                putInt("source_path_extra", sourceCome)
                putBoolean("is_ready_for_update", readyForUpdate)
            }

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onTaskUpdateError(requestName: String?, task: Task?, e: Throwable?) {
        // A MissingFieldException opens the supplement screen with the request code handled in
        // onActivityResult; any other error goes to APIErrorAction and closes the screen.
        if (e is MissingFieldException) {
            // When the task or request name is null, nothing happens and the screen stays open.
            if (task != null && requestName != null) {
                RequiredFieldSupplementActivity.startForResult(this, task, requestName, null, null,
                        null, null, null, 7451)
            }
        } else {
            APIErrorAction().accept(e)
            onTaskUpdateFailed()
        }
    }
}
