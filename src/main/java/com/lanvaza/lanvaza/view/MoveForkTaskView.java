package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.TaskList;

/**
 * The move/fork screen (MoveForkTaskFragment): shows the chosen project, task group and stage,
 * opens their pickers and hears how the move or fork went.
 */
public interface MoveForkTaskView {
    void showProjectName(String projectName);

    void showTaskGroupName(String taskGroupName);

    void showStageName(String stageName);

    /** The chosen place can't take the tasks; its OK opens the project picker again. */
    void showInvalidRouteDialog();

    /** The done item follows MoveForkTaskPresenter.canSubmit(). */
    void refreshOptionsMenu();

    void bindClickListeners();

    void openRoutePicker(Project project);

    void openTaskListPicker(String projectId, TaskList taskList);

    void openStagePicker(String projectId, TaskList taskList, Stage stage);

    void onMoveSucceed();

    void onMoveFailed();

    void onForkSucceed();

    void onForkFailed();
}
