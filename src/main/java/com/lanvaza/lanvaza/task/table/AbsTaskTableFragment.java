/*
 * Gives task table fragments a base that accepts every callback of the task board view and does
 * nothing with it, so a subclass overrides only the events it needs. Prompt, error, progress,
 * stage, task list, custom view, filter method and refresh callbacks are all empty here.
 */
package com.lanvaza.lanvaza.task.table;

import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskCustomView;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.task.BaseTasksFragment;
import com.lanvaza.lanvaza.task.TaskBoardView;

import java.util.List;

import org.javatuples.Pair;

public abstract class AbsTaskTableFragment extends BaseTasksFragment implements TaskBoardView {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onPrompt(int i) {
    }

    @Override
    public void showErrorMessage(Throwable throwable) {
    }

    @Override
    public void showNetWorkErrorMessage() {
    }

    @Override
    public void showProgressBar() {
    }

    @Override
    public void showProgressDialog(int i) {
    }

    @Override
    public void dismissProgressBar() {
    }

    @Override
    public void dismissProgressDialog() {
    }

    @Override
    public void onTaskError(String message) {
    }

    @Override
    public void onTaskMessage(String message) {
    }

    /**
     * Selection and load results from the board are dropped here. A table subclass that shows
     * stages, lists or tasks must override the matching callback, or that data never reaches its
     * views.
     */
    @Override
    public void onStageSelected(Stage stage) {
    }

    @Override
    public void onTaskListSelected(TaskList taskList) {
    }

    @Override
    public void onStageTaskMoved(String taskId, Stage stage) {
    }

    @Override
    public void onTaskStagesLoaded(Pair<Stage, List<Task>> pair) {
    }

    @Override
    public void onCustomViewsLoaded(List<TaskCustomView> list) {
    }

    @Override
    public void onFilterMethodsLoaded(List<TaskFilterMethod> list) {
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void onTaskListsLoaded(List<TaskList> list) {
    }
}
