/*
 * View contract driven by a task list presenter. It covers results of creating, updating and
 * deleting tasks and lists, and task loads with their scene field configs, group fields and task
 * flows. It also covers grouped results, available filter methods and custom views, plus loading,
 * prompt and message feedback.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.lanvaza.view.BaseView;

import androidx.annotation.Nullable;

import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskCustomView;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.taskflow.TaskFlow;
import com.lanvaza.model.taskflow.TaskFlowStatus;

import java.util.List;

import org.javatuples.Pair;

public interface TaskListView extends BaseView {
    void onTaskCreated(Project project, TaskList taskList, @Nullable Stage stage,
                       TaskFlowStatus taskFlowStatus, ProjectSceneFieldConfig groupSceneFieldConfig,
                       @Nullable TaskData taskData);

    void onTaskListCreated(TaskList taskList);

    void onTaskDeleted(String message);

    void onTaskUpdated(Task item, String type, String value, Float param, Throwable error);

    void onTaskDelta(TaskDelta delta);

    void showTasks(List<Task> tasks, boolean appended, List<ProjectSceneFieldConfig> configs,
                   List<String> availableGroupFields,
                   List<TaskFlow> taskFlows);

    /**
     * Each call carries one group: its TypedNameItem paired with that group's tasks.
     */
    void showGroupedTasks(Pair<TypedNameItem, List<Task>> groupedTasks);

    void showTaskLists(List<TaskList> taskLists, boolean listGroupingEnabled);

    void showFilterMethods(List<TaskFilterMethod> taskFilterList);

    void showMessage(String msg);

    void onPrompt(int promptResId);

    void showLoading();

    void hideLoading();

    void onGroupSelected(TypedNameItem item);

    void onGroupChanged(String projectId, TypedNameItem item);

    /**
     * Shows one list together with the custom view to apply and whether list grouping is enabled.
     */
    void showTaskList(TaskList item, TaskCustomView customView, boolean isListGroupingEnabled);

    void showCustomViews(List<TaskCustomView> taskCustomViews);
}
