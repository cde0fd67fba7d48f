package app.tasks

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.common.ActivityNavigator
import app.core.TaskRepository
import schedulers.SchedulerProvider
import app.taskstatus.TaskStatusDialogFragment
import com.lanvaza.model.Task
import com.lanvaza.model.response.TaskDelta
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.lanvaza.task.TaskDetailActivity
import com.lanvaza.todo.R
import com.lanvaza.todo.ui.list.TodoTaskView
import com.lanvaza.utils.ToastUtils
import io.reactivex.disposables.Disposable

class TaskActionHandler {
    /**
     * One repository per handler, shared by the direct toggle and by the dialog's status callback.
     */
    private val repository = TaskRepository()

    private fun showProgress(view: TodoTaskView, @Suppress("UNUSED_PARAMETER") disposable: Disposable) {
        view.showProgressBar()
    }

    private fun hideProgress(view: TodoTaskView) {
        view.dismissProgressBar()
    }

    /**
     * 标记任务完成/未完成
     *
     * @param doneState 是否完成
     * @param task      任务数据模型对象
     * @param view      TODO 界面
     */
    private fun onDoneSuccess(doneState: Boolean, task: Task, view: TodoTaskView, data: Task) {
        // The local task's flag is updated, but the view receives the Task that the server
        // returned as data.
        ToastUtils.showToastRes(if (doneState) R.string.task_mark_complete_success else R.string.task_mark_undo_success)
        task.isDone = doneState
        view.updateTaskSuc(data, true)
    }

    private fun onDoneError(view: TodoTaskView, task: Task, throwable: Throwable) {
        // isDone is left untouched on failure, since only onDoneSuccess writes it on this path.
        view.setDoneError(throwable, R.string.task_mask_complete_failed, task)
    }

    /**
     * 打开任务详情页
     */
    fun openTaskDetail(fragmentOrActivity: Any, task: Task, requestCode: Int) {
        val bundle = Bundle()
        // Only the id is passed, under the same data_obj_id key that MainTabsFragment uses;
        // fragmentOrActivity is handed to ActivityNavigator.startForResult as is.
        bundle.putString("data_obj_id", task.get_id())
        ActivityNavigator.startForResult(fragmentOrActivity, TaskDetailActivity::class.java, requestCode, bundle)
    }

    /**
     * 完成或者未完成任务操作，Y/N
     *
     * @param task 任务数据模型对象
     */
    fun toggleDone(context: Context, task: Task, mView: TodoTaskView) {
        // The target state is the inverse of the current flag; for example, a done task is sent
        // false.
        val marked = !task.isDone
        if (task.taskFlowStatusId == null) {
            // 没有任务流状态时直接切换完成状态
            repository.setTaskDone(task.get_id(), marked)
                .observeOn(SchedulerProvider.observeScheduler())
                .doOnSubscribe { disposable -> showProgress(mView, disposable) }
                .doOnTerminate { hideProgress(mView) }
                .subscribe({ onDoneSuccess(marked, task, mView, it) }, { throwable -> onDoneError(mView, task, throwable) })
        } else {
            // The fragment manager is chosen by the context's type. When neither branch matches,
            // fm stays null and run is skipped, so the tap has no effect.
            val fm: FragmentManager?
            if (context is Fragment) {
                fm = context.childFragmentManager
            } else if (context is AppCompatActivity) {
                fm = context.supportFragmentManager
            } else {
                fm = null
            }
            // 有任务流状态时通过状态选择弹窗切换
            fm?.run {
                val dialogFragment = TaskStatusDialogFragment.newInstance(task)
                dialogFragment.show(
                    this,
                    "",
                    object : TaskStatusDialogFragment.StatusClickListener {
                        override fun onStatusClicked(taskFlowStatus: TaskFlowStatus) {
                            val id = task.get_id()
                            val taskFlowStatusId = taskFlowStatus.id
                            repository.updateTaskStatus(id, taskFlowStatusId, null, null)
                                .observeOn(SchedulerProvider.observeScheduler())
                                .doOnSubscribe { disposable -> onSubscribe(disposable) }
                                .doAfterTerminate { onTerminate() }
                                .subscribe(
                                    { onStatusUpdated(task, taskFlowStatus, mView, it) },
                                    { t ->
                                        onStatusUpdateError(
                                            mView,
                                            taskFlowStatus,
                                            task,
                                            t
                                        )
                                    }
                                )
                        }

                        private fun onSubscribe(@Suppress("UNUSED_PARAMETER") disposable: Disposable) {
                        }

                        private fun onTerminate() {

                        }

                        private fun onStatusUpdated(
                            task: Task,
                            taskFlowStatus: TaskFlowStatus,
                            view: TodoTaskView,
                            taskDelta: TaskDelta
                        ) {
                            // The task is changed in place, so every holder of this Task object
                            // sees the new status.
                            task.taskFlowStatus = taskFlowStatus
                            task.taskFlowStatusId = taskFlowStatus.id
                            // This comparison runs before isDone is overwritten, so the second
                            // argument tells the view whether the done flag changed. For example,
                            // a not-done task moved to a status whose delta has done=true gets
                            // true, and then isDone becomes true.
                            if (task.isDone != taskDelta.done) {
                                view.updateTaskSuc(task, true)
                            } else {
                                view.updateTaskSuc(task, false)
                            }
                            task.isDone = taskDelta.done!!
                            ToastUtils.showToastRes(R.string.task_switch_status_success)
                        }

                        private fun onStatusUpdateError(
                            view: TodoTaskView,
                            taskFlowStatus: TaskFlowStatus,
                            task: Task,
                            throwable: Throwable
                        ) {
                            view.updateStatusError(taskFlowStatus, task, throwable)
                        }

                    }
                )
            }
        }
    }
}
