/*
 * Lets the user reorder, edit and add a project's task lists. onCreate wires a TaskListAdapter2 to
 * an ItemTouchHelper so that rows can be dragged, hides the add button without post permission,
 * and asks TaskGroupPresenter for the lists, which arrive in getTasklistsSuc. A drop reports the
 * new order, which is sent to the presenter as an array of ids. Tapping a list or the add button
 * opens AddTaskGroupActivity with request code 3, and a successful result reloads the lists and
 * marks this activity's own result as OK.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.permission.TaskListPermission;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Project;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.request.MoveTaskGroupRequest;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.TaskGroupPresenter;
import com.lanvaza.lanvaza.view.TaskGroupListView;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.task.AddTaskGroupActivity;
import com.lanvaza.lanvaza.task.TaskListAdapter2;
import itemtouch.DragStartListener;
import itemtouch.TaskBoardTouchCallback;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskGroupListEditActivity extends BaseActivity implements View.OnClickListener, TaskGroupListView, DragStartListener,
TaskListAdapter2.TaskListListener {

    private TaskGroupPresenter presenter;
    private TaskListAdapter2 adapter;
    private ItemTouchHelper touchHelper;
    private Project project;
    /**
     * Size of the last loaded lists; it is passed to AddTaskGroupActivity as "tasklistsize" when a
     * list is opened.
     */
    private int taskListCount;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tasklist_recycler) RecyclerView taskListRecycler;
    @BindView(R.id.image_button_task_add) ImageButton btnAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskgrouplist_eidt);
        ButterKnife.bind(this);
        project = (Project) getIntent().getSerializableExtra("data_obj");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.Edit_Task_List);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        adapter = new TaskListAdapter2(this, this, this);
        // The callback is given the adapter so that drag gestures act on its rows; onStartDrag
        // starts a drag through this same helper.
        touchHelper = new ItemTouchHelper(new TaskBoardTouchCallback(adapter));
        taskListRecycler.setAdapter(adapter);
        taskListRecycler.setLayoutManager(new LinearLayoutManager(this));
        taskListRecycler.setItemAnimator(new DefaultItemAnimator());
        touchHelper.attachToRecyclerView(taskListRecycler);

        // Without post permission the add button is hidden; its click listener is still set below,
        // but a hidden button cannot be tapped.
        if (!new ProjectPermission(project).canTasklistPost()) {
            btnAdd.setVisibility(View.GONE);
        }

        btnAdd.setOnClickListener(this);
        presenter = new TaskGroupPresenter(this);
        presenter.loadTaskLists(project.get_id(), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3
                && resultCode == RESULT_OK) {
            // Reloads with true here, whereas onCreate passes false. setResult(RESULT_OK) tells
            // whoever opened this screen that the lists changed, even if nothing else happens
            // later.
            presenter.loadTaskLists(project.get_id(), true);
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onError(int res) {
        ToastUtils.show(res);
    }

    @Override
    public void getTasklistsSuc(ArrayList<TaskList> taskLists) {
        // A null result counts as 0 lists; the list itself is passed to the adapter unchanged.
        taskListCount = taskLists == null ? 0 : taskLists.size();
        adapter.setTaskLists(taskLists);
    }

    @Override
    public void onTaskClicked(TaskList taskList) {
        TaskListPermission taskListPermission = new TaskListPermission(new ProjectPermission(project), taskList, presenter.getUserId());
        // Opening the editor depends on per-list permission built from the project, the list and
        // the current user; otherwise only a toast is shown.
        if (taskListPermission.canPut()) {
            Bundle arguments = new Bundle();
            arguments.putSerializable("AddTaskGroupActivity.taskList", taskList);
            arguments.putString("AddTaskGroupActivity.projectId", project.get_id());
            arguments.putInt("tasklistsize", taskListCount);
            ActivityNavigator.startForResult(this, AddTaskGroupActivity.class, 3, arguments);
        } else {
            ToastUtils.show(R.string.no_operate_permission);
        }
    }

    @Override
    public void onListsReordered(ArrayList<TaskList> taskLists) {
        MoveTaskGroupRequest request = new MoveTaskGroupRequest();

        // The ids are copied in the adapter's new order. For example, dragging the third of lists
        // A, B, C to the top sends {C, A, B}.
        String[] ids = new String[taskLists.size()];
        for (int i = 0; i < taskLists.size(); i++) {
            ids[i] = taskLists.get(i).get_id();
        }
        request.setTasklistIds(ids);

        presenter.moveTaskLists(project.get_id(), request);
    }

    @Override
    public void onClick(View view) {
        // btnAdd is the only view that registers this listener, so every click here is the add
        // action.
        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_tasklist).putProperty(R.string.a_eprop_page, R.string.a_page_tasks).track(R.string.a_event_add_content);
        Bundle arguments = new Bundle();
        arguments.putString("AddTaskGroupActivity.projectId", project.get_id());
        // Unlike onTaskClicked, no task list is passed, and "tasklistsize" is not sent either.
        ActivityNavigator.startForResult(this, AddTaskGroupActivity.class, 3, arguments);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        touchHelper.startDrag(holder);
    }

}
