/*
 * Callbacks a task screen implements to receive what loading and editing produced: task lists, a
 * stage with its tasks as a Pair of the Stage and the task list, tasks with field configs, custom
 * views, filter methods, single task deltas and errors. It also covers a loading indicator,
 * messages and outcomes such as a copied task or a renamed stage.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskCustomView;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;

import java.util.List;

import org.javatuples.Pair;

public interface TaskListener extends BaseView {

    void showTaskLists(List<TaskList> taskLists);

    void updateTaskCompletion(String taskId, boolean b);

    void showMessage(String content);

    void showStageTasks(Pair<Stage, List<Task>> second);

    void showNoTasks();

    void showTaskList2(TaskList taskList);

    void onStageSelected(Project project, TaskList taskList, Stage group);

    void onTaskCopied(String taskId);

    void onPrompt(int copied_task_deleted);

    void appendStageTasks(Pair<Stage, List<Task>> second);

    void renameStage(String object, Stage stage);

    void showTasksWithFields(List<Task> taskList, List<ProjectSceneFieldConfig> fieldConfigs, boolean showDoneTasks);

    void showCustomViews2(List<TaskCustomView> customViews);

    void showFilterMethods(List<TaskFilterMethod> filterMethod);

    void showLoading();

    void hideLoading();

    void showStage(Stage selectedStage);

    void applyTaskDelta(TaskDelta task);

    void showErrorMessage(Throwable error);

}
