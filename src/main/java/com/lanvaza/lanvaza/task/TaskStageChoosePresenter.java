package com.lanvaza.lanvaza.task;

import com.lanvaza.logic.TaskLogic;
import com.lanvaza.utils.LogUtils;

import schedulers.SchedulerProvider;

/**
 * Moves a task to the stage picked in TaskStageChooseFragment.
 */
public class TaskStageChoosePresenter {

    private final TaskStageChooseView view;
    private final TaskLogic taskLogic = new TaskLogic();

    public TaskStageChoosePresenter(TaskStageChooseView view) {
        this.view = view;
    }

    /**
     * dueDate may be null to keep the task's due date.
     */
    public void moveTask(String taskId, String stageId, String dueDate) {
        taskLogic.fetchTaskDelta(taskId, stageId, dueDate, null)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::onMoveSuccess, this::onMoveFailed);
    }

    private void onMoveFailed(Throwable throwable) {
        LogUtils.error("TaskStageChoose", "move task failed", throwable);
        view.onMoveFailed();
    }
}
