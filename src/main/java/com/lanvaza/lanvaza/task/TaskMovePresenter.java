package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.LogUtils;

import app.core.TaskRepository;

import io.reactivex.disposables.Disposable;

import java.util.List;

import schedulers.SchedulerProvider;

/**
 * Presenter for moving and detaching tasks. Results reach TaskCallback on the main thread.
 */
public class TaskMovePresenter extends BasePresenter {
    protected TaskRepository api;
    private TaskCallback view;
    /**
     * Set only by the two-argument constructor. loadMoveTargets needs it, because onTasksMoved
     * calls it.
     */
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

    public void loadMoveTargets(String projectId) {
        api.getMoveTargets(projectId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showMoveProgress)
                .doAfterTerminate(this::hideMoveProgress)
                .subscribe(this::onTasksMoved);
    }

    public void detachTask(String parentTaskId, String taskId) {
        api.detachTask(parentTaskId, taskId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::onTaskDelta, this::onDetachError);
    }

    /**
     * 移动Scrum任务
     *
     * @param task
     * @param projectId
     * @param sourceSprintId
     * @param targetSprintId
     * @param nextTaskId
     */
    public void moveScrumTask(Task task, String projectId, String sourceSprintId, String targetSprintId, String nextTaskId) {

        // The target sprint comes before the source sprint in this call, and two positions are
        // left null.
        api.moveScrumTask(task.get_id(), projectId, targetSprintId, null, sourceSprintId, nextTaskId, null)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::onTaskDelta, throwable -> onScrumMoveError(projectId, task, throwable));

    }


    public void moveTask(String projectId, String targetProjectId, String targetTaskListId) {
        api.moveTask(projectId, targetProjectId, targetTaskListId, null)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::onTaskDelta, this::onMoveError);
    }

    private void showMoveProgress(final Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void hideMoveProgress() throws Exception {
        view.dismissProgressBar();
    }

    private void onTasksMoved(List tasks) throws Exception {
        scrumTaskRepository.showMoveTargets(tasks);
    }

    private void onMoveError(Throwable throwable) throws Exception {
        // onDone is called even on failure, so the view can leave its pending state; the error is
        // only logged.
        view.onDone();
        LogUtils.error(LOG_TAG, "move task failed", throwable);
    }

    private void onDetachError(Throwable throwable) throws Exception {
        // Handled the same way as a failed move, with its own log message.
        view.onDone();
        LogUtils.error(LOG_TAG, "move detach task failed", throwable);
    }

    private void onScrumMoveError(String projectId, Task task, Throwable throwable) throws Exception {
        // The project and task are passed along so the view can react to this specific failed
        // move.
        view.onError(projectId, task, throwable);
        LogUtils.error(LOG_TAG, "move scrum task failed", throwable);
    }
}
