/*
 * Supplies a ViewModel that is also a TaskListener, with every overridden callback left empty, so
 * a concrete subclass overrides only the events it needs. The class holds no fields and each
 * method returns without touching state. Calls may therefore arrive in any order and any number of
 * times with no effect. The callbacks cover task deltas, stage task pages, progress indicators,
 * stage selection, messages, errors, filters, custom views, task lists and completion changes.
 */
package app.task.view;

import androidx.lifecycle.ViewModel;

import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskCustomView;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.lanvaza.task.TaskListener;

import java.util.List;

import org.javatuples.Pair;

public abstract class BaseTaskViewModel extends ViewModel implements TaskListener {
    @Override
    public void applyTaskDelta(TaskDelta taskDelta) {
    }

    @Override
    public void appendStageTasks(Pair<Stage, List<Task>> pair) {
    }

    @Override
    public void dismissProgressBar() {
    }

    @Override
    public void dismissProgressDialog() {
    }

    /**
     * The int is named resId, but this default never resolves it.
     */
    @Override
    public void showProgressDialog(int resId) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onPrompt(int i) {
    }

    @Override
    public void onStageSelected(Project project, TaskList taskList, Stage stage) {
    }

    @Override
    public void onTaskCopied(String str) {
    }

    @Override
    public void renameStage(String str, Stage stage) {
    }

    @Override
    public void showCustomViews2(List<TaskCustomView> list) {
    }

    @Override
    public void showErrorMessage(Throwable th) {
    }

    @Override
    public void showFilterMethods(List<TaskFilterMethod> list) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showMessage(String str) {
    }

    @Override
    public void showNoTasks() {
    }

    @Override
    public void showProgressBar() {
    }

    @Override
    public void showStage(Stage stage) {
    }

    @Override
    public void showStageTasks(Pair<Stage, List<Task>> pair) {
    }

    @Override
    public void showTaskList2(TaskList taskList) {
    }

    @Override
    public void showTaskLists(List<TaskList> list) {
    }

    /**
     * This default ignores all three arguments, including the unnamed boolean flag.
     */
    @Override
    public void showTasksWithFields(List<Task> list, List<ProjectSceneFieldConfig> list2, boolean z) {
    }

    @Override
    public void updateTaskCompletion(String str, boolean z) {
    }
}
