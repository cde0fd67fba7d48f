/*
 * Shows a list of tasks passed in the launching Intent, titled as unassigned tasks or as today's
 * arrangement depending on the "type" extra, and saves those tasks through TaskService on an io
 * thread. onCreate reads the extras and starts the save, then sets up the toolbar and a
 * RecyclerView backed by TaskAdapter. Tapping a task re-reads it by id and, if it still exists,
 * opens TaskDetailActivity with request code 512. On return, onActivityResult reloads the tapped
 * task through currentTask and refreshes its row. The other TaskActionListener callbacks do
 * nothing here.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.bean.TaskItemData;
import com.lanvaza.lanvaza.data.TaskService;
import com.lanvaza.lanvaza.subscriber.SimpleSubscriber;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.adapter.TaskActionListener;
import com.lanvaza.lanvaza.lanvaza.adapter.TaskAdapter;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UndoneTaskListActivity extends BaseActivity implements TaskActionListener {

    static final String TAG = UndoneTaskListActivity.class.getSimpleName();

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.task_recyclerView)
    RecyclerView taskRecyclerView;

    /**
     * Created in onCreate and used for the io-thread save and for the task lookups in onTaskClick
     * and onActivityResult.
     */
    TaskService taskRepository;
    TaskAdapter taskAdapter;
    /**
     * Set by onTaskClick and read in onActivityResult to know which row to reload; it stays null
     * until a task is tapped.
     */
    Task currentTask;

    private String taskType;
    private ArrayList<Task> tasks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        ButterKnife.inject(this);
        // Set before loadTasks, whose io-thread save uses it.
        taskRepository = new TaskService();
        // loadTasks must run first, because initViews reads taskType and tasks, which loadTasks
        // fills from the Intent.
        loadTasks();
        initViews();
    }

    private void loadTasks() {
        taskType = getIntent().getStringExtra("type");
        // Unchecked cast of the "tasks" extra. When the extra is missing this is null: saveTasks
        // then does nothing and the adapter is handed null.
        tasks = (ArrayList) getIntent().getSerializableExtra("tasks");
        saveTasks(tasks);
    }

    private void initViews() {
        // Only the exact type "assignTask" picks the unassigned-task title; any other value, null
        // included, gets today's arrangement.
        String title = ("assignTask").equals(taskType) ? getString(R.string.unassigned_task) : getString(R.string.today_arrangement);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // onCreate calls initViews once, so this creates the adapter; the null check only matters
        // if initViews runs again.
        if (taskAdapter == null) {
            taskAdapter = new TaskAdapter(this, null, this);
        }
        // The list id follows the same type test as the title: "assignTask" maps to
        // UNASSIGNED_TASKS_ID, anything else to TODAY_TASKS_ID.
        String taskListId = "assignTask".equals(taskType) ? "UNASSIGNED_TASKS_ID" : "TODAY_TASKS_ID";
        taskAdapter.setTasks(taskListId, tasks, false);
        taskRecyclerView.setAdapter(taskAdapter);
        taskRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // back from the task detail screen: reload the task to refresh the list
        if (requestCode == 512) {
            // 512 is the request code onTaskClick passes when it opens TaskDetailActivity, and
            // currentTask is the task tapped then. resultCode is not checked, so any return
            // triggers the reload.
            taskRepository.getTask(currentTask.get_id())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Task>() {
                        @Override
                        public void call(Task task) {
                            if (task == null) {
                                taskAdapter.removeTask(currentTask);
                            }
                            taskAdapter.updateTask(currentTask, task);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logger.error(TAG, "get task from db failed", throwable);
                        }
                    });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // finish() only schedules the close, so home still falls through to the superclass
        // handler, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTaskGroupChanged(String taskListId, boolean isChanged) {

    }

    @Override
    public void onTaskClick(Task task) {
        currentTask = task;
        // The task is re-read by id rather than opened as passed, so a task deleted since the list
        // was built shows a toast and opens nothing.
        taskRepository.getTask(task.get_id())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        if (task == null) {
                            MainApp.showToastRes(R.string.activity_task_delete_tip);
                        } else {
                            // Request code 512 ties this launch to the reload in onActivityResult.
                            ActivityNavigator.startForResult(UndoneTaskListActivity.this, TaskDetailActivity.class, task, 512);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.error(TAG, "get task from db failed", throwable);
                    }
                });
    }

    @Override
    public void onTaskLongClick(View v, Task task) {

    }

    @Override
    public void onTaskItemChanged(int position, TaskItemData taskItemData) {

    }

    @Override
    public void onTaskMoved(Task task, String targetId, float position) {

    }

    private void saveTasks(final List<Task> tasks) {
        // A null or empty list starts no background work.
        if (tasks != null && tasks.size() > 0) {
            // The save runs inside an Observable subscribed on the io scheduler, so onCreate does
            // not wait for it; SimpleSubscriber receives the start and completion signals.
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> s) {
                    s.onStart();
                    taskRepository.saveTasks(tasks);
                    s.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).subscribe(new SimpleSubscriber());
        }
    }
}
