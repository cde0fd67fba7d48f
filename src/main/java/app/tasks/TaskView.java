/*
 * Callbacks TaskPresenter uses to show task lists, report single-task changes, show prompts by
 * string resource id and report failed status changes.
 */
package app.tasks;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Task;
import com.lanvaza.model.taskflow.TaskFlowStatus;

import java.util.List;

public interface TaskView extends BaseView {
    void showTasks(List<Task> tasks, boolean isLastPage, boolean isGroup);

    void onTaskUpdated(Task task);

    void onTaskDoneChanged(Task task);

    void onFavoriteToggled(Task task);

    void onPrompt(int res);

    void updateStatusError(TaskFlowStatus status, Task task, Throwable throwable);
}
