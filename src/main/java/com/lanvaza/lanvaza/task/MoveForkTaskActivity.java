package com.lanvaza.lanvaza.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.finder.link.LinkFinderTaskActivity;
import com.lanvaza.lanvaza.lanvaza.fragment.MoveForkTaskFragment;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.taskflow.TaskFlowStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves (MODE_MOVE) or forks (MODE_FORK) the task into a place picked on MoveForkTaskFragment, or
 * lists the statuses of a task flow. In MODE_PICK_STATUS the tapped status goes back to the caller
 * under "data_obj" (the task editors read it for request 552, ChooseTaskListActivity for 2033). In
 * MODE_FIND_TASKS (the link finder's task types) the tapped status opens the task finder for that
 * status, and the finder's confirmed selection is handed back unchanged.
 */
public class MoveForkTaskActivity extends BaseActivity {
    public static final int MODE_MOVE = 1;
    public static final int MODE_FORK = 2;
    public static final int MODE_PICK_STATUS = 3;
    public static final int MODE_FIND_TASKS = 4;

    private static final String EXTRA_PROJECT = "project";
    private static final String EXTRA_TASK = "task";
    private static final String EXTRA_TASK_LIST = "task_list";
    private static final String EXTRA_STATUSES = "status_list";
    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_SELECTED = "selected_status";
    private static final int REQUEST_FIND_TASKS = 14;

    private final List<TaskFlowStatus> statuses = new ArrayList<>();
    private Project project;
    private int mode;

    /**
     * taskList, moveOnly and scrumColumn are passed by the callers' move flow; the status list they
     * pass is already filtered for it (TaskRepository.filterTaskFlowStatuses), so this screen only
     * lists it.
     */
    public static void startMoveForkTask(Activity activity, @Nullable TaskList taskList, @Nullable Project project,
                                         @Nullable Task task, @Nullable List<TaskFlowStatus> statuses, int mode,
                                         int requestCode, boolean moveOnly, boolean scrumColumn) {
        activity.startActivityForResult(createIntent(activity, project, task, statuses, mode, null)
                .putExtra(EXTRA_TASK_LIST, taskList), requestCode);
    }

    public static void launchForResult(Fragment fragment, @Nullable TaskList taskList, @Nullable Project project,
                                       @Nullable Task task, @Nullable List<TaskFlowStatus> statuses, int mode,
                                       int requestCode, boolean moveOnly, boolean scrumColumn,
                                       @Nullable TaskFlowStatus selectedStatus) {
        Intent intent = createIntent(fragment.requireContext(), project, task, statuses, mode, selectedStatus)
                .putExtra(EXTRA_TASK_LIST, taskList);
        fragment.startActivityForResult(intent, requestCode);
    }

    private static Intent createIntent(android.content.Context context, @Nullable Project project, @Nullable Task task,
                                       @Nullable List<TaskFlowStatus> statuses, int mode,
                                       @Nullable TaskFlowStatus selectedStatus) {
        Intent intent = new Intent(context, MoveForkTaskActivity.class);
        intent.putExtra(EXTRA_PROJECT, project);
        intent.putExtra(EXTRA_TASK, (java.io.Serializable) task);
        intent.putExtra(EXTRA_STATUSES, statuses == null ? new ArrayList<TaskFlowStatus>() : new ArrayList<>(statuses));
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_SELECTED, selectedStatus);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        project = (Project) getIntent().getSerializableExtra(EXTRA_PROJECT);
        Task task = (Task) getIntent().getSerializableExtra(EXTRA_TASK);
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_PICK_STATUS);
        List<TaskFlowStatus> extra = (List<TaskFlowStatus>) getIntent().getSerializableExtra(EXTRA_STATUSES);
        if (extra != null) {
            statuses.addAll(extra);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (mode == MODE_MOVE || mode == MODE_FORK) {
            showMoveFork(task);
            return;
        }
        setTitle(project != null ? project.getName() : getString(R.string.task));

        List<String> names = new ArrayList<>(statuses.size());
        for (TaskFlowStatus status : statuses) {
            names.add(status.getName());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The status the caller marks as selected starts checked, else the task's current one.
        TaskFlowStatus selected = (TaskFlowStatus) getIntent().getSerializableExtra(EXTRA_SELECTED);
        String checkedId = selected != null ? selected.getId() : (task != null ? task.getTaskFlowStatusId() : null);
        for (int i = 0; i < statuses.size(); i++) {
            if (checkedId != null && checkedId.equals(statuses.get(i).getId())) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener((parent, view, position, id) -> onStatusClick(statuses.get(position)));
        setContentView(listView);
    }

    /** The place picker for the task: its project, task group and stage to start from; action 0 moves, 1 forks. */
    private void showMoveFork(Task task) {
        setContentView(R.layout.activity_move_fork);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(mode == MODE_MOVE ? R.string.move_task : R.string.copy);
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            ArrayList<Task> tasks = new ArrayList<>();
            tasks.add(task);
            getSupportFragmentManager().beginTransaction().add(R.id.container, MoveForkTaskFragment.newInstance(project,
                    (TaskList) getIntent().getSerializableExtra(EXTRA_TASK_LIST), null, tasks, mode - 1)).commit();
        }
    }

    private void onStatusClick(TaskFlowStatus status) {
        if (mode == MODE_FIND_TASKS) {
            LinkFinderTaskActivity.launch(this, project, project != null ? project.get_organizationId() : null,
                    null, status, null, REQUEST_FIND_TASKS);
            return;
        }
        Intent data = new Intent();
        data.putExtra("data_obj", status);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FIND_TASKS && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
