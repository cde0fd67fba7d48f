package com.lanvaza.lanvaza.me

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lanvaza.logic.TaskLogic
import com.lanvaza.model.Task
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.task.TaskDetailActivity
import com.lanvaza.lanvaza.task.scrum.BottomStatusSelectDialog
import com.lanvaza.lanvaza.util.TransactionUtil
import com.lanvaza.todo.ui.list.TodoTaskView
import com.lanvaza.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class TaskOperationHelper {

    private val taskLogic: TaskLogic = TaskLogic()

    /**
     * fragmentOrActivity is passed straight to TransactionUtil. The detail screen gets only the
     * task id, under the "data_obj_id" key.
     */
    fun openTaskDetail(fragmentOrActivity: Any, task: Task, requestCode: Int) {
        val bundle = Bundle()
        bundle.putString("data_obj_id", task._id)
        TransactionUtil.startActivityForResult(fragmentOrActivity, TaskDetailActivity::class.java, requestCode, bundle)
    }

    fun updateTaskStatus(context: Context, task: Task, mView: TodoTaskView) {
        val item = task
        // done is the toggled target state. item.isDone itself stays unchanged until the server
        // confirms.
        val done = !item.isDone
        if (item.taskFlowStatusId == null) {
            taskLogic.updateTaskDone(task._id, done)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { mView.showProgressBar() }
                    .doOnTerminate { mView.dismissProgressBar() }
                    .subscribe({ task2 ->
                        ToastUtils.showToast(if (done) R.string.toast_task_done_status else R.string.toast_task_undone_status)
                        item.isDone = done
                        mView.updateTaskSuc(task2, true)
                    }) { mView.setDoneError(it, R.string.toast_failed_to_change_task_status, item) }
        } else {
            // The dialog needs a FragmentManager taken from the host. If the context is neither a
            // Fragment nor an AppCompatActivity, fm is null and nothing happens.
            val fm = when (val host: Any = context) {
                is Fragment -> host.childFragmentManager
                is AppCompatActivity -> host.supportFragmentManager
                else -> null
            }

            if (fm != null) {
                BottomStatusSelectDialog.newInstanceForTask(task)
                        .showWithClickListener(fm, "", object : BottomStatusSelectDialog.StatusClickListener {
                            override fun onStatusClicked(taskFlowStatus: TaskFlowStatus) {
                                taskLogic.updateTaskStatusDelta(task._id, taskFlowStatus.id, null, null).observeOn(AndroidSchedulers.mainThread())
                                        .doOnSubscribe {  }.doAfterTerminate {  }.subscribe({
                                            item.taskFlowStatus = taskFlowStatus
                                            item.taskFlowStatusId = taskFlowStatus.id
                                            if (item.isDone != it.done) {
                                                mView.updateTaskSuc(task, true)
                                            } else {
                                                mView.updateTaskSuc(task, false)
                                            }
                                            item.isDone = it.done!!
                                            ToastUtils.showToast(R.string.toast_change_task_status_success)
                                        }, {
                                            // On failure the local status fields stay untouched.
                                            // The view gets the rejected status to handle.
                                            mView.updateStatusError(taskFlowStatus, task, it)
                                        })
                            }
                        })
            }
        }
    }
}
