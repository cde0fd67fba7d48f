/*
 * Shows a task's subtasks as inflated rows and lets the user add new ones by typing and pressing
 * Done. The project, the task and the starting subtask list arrive as intent extras. initData
 * turns the project's role permissions into a TaskPermissionChecker, and every row consults it to
 * enable its checkbox. New subtasks go through TaskDataLoader, and the SubTaskListView callbacks
 * either append one row or redraw the whole list. A RefreshEvent on the shared EventBus only sets
 * needRefresh, and the reload itself waits for the next onResume.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.request.CreateSubtaskRequest;
import com.lanvaza.lanvaza.presenter.TaskDataLoader;
import com.lanvaza.lanvaza.view.SubTaskListView;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.model.SubTask;
import com.lanvaza.model.Task;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.common.event.RefreshEvent;
import com.lanvaza.lanvaza.lanvaza.common.permission.PermissionChecker;
import com.lanvaza.lanvaza.lanvaza.common.permission.SubTaskPermissions;
import com.lanvaza.lanvaza.lanvaza.common.permission.TaskPermissionChecker;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class AddSubtaskActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, SubTaskListView {
    /**
     * Set when a RefreshEvent arrives and cleared by refreshSubtasksIfNeeded, so several events
     * before one resume cause a single reload.
     */
    boolean needRefresh;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.subtaskLayout)
    LinearLayout subTaskLayout;
    @InjectView(R.id.add_subtask_edittext)
    EditText addSubTaskEt;
    private TaskDataLoader taskDataLoader;
    private Project project;
    /**
     * Backing list for the rows. onClick searches it by the id stored in each row's tag, so it
     * must hold every subtask that has a row.
     */
    private List<SubTask> subTasks;
    /**
     * Built in initData and shared by every SubTaskPermissions that addSubtaskView creates.
     */
    private TaskPermissionChecker presenter;
    private rx.subscriptions.CompositeSubscription subscriptions;
    Task task;
    static final String TAG = AddSubtaskActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_subtask);
        ButterKnife.inject(this);
        subscribeEvents();
        // initData must run before setupViews, which draws rows from subTasks and builds each
        // row's permissions from presenter.
        initData();
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, and the item is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only if a RefreshEvent came in since the last reload, for example while another
        // screen was on top.
        refreshSubtasksIfNeeded();
    }

    @Override
    protected void onDestroy() {
        if (subscriptions != null && !subscriptions.b()) {
            subscriptions.b_();
        }
        super.onDestroy();
    }

    private void subscribeEvents() {
        // Events of any other type are ignored and bus errors are only logged. The subscription is
        // kept in the composite that onDestroy checks.
        Subscription s = EventBus.getBus().toObservable()
                .a(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof RefreshEvent) {
                            needRefresh = true;
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.error(TAG, "error", throwable);
                    }
                });
        subscriptions = new rx.subscriptions.CompositeSubscription();
        subscriptions.a(s);
    }

    private void setupViews() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.add_subtask);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        // Pressing Done on the keyboard reaches onEditorAction, which creates the subtask.
        addSubTaskEt.setOnEditorActionListener(this);

        // Subtasks passed in the intent are drawn once here. A null extra leaves the screen empty
        // until onSubtaskAdded creates the list.
        if (subTasks != null) {
            for (int i = 0; i < subTasks.size(); i++) {
                addSubtaskView(subTasks.get(i));
            }
        }

        addSubTaskEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Tracks an add-content event each time the field gains focus, not only once per
                // screen.
                if (hasFocus) {

                    EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_subtask)
                            .putProperty(R.string.a_eprop_page, R.string.a_page_subtasks)
                            .track(R.string.a_event_add_content);

                }
            }
        });

    }


    private void initData() {
        taskDataLoader = new TaskDataLoader(this);
        project = (Project) getIntent().getSerializableExtra("project");
        task = (Task) getIntent().getSerializableExtra("task");
        subTasks = (ArrayList<SubTask>) getIntent().getSerializableExtra("subtasks");
        // Both extras are required: if either is missing, the activity finishes and presenter
        // stays null.
        if (task != null && project != null) {
            // Permissions come from the project's role, so each row reflects what that role allows
            // on this task for the current user.
            PermissionChecker permissionChecker = new PermissionChecker(new ArrayList<>(Arrays.asList(project.getRole().getPermissions())));
            presenter = new TaskPermissionChecker(taskDataLoader.getCurrentUser());
            presenter.setTask(task);
            presenter.setPermissionChecker(permissionChecker);
        } else {
            finish();
        }
    }

    private void addSubtaskView(final SubTask subtask) {
        // Inflated with no parent, so the row's layout params are supplied when it is added at the
        // end.
        View subtaskLayout = LayoutInflater.from(this).inflate(R.layout.layout_subtask, null);
        FrameLayout subtaskContainer = (FrameLayout) subtaskLayout.findViewById(R.id.subtask_item_layout);
        TextView subtaskDueDate = (TextView) subtaskLayout.findViewById(R.id.subtask_due_date);
        CheckBox checkBox = (CheckBox) subtaskLayout.findViewById(R.id.subtask_is_done);
        TextView subtaskTV = (TextView) subtaskLayout.findViewById(R.id.subtask_title);
        ImageView subtaskExecutor = (ImageView) subtaskLayout.findViewById(R.id.img_subtask_executor);
        SubTaskPermissions subTaskPermissions = new SubTaskPermissions(presenter, subtask, taskDataLoader.getCurrentUser());

        subtaskContainer.setOnClickListener(this);
        // The checkbox is disabled when SubTaskPermissions denies status updates.
        checkBox.setEnabled(subTaskPermissions.canUpdateStatus());
        checkBox.setOnClickListener(this);

        // The row and its checkbox both carry the subtask id as their tag, so a click can be
        // matched back to its SubTask in subTasks.
        subtaskContainer.setTag(subtask.get_id());
        checkBox.setTag(subtask.get_id());

        checkBox.setChecked(subtask.isDone());
        subtaskTV.setText(subtask.getContent());
        SimpleUser executor = subtask.getExecutor();
        if (executor != null) {
            // The avatar is loaded only when an executor is set; otherwise the image view keeps
            // what the layout defines.
            ImageLoader2.loadAvatar(executor.getAvatarUrl(), subtaskExecutor);
        }
        Date dueDate = subtask.getDueDate();
        if (dueDate != null) {
            // Text and color both come from the due date. With no date the view is GONE, so the
            // row reserves no space for it.
            String dateStr = DateUtils.formatDueDate(dueDate, this, true);
            int color = DateUtils.getDueDateColor(dueDate, this);
            subtaskDueDate.setTextColor(color);
            subtaskDueDate.setText(dateStr);
        } else {
            subtaskDueDate.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subTaskLayout.addView(subtaskLayout, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subtask_item_layout:// open detail
                // Row tags hold the subtask id that addSubtaskView set.
                final String tag = (String) v.getTag();
                // Finds the first subtask whose id equals the tag, and only that one is opened.
                Observable.from(subTasks)
                        .filter(new rx.functions.Func1<SubTask, Boolean>() {
                            @Override
                            public Boolean call(SubTask subTask) {
                                return tag.equals(subTask.get_id());
                            }
                        })
                        .first()
                        .doOnNext(new rx.functions.Action1<SubTask>() {
                            @Override
                            public void call(SubTask subTask) {
                                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_subtasks)
                                        .putProperty(R.string.a_eprop_type, R.string.a_type_subtask)
                                        .track(R.string.a_event_open_detail);
                                // The parent task is attached before the subtask is serialized, so
                                // the detail screen receives it together with its task.
                                subTask.setTask(task);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("subtask", subTask);
                                Intent intent = new Intent(AddSubtaskActivity.this, SubTaskDetailActivity.class);
                                // CLEAR_TOP removes the activities above an existing
                                // SubTaskDetailActivity in the stack instead of stacking another
                                // copy.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        })
                        .subscribe();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Keyboards that send the action without a key event pass null. With a key event only
        // ACTION_DOWN counts, so the matching key-up does not create a second subtask. Only
        // IME_ACTION_DONE is handled.
        if ((event == null || (event.getAction() == KeyEvent.ACTION_DOWN)) && (actionId == EditorInfo.IME_ACTION_DONE)) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_subtask)
                    .putProperty(R.string.a_eprop_page, R.string.a_page_subtasks)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_keyboard)
                    .track(R.string.a_event_added_content);
            createSubtask();


            // Returning true marks the action as handled, so TextView skips its own Done handling.
            // Other actions return false and keep that default handling.
            return true;
        }
        return false;
    }

    private void createSubtask() {
        // Input is trimmed, so text made only of spaces, such as "   " becoming "", sends no
        // request. The field is cleared only in onSubtaskAdded.
        String content = addSubTaskEt.getText().toString().trim();
        if (StringUtils.isNotEmpty(content)) {
            CreateSubtaskRequest subtaskRequest = new CreateSubtaskRequest();
            subtaskRequest.setContent(content);
            subtaskRequest.set_taskId(task.get_id());
            taskDataLoader.createSubtask(subtaskRequest);
        }
    }

    private void refreshSubtasksIfNeeded() {
        if (needRefresh) {
            // Cleared before loading, so an event that arrives during the load schedules another
            // reload.
            needRefresh = false;
            taskDataLoader.loadSubtasks(task.get_id());
        }
    }

    @Override
    public void onCountUpdated(int count) {

    }

    @Override
    public void onSubtaskAdded(SubTask newSubtask) {
        // Posts the same RefreshEvent type that subscribeEvents listens for.
        EventBus.getBus().post(new RefreshEvent());
        // Created lazily when the intent carried no subtasks.
        if (subTasks == null) {
            subTasks = new ArrayList<>();
        }
        subTasks.add(newSubtask);
        // Appends only the new row instead of reloading. The text is cleared and focus dropped, so
        // the next time the field gains focus a new add event is tracked.
        addSubtaskView(newSubtask);
        addSubTaskEt.setText("");
        addSubTaskEt.clearFocus();
    }

    @Override
    public void onSubtasksLoaded(List<SubTask> subTasks) {
        // All rows are removed first, so a redraw never duplicates rows. On null or empty input
        // the screen stays empty and the field keeps its previous list.
        subTaskLayout.removeAllViews();
        if (subTasks == null || subTasks.size() == 0) {
            return;
        }
        this.subTasks = (ArrayList<SubTask>) subTasks;
        // Iterates the parameter, which shadows the field of the same name.
        for (int i = 0; i < subTasks.size(); i++) {
            addSubtaskView(subTasks.get(i));
        }
    }


}
