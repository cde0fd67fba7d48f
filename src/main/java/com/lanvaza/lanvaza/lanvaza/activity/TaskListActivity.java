/*
 * Shows the tasks of one task list in a sticky-header list, with pull-to-refresh and an
 * empty-state view. The list arrives in the intent as a serialized TaskList under "data_obj".
 * Loading goes through TaskListPresenter, whose results come back through the TaskListView
 * callbacks getTaskShowInfosSuc, onError and setTaskIsDoneSuc. The refresh spinner is switched on
 * before reloads and off in getTaskShowInfosSuc and onError. A content observer, registered only
 * between onResume and onPause, calls presenter.loadStageTaskFromDB when data under
 * DataProvider.TASK_CONTENT_URI changes. Tapping a row opens task details and the add button opens
 * task creation, both started for a result that triggers a reload.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.database.DataProvider;
import com.lanvaza.lanvaza.dto.TaskShowInfo;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.presenter.TaskListPresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.adapter.TaskListAdapter;
import com.lanvaza.lanvaza.util.AnalyticsUtil;
import com.lanvaza.lanvaza.util.TransactionUtil;
import com.lanvaza.lanvaza.util.UiUtil;
import com.lanvaza.lanvaza.view.TaskListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TaskListActivity extends BaseActivity implements TaskListView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request codes that onActivityResult uses to tell which screen has returned.
     */
    private static final int CODE_TASK_DETAIL = 1111;
    private static final int CODE_ADD_TASK = 1112;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.task_listView)
    StickyListHeadersListView taskListView;
    @InjectView(R.id.progressBarLayout)
    View progressLayout;
    @InjectView(R.id.layout_no_task)
    View noTaskLayout;
    @InjectView(R.id.btn_add_task)
    ImageButton btnAddTask;
    @InjectView(R.id.tasklist_title)
    TextView tasklistTitle;

    private TaskListAdapter adapter;
    private TaskList taskList;
    private TaskListPresenter presenter;
    private TaskContentObserver taskObserver;
    /**
     * False until the first successful load reaches getTaskShowInfosSuc; init uses it to choose
     * between requesting tasks and only showing the empty view.
     */
    private boolean hasRequested;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        // Binds the @InjectView fields. It must run after setContentView, because the views are
        // looked up in the inflated layout, and before any of those fields is used.
        ButterKnife.inject(this);
        // Raises the add button above its siblings, so the list does not draw over it.
        btnAddTask.bringToFront();
        btnAddTask.setOnClickListener(this);
        // Users with visitor permission on the current project cannot add tasks, so the button is
        // hidden for them.
        if (UiUtil.isVisitorPermission(ProjectBaseActivity.getCurrentProject())) {
            btnAddTask.setVisibility(View.GONE);
        } else {
            btnAddTask.setVisibility(View.VISIBLE);
        }
        progressBar = progressLayout;
        // The presenter is created before init because init may call it at once to request tasks.
        presenter = new TaskListPresenter(this);
        init();
        // new Handler() binds to the looper of the thread running onCreate, the main thread, so
        // the observer's onChange runs there and can touch views.
        taskObserver = new TaskContentObserver(new Handler());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing true also delivers changes to URIs below TASK_CONTENT_URI. Registering here and
        // unregistering in onPause keeps reloads from running while the screen is not in the
        // foreground.
        getContentResolver().registerContentObserver(DataProvider.TASK_CONTENT_URI, true, taskObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getContentResolver().unregisterContentObserver(taskObserver);
    }

    public void init() {
        // Without a TaskList extra the method stops here, leaving the toolbar, refresh listener,
        // adapter and list listeners unset.
        taskList = (TaskList) getIntent().getSerializableExtra("data_obj");
        if (taskList == null) {
            return;
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_back);
        actionBar.setDisplayShowTitleEnabled(false);
        tasklistTitle.setText(taskList.getTitle());


        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.blue);

        // Checking a task's box reports completion to analytics only when the task is marked done,
        // then asks the presenter to store the new state. setTaskIsDoneSuc reloads the list
        // afterwards.
        adapter = new TaskListAdapter(this, new TaskListAdapter.TaskDoneCheckedListener() {
            @Override
            public void taskDoneChecked(Task task, boolean isDone) {
                if (isDone) {
                    AnalyticsUtil.getInstance().sendEvent(R.string.a_cat_tasks, R.string.a_act_click, R.string.a_label_complete_task);
                }
                presenter.setTaskDone(task.get_id(), isDone);
            }
        });
        taskListView.setAdapter(adapter);
        taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsUtil.getInstance().sendEvent(R.string.a_cat_tasks, R.string.a_act_click, R.string.a_label_show_task_detail);
                Bundle bundle = new Bundle();
                // The clicked row's Task is passed under the same "data_obj" key that this screen
                // reads its own TaskList from.
                bundle.putSerializable("data_obj", adapter.getItem(position).getTask());
                bundle.putInt("launchFrom", R.string.a_cat_task);
                TransactionUtil.goToForResultWithBundle(TaskListActivity.this, TaskDetailActivity.class, CODE_TASK_DETAIL, bundle);
            }
        });
        // The first load passes false as the second argument; pull-to-refresh and the reloads
        // after a change pass true.
        if (!hasRequested) {
            presenter.getTasksAndStage(taskList.get_id(), false);
        }else{
            if(adapter.getCount()==0){
                noTaskLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_task) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "local");
            MobclickAgent.onEvent(this, "AddTask", map);
            AnalyticsUtil.getInstance().sendEvent(R.string.a_cat_tasks, R.string.a_act_click, R.string.a_label_create_task);
            Bundle bundle = new Bundle();
            // AddTaskActivity receives the current project and this list's id; only a RESULT_OK
            // reply leads to a reload.
            bundle.putSerializable("project", ProjectBaseActivity.getCurrentProject());
            bundle.putString("taskListId", taskList.get_id());
            TransactionUtil.goToForResultWithBundle(this, AddTaskActivity.class, CODE_ADD_TASK, bundle);
        }

    }

    @Override
    public void onRefresh() {
        presenter.getTasksAndStage(taskList.get_id(),true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from task details reloads from the database whatever the result code, by
        // calling the observer's onChange directly. A new task causes a reload only when creation
        // returned RESULT_OK; it goes through onRefresh, with the spinner shown as if the user had
        // pulled.
        if (requestCode == CODE_TASK_DETAIL) {
            taskObserver.onChange(true);
        } else if (requestCode == CODE_ADD_TASK && resultCode == RESULT_OK) {
            AnalyticsUtil.getInstance().sendEvent(R.string.a_cat_tasks, R.string.a_act_click, R.string.a_label_create_task_success);
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AnalyticsUtil.getInstance().sendEvent(R.string.a_cat_tasks, R.string.a_act_click, R.string.a_label_back);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onError(int msgResId) {
        refreshLayout.setRefreshing(false);
        MainApp.showToastMsg(msgResId);
    }

    @Override
    public void getTaskShowInfosSuc(ArrayList<TaskShowInfo> taskShowInfos) {
        // Records that data has arrived, so a later init would only toggle the empty view instead
        // of requesting again.
        hasRequested = true;
        refreshLayout.setRefreshing(false);
        adapter.updateDatas(taskShowInfos);
        // A null or empty list shows the no-task layout. Anything else hides it, so a list that
        // was empty before does not keep showing it.
        if (taskShowInfos == null || taskShowInfos.size() == 0) {
            noTaskLayout.setVisibility(View.VISIBLE);
        } else {
            noTaskLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void setTaskIsDoneSuc(Task task) {
        // After a done-state change the whole list is fetched again rather than the one row being
        // updated in place.
        refreshLayout.setRefreshing(true);
        presenter.getTasksAndStage(taskList.get_id(),true);
    }

    /**
     * Reacts to any change by turning on the spinner and reloading this list's tasks with
     * loadStageTaskFromDB; onActivityResult also invokes onChange directly.
     */
    private class TaskContentObserver extends ContentObserver {
        public TaskContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            refreshLayout.setRefreshing(true);
            presenter.loadStageTaskFromDB(taskList.get_id());
        }
    }

}
