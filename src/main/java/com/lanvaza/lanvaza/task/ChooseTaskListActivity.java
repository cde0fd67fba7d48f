/*
 * Hosts a picker flow that ends by returning a chosen task list, stage, scene field config, flow
 * status and sprint id to its caller. onCreate builds a TaskEditorPresenter from the launching
 * extras. Fragment callbacks then either forward picks to the presenter, swap fragments in
 * R.id.container, or launch follow-up activities with request codes 2031 to 2034. Those results
 * come back through onActivityResult, and both it and onStageFieldsSelected end in
 * finishWithResult, which sets RESULT_OK and finishes.
 */
package com.lanvaza.lanvaza.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mobile.auth.R;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.utils.ToastUtils;

import java.util.List;

public class ChooseTaskListActivity extends BaseActivity implements TaskOperationListener, TaskListFragment.ExtendedTaskSelectListener, TaskStageListener {
    /**
     * Set by setActionEnabled; when true, back finishes the activity at once instead of popping
     * the fragment back stack.
     */
    private boolean finishOnBack;
    /**
     * Created only in onCreate when the intent has extras, so it stays null otherwise;
     * onAddRequested checks for that.
     */
    private TaskEditorPresenter presenter;
    Toolbar toolbar;

    @Override
    public void onTaskMoveRequested(String projectId, Task task, TaskList currentTaskList, String taskListId, int currentTaskIndex) {
        // taskListId carries the scene field config id to preselect; no sprint rides along.
        SceneFieldConfigListActivity.startForResult(this, projectId, "task", taskListId, 2032, currentTaskIndex, task, null);
    }

    @Override
    public void onTaskListSelected(TaskList taskList) {
        presenter.onTaskListSelected(taskList);
    }

    @Override
    public void onSubtaskAdded(String projectId, String taskId) {
        // The fragment replaces the container without addToBackStack, so this transaction adds no
        // back stack entry.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, TaskListFragment.newInstance(projectId, taskId), TaskListFragment.TAG).commit();
    }

    @Override
    public void onStageChanged(Stage stage) {
        presenter.onStageSelected(stage);
    }

    @Override
    public void onStatusChanged(TaskFlowStatus taskFlowStatus) {

    }

    @Override
    public void setActionEnabled(boolean canFinish) {
        finishOnBack = canFinish;
    }

    @Override
    public void onTaskSelected(Project project, Task task) {
        // The sprint choice comes back as request 2034, which onActivityResult handles together
        // with 2032.
        SelectSprintActivity.start(this, project, task, 2034);
    }

    @Override
    public void onRefresh() {

    }

    /** Asks for the new stage's name; the presenter creates it and takes it as the choice. */
    @Override
    public void onAddRequested() {
        if (presenter == null) {
            return;
        }
        new MaterialDialog.Builder(this)
                .title(com.lanvaza.lanvaza.R.string.add_stage)
                .input(com.lanvaza.lanvaza.R.string.stage_name, 0, true, (dialog, text) -> onStageNameEntered(text))
                .positiveText(com.lanvaza.lanvaza.R.string.action_done)
                .negativeText(com.lanvaza.lanvaza.R.string.cancel)
                .cancelable(true)
                .show();
    }

    private void onStageNameEntered(CharSequence text) {
        String name = text.toString().trim();
        // The name is trimmed first, so input made only of whitespace counts as empty and only
        // shows a toast.
        if (name.isEmpty()) {
            ToastUtils.show(com.lanvaza.lanvaza.R.string.title_empty_tip);
        } else {
            presenter.addStage(name);
        }
    }

    @Override
    public void onStageFieldsSelected(TaskList taskList, Stage taskStage, ProjectSceneFieldConfig stageFields) {
        finishWithResult(taskList, taskStage, stageFields, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // Read for every request code, though the 2033 branch ignores it and uses the
            // presenter's config instead.
            ProjectSceneFieldConfig stageFields = (ProjectSceneFieldConfig) intent.getSerializableExtra("selected_scene_field");
            // 2031 comes from onTagRemoved: the chosen config is returned together with the
            // presenter's current task list and stage.
            if (requestCode == 2031) {
                finishWithResult(presenter.getTaskList(), presenter.getStage(), stageFields, null, null);
                return;
            }
            // 2032 (move) and 2034 (sprint) share the code after this block, 2033 (status change)
            // is handled inside it, and any other code is ignored with the activity left open.
            if (requestCode != 2032 && requestCode != 2034) {
                if (requestCode == 2033) {
                    TaskFlowStatus taskFlowStatus = (TaskFlowStatus) intent.getSerializableExtra("data_obj");
                    finishWithResult(presenter.getTaskList(), null, presenter.getSceneFieldConfig(), taskFlowStatus, null);
                    return;
                }
                return;
            }
            TaskFlowStatus selectedStatus = (TaskFlowStatus) intent.getSerializableExtra("select_status");
            // The sprint arrives as "extra_sprint_id", but finishWithResult writes it back as
            // "sprint_id".
            String sprintId = intent.getStringExtra("extra_sprint_id");
            // Stage is passed as null here, so the caller receives no stage for a move or sprint
            // pick.
            finishWithResult(presenter.getTaskList(), null, stageFields, selectedStatus, sprintId);
        }
    }

    @Override
    public void onBackPressed() {
        if (finishOnBack) {
            finish();
            return;
        }
        // With no back stack entries left, back finishes without setResult, so the caller sees a
        // canceled result.
        FragmentManager FragmentManager = getSupportFragmentManager();
        if (FragmentManager.getBackStackEntryCount() > 0) {
            FragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_choose_task_list);
        this.toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        setSupportActionBar(this.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(com.lanvaza.account.R.drawable.ic_back);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Project project = (Project) extras.getSerializable("mInitProject");
            String projectId = extras.getString("data_obj_id");
            // When only an id is passed, a bare Project holding just that id is built so the
            // presenter still gets a project.
            if (project == null && projectId != null) {
                project = new Project();
                project.set_id(projectId);
            }
            // Missing boolean extras read as false, and "source_path_extra" defaults to 0.
            this.presenter = new TaskEditorPresenter(this, project, (TaskList) extras.getSerializable("task_list"), (Stage) extras.getSerializable("task_stage"), (Task) extras.getSerializable("task_extra"), extras.getString("scene_field_config_id"), extras.getInt("source_path_extra", 0), extras.getBoolean("is_select_task_list"), extras.getBoolean("is_global"));
            this.presenter.init();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.lanvaza.todo.R.menu.menu_done_active, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow follows the same back rules, including finishOnBack and back stack
            // popping.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTaskCreateRequested(String projectId, TaskList taskList, String taskListId, int i) {
        TaskStagesFragment newInstance = TaskStagesFragment.newInstance(projectId, taskList, taskListId, false, i, true);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, newInstance, TaskStagesFragment.TAG).commit();
    }

    @Override
    public void onTaskStatusChangeRequested(String projectId, Task taskObj, TaskList taskList, int position, List<TaskFlowStatus> list, boolean scrumColumn) {
        // The status choice returns as request 2033, and its "data_obj" extra is read as a
        // TaskFlowStatus.
        MoveForkTaskActivity.startMoveForkTask(this, null, null, taskObj, list, 3, 2033, false, scrumColumn);
    }

    @Override
    public void onTagRemoved(String projectId, String taskId) {
        // Launches the config list in status mode; its pick returns as request 2031.
        SceneFieldConfigListActivity.startForResult(this, projectId, "task", taskId, 2031, SceneFieldConfigListActivity.MODE_WITH_STATUS, null, null);
    }

    /**
     * Every extra is written even when null, so the caller always finds the keys, and the result
     * is always RESULT_OK.
     */
    public void finishWithResult(TaskList taskList, Stage taskStage, ProjectSceneFieldConfig stageFields, TaskFlowStatus taskFlowStatus, String sprintId) {
        Intent intent = new Intent();
        intent.putExtra("task_stage", taskStage);
        intent.putExtra("task_list", taskList);
        intent.putExtra("selected_scene_field", stageFields);
        intent.putExtra("select_status", taskFlowStatus);
        intent.putExtra("sprint_id", sprintId);
        setResult(RESULT_OK, intent);
        finish();
    }
}
