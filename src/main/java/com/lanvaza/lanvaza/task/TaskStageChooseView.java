package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Task;
import com.lanvaza.model.response.TaskDelta;

/**
 * The stage chooser as its presenter sees it: the outcome of moving a task to the chosen stage.
 */
public interface TaskStageChooseView {
    void onMoveSuccess(TaskDelta data);

    void onMoveFailed();

    void onError(String requester, Task data, Throwable e);
}
