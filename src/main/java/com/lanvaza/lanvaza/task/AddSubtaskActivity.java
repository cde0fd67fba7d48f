/*
 * Screen for viewing, ticking, reordering and adding the subtasks of one ancestor task; the task,
 * its project and the current subtask list come in through the intent. TaskPresenter does the
 * server work and reports back through the SubTaskView and TaskView callbacks, which patch the
 * local subTasks list and hand it to SubTaskAdapter. Dragging and the add field stay disabled
 * until onPermissionLoaded receives the permissions requested in onCreate. A RefreshSubtasksEvent
 * on RxBus sets a flag, and the next onResume reloads the list; this screen posts that event
 * itself when it opens or creates a subtask.
 */
package com.lanvaza.lanvaza.task;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.cardboard.DragListView;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.permission.task.PermissionType;
import com.lanvaza.permission.task.TaskPermissionChecker;
import com.lanvaza.lanvaza.R;
import app.rxbus.RxBus;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.common.event.RefreshSubtasksEvent;
import app.common.Analytics;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import java.util.List;

@Deprecated
public class AddSubtaskActivity extends BaseActivity
        implements TextView.OnEditorActionListener, SubTaskAdapter.OnItemActionListener,
        SubTaskView, TaskView {

    private static final String TAG = "AddSubtaskActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.subtaskLayout)
    LinearLayout subTaskLayout;
    @BindView(R.id.add_subtask_tv)
    EditText addSubTaskEt;
    @BindView(R.id.recycler_view)
    com.lanvaza.cardboard.DragListView dragListView;

    private TaskPresenter presenter;
    private TaskPermissionChecker taskPermission;
    private Task ancestorTask;
    /**
     * Working copy that the presenter callbacks patch and then hand whole to the adapter.
     */
    private List<Task> subTasks;
    private Project project;
    private SubTaskAdapter adapter;
    /**
     * Set by the RxBus event and cleared in onResume, so reloads wait until the screen is visible
     * again.
     */
    private boolean needsRefresh;
    private io.reactivex.disposables.CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_subtask);
        ButterKnife.bind(this);

        subscribeEvents();
        readIntentExtras();
        // readIntentExtras calls finish when an extra is missing; returning here avoids
        // dereferencing a null project below.
        if (isFinishing()) {
            return;
        }
        setupViews();
        new SubTaskLoader(this).loadTaskPermission(project.get_id());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Several events received while another screen was on top lead to just one reload here.
        refreshIfNeeded();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops markNeedsRefresh from running on a destroyed activity.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    private void subscribeEvents() {
        disposables = new io.reactivex.disposables.CompositeDisposable();
        disposables.add(RxBus.observeEvents(RefreshSubtasksEvent.class)
                .subscribe(this::markNeedsRefresh));
    }

    private void markNeedsRefresh(RefreshSubtasksEvent event) throws Exception {
        needsRefresh = true;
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

        adapter = new SubTaskAdapter(this, this);
        dragListView.setLayoutManager(new LinearLayoutManager(this));
        dragListView.setScrollingEnabled(false);
        dragListView.setAdapter(adapter, false);
        dragListView.setCanDragHorizontally(false);
        // Turned on only in onPermissionLoaded, and only when MOVE_SUBTASK is granted.
        dragListView.setDragEnabled(false);
        dragListView.setDragListCallback(new DragListView.DragListCallback() {
            @Override
            public boolean canDropItemAtPosition(int itemPosition) {
                // Otherwise the task at the position must have the same done state as the task
                // above it; for example, a done task at position 3 under an undone one at position
                // 2 is refused. A null on either side also refuses the drop.
                if (adapter.getItemCount() == 1 || itemPosition == 0) {
                    return true;
                }
                Task source = adapter.getItem(itemPosition);
                Task target = adapter.getItem(itemPosition - 1);
                // only allow dropping next to a task with the same done state
                return source != null && target != null && source.isDone() == target.isDone();
            }

            @Override
            public boolean canDragItemAtPosition(int itemPosition) {
                return true;
            }
        });
        dragListView.setDragListListener(new DragListView.DragListListener() {
            @Override
            public void onItemDragging(int itemPosition, float x, float y) {
            }

            @Override
            public void onItemDragStarted(int itemPosition) {
            }

            @Override
            public void onItemDragEnded(int itemPosition, int newPosition) {
                // Reads the dropped task at its new position and sends pos 0 at the top, otherwise
                // the previous task's pos plus one (previous pos 5 gives 6); the result comes back
                // through onSubTaskPosChanged.
                Task fromTask = adapter.getItem(newPosition);
                if (fromTask != null) {
                    if (newPosition == 0) {
                        presenter.updatePos(fromTask.get_id(), 0);
                    } else if (adapter.getItem(newPosition) != null) {
                        Task prevTask = adapter.getItem(newPosition - 1);
                        if (prevTask != null) {
                            presenter.updatePos(fromTask.get_id(), prevTask.getPos() + 1);
                        }
                    }
                }
            }
        });
        // Stays disabled until onPermissionLoaded checks CREATE_SUBTASK.
        addSubTaskEt.setEnabled(false);
        addSubTaskEt.setOnEditorActionListener(this);
        addSubTaskEt.setOnFocusChangeListener((view, hasFocus) -> onFocusChanged(view, hasFocus));
    }

    private static void onFocusChanged(View view, boolean hasFocus) {
        // Tracks only gaining focus, not losing it.
        if (hasFocus) {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_type, R.string.a_type_subtask)
                    .putResource(R.string.a_eprop_page, R.string.a_page_subtasks)
                    .track(R.string.a_event_add_content);
        }
    }

    private void readIntentExtras() {
        // Created first because the permission checker needs the presenter's current user.
        presenter = new TaskPresenter(this);
        project = (Project) getIntent().getSerializableExtra("project");
        ancestorTask = (Task) getIntent().getSerializableExtra("ancestor");
        // Unchecked cast of the serialized list; onSubTaskCreated and the update callbacks mutate
        // this list.
        subTasks = (List<Task>) getIntent().getSerializableExtra("tasks");
        if (ancestorTask != null && project != null) {
            taskPermission = new TaskPermissionChecker(presenter.getCurrentUser());
            taskPermission.setTask(ancestorTask);
            taskPermission.setProject(project);
        } else {
            finish();
        }
    }

    @Override
    public void onSubTaskClick(int position) {
        Task task = adapter.getItem(position);
        if (task != null) {
            // Posting the event marks this screen to reload when it resumes after the detail
            // screen.
            RxBus.post(new RefreshSubtasksEvent());
            TaskDetailActivity.launch(this, task.get_id());
        }
    }

    @Override
    public void onSubTaskCheckChanged(int position) {
        Task task = adapter.getItem(position);
        if (task != null) {
            // The task is toggled locally before the request so the adapter shows the new state at
            // once; onSubTaskUpdated later copies back the server's done and accomplished values.
            task.setAncestor(ancestorTask);
            boolean isDone = task.isDone();
            task.setDone(!isDone);
            presenter.updateDone(task.get_id(), !isDone);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // A hardware Enter sends both down and up events; only the down event, or a null event
        // from the soft keyboard, continues, so one press submits once.
        if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (id == EditorInfo.IME_ACTION_DONE) {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_type, R.string.a_type_subtask)
                    .putResource(R.string.a_eprop_page, R.string.a_page_subtasks)
                    .putResource(R.string.a_eprop_control, R.string.a_control_keyboard)
                    .track(R.string.a_event_added_content);
            submitSubTask();
            return true;
        }
        return false;
    }

    private void submitSubTask() {
        // Trimmed blank input is ignored; the new subtask takes the ancestor's task list and scene
        // field config.
        String content = addSubTaskEt.getText().toString().trim();
        if (!StringUtils.isBlank(content)) {
            TaskData taskData = new TaskData();
            taskData.setContent(content);
            taskData.set_tasklistId(ancestorTask.get_tasklistId());
            taskData.set_ancestorId(ancestorTask.get_id());
            taskData.setSceneFieldConfigId(ancestorTask.getSceneFieldConfigId());
            presenter.createSubTask(taskData);
        }
    }

    private void refreshIfNeeded() {
        if (needsRefresh) {
            // Cleared before loading, so an event that arrives during the load triggers another
            // reload on the next resume.
            needsRefresh = false;
            presenter.loadSubTasks(ancestorTask.get_id());
        }
    }

    public void showToast(int resId) {
        ToastUtils.show(resId);
    }

    @Override
    public void onCreateSuccess() {
        showToast(R.string.create_subtask_successfully);
    }

    @Override
    public void onCreateFailed() {
        showToast(R.string.create_subtask_failed);
    }

    @Override
    public void onLoadFailed() {
        showToast(R.string.load_subtask_failed);
    }

    @Override
    public void onSubTaskUpdated(Task task) {
        if (task != null) {
            // Only the first task with a matching id is updated; setData runs even when no id
            // matches.
            for (Task subTask : subTasks) {
                if (subTask.get_id().equals(task.get_id())) {
                    subTask.setDone(task.isDone());
                    subTask.setAccomplished(task.getAccomplished());
                    break;
                }
            }
            adapter.setData(subTasks);
        }
    }

    @Override
    public void onSubTaskPosChanged(Task task) {
        if (task != null) {
            for (Task subTask : subTasks) {
                if (subTask.get_id().equals(task.get_id())) {
                    subTask.setPos(task.getPos());
                    break;
                }
            }
            adapter.setData(subTasks);
        }
    }

    @Override
    public void onSubTaskCreated(Task createdTask) {
        RxBus.post(new RefreshSubtasksEvent());
        // The task is added to both the working list and the adapter, so later setData calls keep
        // it.
        subTasks.add(createdTask);
        adapter.addItem(createdTask);
        addSubTaskEt.setText("");
        addSubTaskEt.clearFocus();
    }

    @Override
    public void onSubTasksLoaded(List<Task> subTasks) {
        // A null or empty result leaves the current list as it was.
        if (subTasks == null || subTasks.size() == 0) {
            //do nothing
        } else {
            this.subTasks = subTasks;
            adapter.setData(subTasks);
        }
    }

    @Override
    public void onPermissionLoaded(Object object) {
        // Takes only the priority privileges from the loaded permission; adding subtasks needs
        // CREATE_SUBTASK and an ancestor that is not done.
        CustomTaskPermission permission = (CustomTaskPermission) object;
        taskPermission.setPriorityPrivileges(permission.getPriorityPrivileges());
        boolean canDrag = taskPermission.hasPermission(PermissionType.MOVE_SUBTASK);
        dragListView.setDragEnabled(canDrag);
        adapter.setPermissionChecker(taskPermission);
        // Resets the data so rows re-render with the permission checker in place.
        adapter.setData(subTasks);
        boolean hasPermission = taskPermission.hasPermission(PermissionType.CREATE_SUBTASK);
        addSubTaskEt.setEnabled(!ancestorTask.isDone() && hasPermission);
    }

}
