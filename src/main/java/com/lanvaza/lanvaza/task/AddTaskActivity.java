/*
 * Hosts TaskEditFragment to create a task, bug, story or subtask. The static starters build an
 * Intent through putIntentExtras and start this screen for a result; initContent reads the extras
 * back by the same keys, picks the toolbar title and adds the fragment. A text/plain ACTION_SEND
 * share is also accepted, with the shared text taking the place of the taskContent extra. The keys
 * in putIntentExtras and initContent must stay identical.
 */
package com.lanvaza.lanvaza.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lanvaza.account.R;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.utils.ToastUtils;

import java.io.Serializable;

/**
 * 添加任务Activity
 */
public class AddTaskActivity extends BaseActivity {

    Toolbar toolbar;

    /**
     * Passes ancestor and template type but no flow status, type config or default data; the
     * result returns to the fragment's onActivityResult.
     */
    public static void startForResultFromFragment(Fragment fragment, Project project, TaskList taskList, Stage stage, String taskType, Task ancestorTask, String proTemplateConfigType, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), AddTaskActivity.class);
        AddTaskActivity.putIntentExtras(project, taskList, stage, taskType, ancestorTask, proTemplateConfigType, null, null, null,  intent);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startWithDefaults(Activity activity, Project project, TaskList taskList, Stage stage, String taskType, int requestCode) {
        // An empty template type and null ancestor make initContent pick the plain create-task
        // title.
        AddTaskActivity.startForResult(activity, project, taskList, stage, taskType, null, "",null, null, requestCode);
    }

    public static void startForResult(Activity activity,
                                      Project project, TaskList taskList, Stage stage, String taskType,
                                      Task ancestorTask,  String proTemplateConfigType, TaskFlowStatus taskFlowStatus, ProjectSceneFieldConfig taskTypeId, int requestCode) {
        Intent intent = new Intent(activity, AddTaskActivity.class);
        AddTaskActivity.putIntentExtras(project, taskList, stage, taskType, ancestorTask, proTemplateConfigType, taskFlowStatus, taskTypeId,null, intent);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startFromFragmentWithDefaults(Fragment fragment, Project project, TaskList taskList, Stage stage, String taskType, int requestCode) {
        // Flow status, type config and default data are all null here.
        AddTaskActivity.startFromFragment(fragment, project, taskList, stage, taskType, requestCode, null, null, null);
    }

    public static void startFromFragment(Fragment fragment, Project project, TaskList taskList, Stage stage, String taskTypeId, int requestCode,
                                         TaskFlowStatus taskFlowStatus, ProjectSceneFieldConfig taskTypeParam, @Nullable TaskData dataProDefaultParam) {
        Intent intent = new Intent(fragment.getActivity(), AddTaskActivity.class);
        // The string passed as taskTypeId is stored under "taskContent", like taskType in the
        // other starters; ancestor is null and template type is empty.
        AddTaskActivity.putIntentExtras(project, taskList, stage, taskTypeId, null, "",taskFlowStatus, taskTypeParam,dataProDefaultParam, intent);
        fragment.startActivityForResult(intent, requestCode);
    }

    private void initContent() {
        Intent intent = getIntent();
        intent.getBooleanExtra("is_global", true);
        String action = intent.getAction();
        String type = intent.getType();
        String taskType = null;
        // A share of any other type leaves taskType null and the screen still opens.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                taskType = intent.getStringExtra(Intent.EXTRA_TEXT);
                // A text share without text shows a toast and closes before any view or fragment
                // setup.
                if (taskType == null) {
                    ToastUtils.showToastRes(com.lanvaza.account.R.string.message_text_not_support);
                    finish();
                    return;
                }
            }
        } else {
            taskType = intent.getStringExtra("taskContent");
        }

        // An extra that was not put reads back as null, so the casts yield null rather than
        // failing.
        Project project = (Project) getIntent().getSerializableExtra("project");
        TaskList taskList = (TaskList) getIntent().getSerializableExtra("task_list_extra");
        Stage stage = (Stage) getIntent().getSerializableExtra("stage_extra");
        Task ancestorTask = (Task) getIntent().getSerializableExtra("ancestor_task_extra");
        TaskFlowStatus taskFlowStatus = (TaskFlowStatus) getIntent().getSerializableExtra("taskFlowStatus");
        ProjectSceneFieldConfig typeParam =  (ProjectSceneFieldConfig) getIntent().getSerializableExtra("task_type");
        TaskData dataProDefaultParam = (TaskData)getIntent().getSerializableExtra("data_pro_default_param");
        String proTemplateConfigType = getIntent().getStringExtra("proTemplateConfigType");

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            String title = getString(com.lanvaza.account.R.string.create_task);

            // Template type wins over ancestry: a story with an ancestor task still gets the story
            // title.
            if ("bug".equals(proTemplateConfigType)) {
                title = getString(com.lanvaza.account.R.string.create_bug);
            } else if ("story".equals(proTemplateConfigType)) {
                title = getString(com.lanvaza.account.R.string.create_story);
            } else if (ancestorTask != null) {
                title = getString(com.lanvaza.account.R.string.create_sub_task);
            }

            actionBar.setTitle(title);
        }

        if (getSupportFragmentManager().findFragmentById(com.mobile.auth.R.id.container) == null) {
            final TaskEditFragment fragment = TaskEditFragment.newInstanceFull(project, taskList, stage, taskType, ancestorTask, proTemplateConfigType, taskFlowStatus, typeParam, dataProDefaultParam);
            getSupportFragmentManager().beginTransaction().add(com.mobile.auth.R.id.container, fragment).commit();
        }
    }

    /**
     * Every key is written even when its value is null, and the fragment starters pass
     * Fragment.getActivity() as the Intent's context.
     */
    private static void putIntentExtras(Project project, TaskList taskList, Stage stage, String taskType, Serializable ancestorTask, String proTemplateConfigType, TaskFlowStatus taskFlowStatus, ProjectSceneFieldConfig typeParam, @Nullable TaskData dataProDefaultParam, Intent intent) {
        intent.putExtra("project", project);
        intent.putExtra("task_list_extra", taskList);
        intent.putExtra("stage_extra", stage);
        intent.putExtra("taskContent", taskType);
        intent.putExtra("ancestor_task_extra", ancestorTask);
        intent.putExtra("taskFlowStatus", taskFlowStatus);
        intent.putExtra("task_type", typeParam);
        intent.putExtra("proTemplateConfigType", proTemplateConfigType);
        intent.putExtra("data_pro_default_param", dataProDefaultParam);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lanvaza.account.R.layout.activity_add_task);
        toolbar = findViewById(com.google.android.gms.R.id.toolbar);
        // After a recreation the fragment manager restores TaskEditFragment, and adding it
        // again would stack a second copy, so initContent adds it only to an empty container.
        initContent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home runs onBackPressed and still falls through to super for the return value.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
