/*
 * Gives task screens a fragment base that answers each TaskListener callback it overrides with an
 * empty body, so a subclass overrides only the callbacks it reacts to. Its one behaviour is in
 * onDestroyView, which runs the parent teardown and then the subclass's cache clearing.
 */
package app.task.view;

import android.view.View;

import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskCustomView;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.task.BaseTasksFragment;
import com.lanvaza.lanvaza.task.TaskListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.javatuples.Pair;

public abstract class BaseTaskFragment extends BaseTasksFragment implements TaskListener {
    /**
     * Maps Integer keys to Views in insertion order. Nothing in this class reads or writes it.
     */
    public Map<Integer, View> viewCache6 = new LinkedHashMap();

    @Override
    public void showStage(Stage stage) {
    }

    @Override
    public void dismissProgressBar() {
    }

    @Override
    public void dismissProgressDialog() {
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

    public void showNetWorkErrorMessage() {
    }

    @Override
    public void showProgressBar() {
    }

    @Override
    public void showProgressDialog(int i) {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Comes after the parent teardown, so the cache is cleared only once the view has been
        // released.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onPrompt(int i) {
    }

    @Override
    public void onTaskCopied(String str) {
    }

    /**
     * Every subclass must supply the cache clearing that onDestroyView calls.
     */
    public abstract void _$_clearFindViewByIdCache();
}
