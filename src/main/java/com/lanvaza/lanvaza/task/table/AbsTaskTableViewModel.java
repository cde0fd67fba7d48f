/*
 * Supplies an empty body for every TaskTableView callback on top of an Android ViewModel, so that
 * each call made through this base type does nothing. A concrete subclass overrides only the
 * callbacks it needs, and the rest stay harmless no-ops. There is no shared state, so the
 * callbacks can be called in any order and any number of times.
 */
package com.lanvaza.lanvaza.task.table;

import androidx.lifecycle.ViewModel;

import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskCustomView;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.lanvaza.task.TaskTableView;

import java.util.List;

import org.javatuples.Pair;

/**
 * Abstract even though it declares no abstract members, so it can only be used through a subclass
 * that supplies the behaviour.
 */
public abstract class AbsTaskTableViewModel extends ViewModel implements TaskTableView {
    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void showTaskCount(int count) {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void showProjectInfo(Project project, TaskList taskList, Stage stage) {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void refresh() {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void reload() {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void reset() {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void showErrorMessage(Throwable th) {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void showStageTasks(Pair<Stage, List<Task>> pair) {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void updateTask(TaskDelta taskDelta) {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void appendStageTasks(Pair<Stage, List<Task>> pair) {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void onIdRemoved(String id) {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void onIdReceived(String id) {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void dismissProgressBar() {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void dismissProgressDialog() {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void onStageReceived(String id, Stage stage) {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void showStage(Stage stage) {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void showTaskList(TaskList taskList) {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void showTaskLists(List<TaskList> taskLists) {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void showCustomViews(List<TaskCustomView> views) {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void showFilterMethods(List<TaskFilterMethod> filterMethods) {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void showTasks(List<Task> list, List<ProjectSceneFieldConfig> list2, boolean z) {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void onIdStateChanged(String id, boolean z) {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void showProgressBar() {
    }

    @Override // com.lanvaza.lanvaza.task.TaskTableView
    public void showProgressDialog(int i) {
    }
}
