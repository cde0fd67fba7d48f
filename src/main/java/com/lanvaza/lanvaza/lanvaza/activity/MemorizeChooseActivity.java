/*
 * Hosts one picker fragment for a project, a task list or a project stage, chosen from the
 * launching intent's extras, and returns the picked item to the caller with RESULT_OK before
 * finishing. It implements the three chooser callback interfaces, one for each kind of fragment. A
 * picked project is returned only if it allows creating the kind of item named by pickType;
 * otherwise a toast explains why and the screen stays open for another pick.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.lanvaza.helper.ProjectItem;
import com.lanvaza.lanvaza.lanvaza.fragment.ProjectChooseCallback;
import com.lanvaza.lanvaza.project.ProjectChooseFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.StageChooseCallback;
import com.lanvaza.lanvaza.lanvaza.fragment.StageChooseFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.TaskListChooseCallback;
import com.lanvaza.lanvaza.lanvaza.fragment.TaskListChooseFragment;
import com.lanvaza.utils.StringUtils;

import java.util.List;

public class MemorizeChooseActivity extends BaseActivity
        implements ProjectChooseCallback, TaskListChooseCallback, StageChooseCallback {

    private FragmentManager fragmentManager;
    /**
     * Filled by ButterKnife.inject in onCreate and null before that.
     */
    @InjectView(R.id.toolbar) Toolbar toolbar;

    /**
     * Item kind being created, read from the type extra and passed to the project picker;
     * onProjectChosen checks it against Task, Work, Event and Post.
     */
    private String pickType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task);
        // Injection must follow setContentView so the toolbar view already exists in the layout.
        ButterKnife.inject(this);
        fragmentManager = getSupportFragmentManager();
        pickType = getIntent().getStringExtra("type");
        setupContent();
    }

    private void setupContent() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        // The project picker opens only when the chooseProject extra equals the literal
        // chooseProject. Otherwise the task-list picker needs both projectId and taskListId
        // non-empty, and every other case falls to the stage picker, built from the serialized
        // currentStage and stages extras.
        String isChooseProject = getIntent().getStringExtra("chooseProject");
        if ("chooseProject".equals(isChooseProject)) {
            /* 当前是选择项目页面 */
            fragmentManager.beginTransaction()
                    .add(R.id.container, ProjectChooseFragment.newInstance(pickType))
                    .commit();
        } else {
            if (StringUtils.isNotEmpty(getIntent().getStringExtra("projectId"))
                    && StringUtils.isNotEmpty(getIntent().getStringExtra("taskListId"))) {
                /* 当前是选择任务分组页面 */
                fragmentManager.beginTransaction()
                        .add(R.id.container, TaskListChooseFragment.newInstance(getIntent().getStringExtra("projectId"),
                                getIntent().getStringExtra("taskListId")))
                        .commit();
            } else {
                /* 当前是选择项目阶段页面 */
                fragmentManager.beginTransaction()
                        .add(R.id.container, StageChooseFragment.newInstance(
                                (Stage) getIntent().getSerializableExtra("currentStage"),
                                (List<Stage>) getIntent().getSerializableExtra("stages")))
                        .commit();
            }
        }
    }

    @Override
    public void onProjectChosen(Project project, String pickType) {
        ProjectItem projectItem = new ProjectItem(project);
        // The comparisons are case-sensitive, so a pickType outside these four, or a null one,
        // passes every check and the project is returned.
        if ("Task".equals(pickType) && !projectItem.canCreateTask()) {
            Toast.makeText(this, R.string.forbidden_create_task, Toast.LENGTH_SHORT).show();
        } else if ("Work".equals(pickType) && !projectItem.canCreateFile()) {
            Toast.makeText(this, R.string.forbidden_create_file, Toast.LENGTH_SHORT).show();
        } else if ("Event".equals(pickType) && !projectItem.canCreateEvent()) {
            Toast.makeText(this, R.string.forbidden_create_event, Toast.LENGTH_SHORT).show();
        } else if ("Post".equals(pickType) && !projectItem.canCreatePost()) {
            Toast.makeText(this, R.string.forbidden_create_post, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("project", project);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onTaskListChosen(TaskList taskList) {
        Intent intent = new Intent();
        intent.putExtra("taskList", taskList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onStageChosen(Stage stage) {
        Intent intent = new Intent();
        intent.putExtra("stage", stage);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like back; no result is set, so the caller receives the
            // default cancelled result.
            case android.R.id.home: {
                onBackPressed();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
