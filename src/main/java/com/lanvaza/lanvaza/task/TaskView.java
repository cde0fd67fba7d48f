package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskPriorityConfig;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.taskflow.TaskFlowStatus;

/**
 * The methods a presenter uses to drive the task screen, on top of the keyboard handling from
 * TaskKeyboardView.
 */
public interface TaskView extends TaskKeyboardView {
    void showError(Throwable throwable);

    void clearInput();

    void setTitle(String title);

    void showLoading();

    void showTask(Task task, Project project);

    void hideLoading();

    void showMember(Member me, Project project, String taskId);

    void showSuccess();

    void onTaskSaved();

    void showEditor();

    void showCancel();

    void createTask(TaskData taskData, int position);

    void showFields(Project project,
                    ProjectSceneFieldConfig sceneFieldConfig,
                    TaskPriorityConfig priorityConfig,
                    boolean saving,
                    TaskFlowStatus currentStatus);

    void showCollection(String customFiledId, String projectTemplateId, String targetId,
                        UserCollectionData data, String rule);

    void refreshTags();
}
