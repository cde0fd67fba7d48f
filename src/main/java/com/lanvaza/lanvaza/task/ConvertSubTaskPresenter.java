/*
 * Converts a subtask for a task-flow screen, either by moving the task to a chosen flow status
 * (link mode) or by calling one of two convert endpoints on the repository. A single request
 * object carries the doLink and doLinked flags, which the toggle methods flip and which later
 * convert calls send. Results are observed on the provided scheduler and passed to the view. A
 * success starts the task flow, a failed status move reports the task and status back, and a
 * failed convert shows a toast.
 */
package com.lanvaza.lanvaza.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Task;
import com.lanvaza.model.request.ConvertSubTaskLinkRequest;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.TaskRepository;

import io.reactivex.Single;

import schedulers.SchedulerProvider;

public class ConvertSubTaskPresenter extends BasePresenter {

    /**
     * Lives as long as the presenter, so flags toggled before a convert call are sent with that
     * call.
     */
    private ConvertSubTaskLinkRequest request;

    private TaskFlowView view;
    private TaskRepository taskService;

    public ConvertSubTaskPresenter(@NonNull TaskFlowView view) {
        this.view = view;
        taskService = new TaskRepository();
        request = new ConvertSubTaskLinkRequest();
    }

    public void convertSubTask(@NonNull Task task, @Nullable String sourceTaskId, @Nullable String sourceStageId,
                               @Nullable TaskFlowStatus selectedTaskFlowStatus, @Nullable String convertScrum
            , @Nullable String from, @Nullable String linkedCardId, boolean link, boolean isTaskFlow) {
        // In link mode with a null status, nothing is sent and the view gets no callback.
        if (link) {
            if (selectedTaskFlowStatus != null) {
                taskService
                        .updateTaskStatusFull(task.get_id(), selectedTaskFlowStatus.getId(), from, null, convertScrum, linkedCardId, request)
                        .observeOn(SchedulerProvider.scheduler())
                        .subscribe(this::onLinkSuccess, throwable -> onLinkError(task, selectedTaskFlowStatus, throwable));
            }
        } else {
            Single<TaskDelta> single;
            if (isTaskFlow) {
                // firstOrError keeps only the first emitted delta, and a stream that completes
                // without one ends in onUnlinkError.
                single = taskService.convertSubTaskLink(task.get_id(), sourceTaskId, request).firstOrError();
            } else {
                single = taskService.convertSubTaskLinkWithFields(task.get_id(), sourceStageId, convertScrum, null, request).firstOrError();
            }
            single.observeOn(SchedulerProvider.scheduler())
                    .subscribe(this::onUnlinkSuccess, this::onUnlinkError);
        }
    }

    private void onLinkSuccess(TaskDelta delta) throws Exception {
        view.onTaskFlowStarted();
    }

    private void onLinkError(Task task, TaskFlowStatus taskFlow, Throwable throwable) throws Exception {
        view.onTaskFlowFailed(task, taskFlow, throwable);
    }

    private void onUnlinkSuccess(TaskDelta delta) throws Exception {
        view.onTaskFlowStarted();
    }

    /**
     * The throwable is not inspected; every convert failure shows the same string resource.
     */
    private void onUnlinkError(Throwable throwable) throws Exception {
        showToastRes(R.string.text_convert_sub_task_presenter_821);
    }

    public void toggleDoLink() {
        // The view is told the negated current value before the request is flipped, so both end
        // with the same new value: a current false reports true, then stores true.
        view.onDoLinkChanged(!request.isDoLink());
        request.setDoLink(!request.isDoLink());
    }

    public void toggleDoLinked() {
        view.onDoLinkedChanged(!request.isDoLinked());
        request.setDoLinked(!request.isDoLinked());
    }
}
