/*
 * Callbacks a task screen implements so that a presenter can drive it. They cover the outcome of
 * task creation, loading and progress indicators, executor and visibility pickers, and the display
 * of a scene field config with its priority config and current task-flow status. They also show or
 * hide the project and start-date fields. It also inherits the methods of TaskKeyboardView.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskPriorityConfig;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.taskflow.TaskFlowStatus;

public interface TaskView extends TaskKeyboardView {
    void onTaskCreateFailed(Throwable throwable);

    void refreshViewState();

    void showRouteName(String title);

    void showLoading();

    void onTaskCreated(Task task, Project project);

    void hideLoading();

    void showExecutorPicker(Member me, Project project, String organizationId);

    void showMemberSelected();

    void dismissProgress();

    void showNoProject();

    void showNoRouteMessage();

    void notifyTaskDataChanged(TaskData taskData, int updateType);

    void updateSceneConfigView(Project project,
                               ProjectSceneFieldConfig sceneFieldConfig,
                               TaskPriorityConfig priorityConfig,
                               boolean canEdit,
                               TaskFlowStatus currentStatus);

    void showVisiblePicker(String visibility, String projectId, String organizationId,
                           UserCollectionData data, String executorId);

    void resetTaskFlowView();

    void showProjectFields();

    void hideProjectFields();

    void showStartDateField();

    void hideStartDateField();
}
