/*
 * Presenter that sends task moves and status lookups to TaskRepository and reports back on the
 * main thread. Successful moves and detaches go to TaskCallback.onTaskDelta. A failed plain move
 * or detach calls onDone and logs, while a failed scrum move calls onError. loadMoveTargets needs
 * the two-argument constructor, because its result goes to the TaskFlowStatusCallback that the
 * one-argument constructor leaves null. Only loadMoveTargets shows and hides the progress bar.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Task;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.LogUtils;

import app.core.TaskRepository;

import io.reactivex.disposables.Disposable;

import java.util.List;

import schedulers.SchedulerProvider;

public class TaskMovePresenter extends BasePresenter {
    protected TaskRepository api;
    private TaskCallback view;
    private TaskFlowStatusCallback scrumTaskRepository;

    private static final String LOG_TAG = "z9";

    public TaskMovePresenter(TaskCallback view) {
        this.view = view;
        api = new TaskRepository();
    }

    public TaskMovePresenter(TaskCallback view, TaskFlowStatusCallback statusCallback) {
        this.view = view;
        this.scrumTaskRepository = statusCallback;
        this.api = new TaskRepository();
    }

    /** Loads the statuses of the task flow the task can be moved to. */
    public void loadMoveTargets(String taskFlowId) {
        // doAfterTerminate hides the bar after success or error, once the status list has already
        // reached onTasksMoved.
        api.getTaskFlowStatuses(taskFlowId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showMoveProgress)
                .doAfterTerminate(this::hideMoveProgress)
                .subscribe(this::onTasksMoved);
    }

    public void detachTask(String parentTaskId, String taskId) {
        // The task id goes first and the parent id second, the reverse of this method's parameter
        // order.
        api.convertToSubTaskDelta(taskId, parentTaskId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::onTaskDelta, this::onDetachError);
    }

    /**
     * 移动Scrum任务
     *
     * @param task
     * @param statusId           the target task flow status
     * @param sceneFieldConfigId
     * @param taskListId         may be null
     * @param sprintId
     */
    public void moveScrumTask(Task task, String statusId, String sceneFieldConfigId, String taskListId, String sprintId) {

        // The position is left null, and so is the link request.
        api.updateTaskStatusFull(task.get_id(), statusId, taskListId, null, sceneFieldConfigId, sprintId, null)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::onTaskDelta, throwable -> onScrumMoveError(statusId, task, throwable));

    }


    /**
     * preTaskId is forwarded to updateStage, and the fourth argument is left null.
     */
    public void moveTask(String taskId, String stageId, String preTaskId) {
        api.updateStage(taskId, stageId, preTaskId, null)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::onTaskDelta, this::onMoveError);
    }

    /**
     * The Disposable parameter is unused but required by the signature doOnSubscribe expects.
     */
    private void showMoveProgress(final Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void hideMoveProgress() throws Exception {
        view.dismissProgressBar();
    }

    private void onTasksMoved(List<TaskFlowStatus> statuses) throws Exception {
        scrumTaskRepository.onStatusesLoaded(statuses);
    }

    private void onMoveError(Throwable throwable) throws Exception {
        view.onDone();
        LogUtils.error(LOG_TAG, "move task failed", throwable);
    }

    private void onDetachError(Throwable throwable) throws Exception {
        view.onDone();
        LogUtils.error(LOG_TAG, "move detach task failed", throwable);
    }

    /**
     * Receives moveScrumTask's target status id as its first argument and hands it to view.onError
     * unchanged.
     */
    private void onScrumMoveError(String projectId, Task task, Throwable throwable) throws Exception {
        view.onError(projectId, task, throwable);
        LogUtils.error(LOG_TAG, "move scrum task failed", throwable);
    }
}
