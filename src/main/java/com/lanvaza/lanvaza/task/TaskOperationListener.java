/*
 * Requests a task screen sends outward for a user action: picking a task or a stage's field
 * configuration, creating, moving or changing the status of a task at a list position, adding a
 * subtask and removing a tag. The caller supplies the task list, project id and position each
 * request needs.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.taskflow.TaskFlowStatus;

import java.util.List;

public interface TaskOperationListener {

    void onTaskSelected(Project project, Task task);

    void onStageFieldsSelected(TaskList taskList, Stage group, ProjectSceneFieldConfig fieldConfig);

    void onTaskCreateRequested(String content, TaskList taskList, String projectId, int position);

    void onTaskStatusChangeRequested(String taskId, Task task, TaskList taskList,
                                     int position, List<TaskFlowStatus> taskFlowStatuses, boolean b);

    void onSubtaskAdded(String subTaskUserId, String subTaskContent);

    void onTagRemoved(String taskId, String tagId);

    void onTaskMoveRequested(String content, Task task, TaskList taskList, String projectId, int position);
}
