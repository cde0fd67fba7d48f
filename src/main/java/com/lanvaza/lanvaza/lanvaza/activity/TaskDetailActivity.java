/*
 * Shows one task with its comment and activity feed in a single RecyclerView. Two inflated header
 * views hold the task fields and subtask rows, and CommentsWithHeaderAdapter places them above the
 * activities. onCreate binds the views, subscribes to RxBus and asks TaskPresenter for the task;
 * each reply comes back through a TaskDetailView callback, which updates the task field and
 * rebinds part of the header. Edits go through the presenters, and several change callbacks then
 * fetch activities created after the last one shown. Child screens report back through
 * onActivityResult, keyed by the request code each one was started with.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.util.event.EventBus;
import com.lanvaza.recurrencerule.OnRecurrenceSetListener;
import com.lanvaza.recurrencerule.RecurrenceHelper;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.request.CreateSubtaskRequest;
import com.lanvaza.lanvaza.client.request.RecurrenceRequest;
import com.lanvaza.lanvaza.client.request.UpdateTagRequest;
import com.lanvaza.lanvaza.client.response.LikeData;
import com.lanvaza.lanvaza.common.ObjectType;
import com.lanvaza.lanvaza.common.Priority;
import com.lanvaza.lanvaza.error.ErrorHandler;
import com.lanvaza.lanvaza.widget.NoteView;
import com.lanvaza.lanvaza.listener.TaskDetailView;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Stage;
import com.lanvaza.lanvaza.model.SubTask;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.presenter.ActivityPresenter;
import com.lanvaza.lanvaza.presenter.TaskPresenter;
import com.lanvaza.lanvaza.service.WorkService;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.adapter.CommentActionListener;
import com.lanvaza.lanvaza.lanvaza.adapter.CommentsWithHeaderAdapter;
import com.lanvaza.lanvaza.lanvaza.logic.ProjectConfig;
import com.lanvaza.lanvaza.lanvaza.logic.RxBus;
import com.lanvaza.lanvaza.lanvaza.logic.TagLayoutBinder;
import com.lanvaza.lanvaza.lanvaza.logic.event.AudioProgressEvent;
import com.lanvaza.lanvaza.common.event.AudioRecordStartEvent;
import com.lanvaza.lanvaza.common.event.AudioRecordStopEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.AudioResetEvent;
import com.lanvaza.lanvaza.lanvaza.logic.event.ProjectRefreshEvent;
import com.lanvaza.lanvaza.lanvaza.logic.event.ProjectUpdateEvent;
import com.lanvaza.lanvaza.common.event.RefreshEvent;
import com.lanvaza.lanvaza.lanvaza.logic.permission.CommentPermission;
import com.lanvaza.lanvaza.lanvaza.logic.permission.PermissionChecker;
import com.lanvaza.lanvaza.lanvaza.logic.permission.SubTaskPermissions;
import com.lanvaza.lanvaza.lanvaza.logic.permission.TaskPermissionChecker;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ConfirmCallback;
import com.lanvaza.lanvaza.util.ConfirmDialogs;
import com.lanvaza.utils.DateUtils;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.lanvaza.widget.KeyBoardLayout;
import com.lanvaza.lanvaza.widget.PriorityDialog;
import com.lanvaza.lanvaza.widget.PriorityListener;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView.RecyclerContextMenuInfo;
import com.lanvaza.lanvaza.widget.SetTaskDateListener;
import com.lanvaza.lanvaza.widget.SoftKeyboardListener;
import com.lanvaza.lanvaza.widget.TBRichTextView;
import com.lanvaza.lanvaza.widget.TaskDetailDateView;
import com.lanvaza.lanvaza.widget.VoiceTipLayout;
import com.lanvaza.lanvaza.widget.comment_send_view.CommentInputTouchListener;
import com.lanvaza.lanvaza.widget.comment_send_view.CommentSendListener;
import com.lanvaza.lanvaza.widget.comment_send_view.NormalCommentSendView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class TaskDetailActivity extends BaseActivity implements View.OnClickListener, OnRecurrenceSetListener, TaskDetailView, NoteView,
    CommentActionListener, CommentSendListener, SoftKeyboardListener, SetTaskDateListener {
    static final String TAG = TaskDetailActivity.class.getSimpleName();

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created in initData; it loads the task, project, members, tags, task lists and subtasks and
     * sends every edit, with replies coming back through the TaskDetailView callbacks.
     */
    TaskPresenter taskPresenter;

    /**
     * Created only once a task id is known, so it stays null when the intent carries no id;
     * onResume checks for null before attaching it.
     */
    ActivityPresenter activityPresenter;

    @InjectView(R.id.task_detail_recycler)
    ContextMenuRecyclerView taskDetailRecycler;

    @InjectView(R.id.comment_send_view)
    NormalCommentSendView commentSendView;

    @InjectView(R.id.voice_tip_layout)
    VoiceTipLayout voiceTipLayout;

    @InjectView(R.id.shadow)
    View shadow;

    @InjectView(R.id.rootLayout)
    KeyBoardLayout keyBoardLayout;

    // header 1
    private TextView belongText;
    /**
     * Stages of the task list that holds this task, copied in onTaskListsLoaded; onTaskUpdated
     * searches them to find the stage for the title line.
     */
    private ArrayList<Stage> stages;
    private List<TaskList> taskLists;
    private TaskList taskList;
    private Stage stage;
    /**
     * Lives in header1; its click goes through onClick under R.id.task_is_done and sends its
     * checked state through updateDone.
     */
    CheckBox doneCheckBox;
    EditText contentEdit;
    private View archivedView;
    // header 2
    private RelativeLayout noteLayout;
    private View likeLayout;
    /**
     * Hidden by bindPriority when the task priority is 0, and disabled while a header field has
     * focus.
     */
    View priorityLayout;
    TextView priorityText;
    View repeatLayout;
    private TextView repeatText;
    private LinearLayout subTaskLayout;
    /**
     * Entry row for a new subtask; pressing the Done key creates it through editorActionListener,
     * and its focus is tracked by contentFocusListener.
     */
    EditText subTaskEdit;
    private View linkLayout;
    private View tagLayout;
    View executorLayout;
    /**
     * Its click is matched in onClick under R.id.involver_layout, which opens the follower picker.
     */
    InvolverView involverView;
    private TextView followerText;
    private ImageView executorAvatar;
    private TextView executorText;
    private TaskDetailDateView dateView;
    /**
     * Shared by contentEdit and subTaskEdit; it puts the screen into edit mode when either one
     * gains focus.
     */
    private View.OnFocusChangeListener contentFocusListener;
    private View.OnTouchListener touchListener;
    private RecyclerView.OnScrollListener scrollListener;
    private TextView.OnEditorActionListener editorActionListener;

    /**
     * Its window token is used by hideKeyboard, and its markdown flag is set from the project
     * config in onProjectLoaded.
     */
    TBRichTextView noteView;
    /**
     * Made visible only when the note overflows its view, checked a second after setNoteContent
     * sets the text.
     */
    View showAllView;

    private CommentsWithHeaderAdapter adapter;

    /**
     * A Member built from the presenter's current user id and name; it is added to, removed from
     * and looked up in the involver and mention lists.
     */
    private Member currentUser;
    /**
     * Created at the end of initData; it receives the task and the project permissions only in
     * onProjectLoaded, so until then every check depends only on the user id.
     */
    private TaskPermissionChecker taskPermissionChecker;
    /**
     * Built from the role permissions of the loaded project; it stays null until onProjectLoaded,
     * and comment context menus use it.
     */
    private PermissionChecker permissionChecker;
    /**
     * Set in onProjectLoaded; bindTitle reads it and only gets that far once project, task list
     * and stage are all non-null.
     */
    private ProjectConfig projectConfig;

    private Task task;
    private Project project;
    private List<Tag> tags;
    private List<SubTask> subTasks;

    private ArrayList<Member> projectMembers;
    /**
     * Members following the task, resolved from the task's ids against projectMembers.
     * showMentionDialog can add mentioned members to it for a while before the user answers.
     */
    private ArrayList<Member> involveMembers;
    /**
     * Mentioned members that showMentionDialog added to involveMembers; the cancel and join
     * buttons take them out again.
     */
    private ArrayList<Member> mentionedMembers;

    /**
     * Priority choices in display order; a priority dialog position indexes this list, and
     * getPriorityName falls back to its first entry.
     */
    ArrayList<Priority> priorities;

    String taskId;
    /**
     * Set only when the intent carries one of two categories; onBackPressed then opens
     * HomeActivity with it instead of just finishing.
     */
    private String category;

    /**
     * Text shown before the recurrence dialog opened, put back by onRepeatTextRestored.
     */
    private String originalRepeatText;
    /**
     * Text shown before the priority dialog opened, put back by onPriorityTextRestored.
     */
    private String originalPriorityText;
    /**
     * Note and content as last saved; setEditMode(true) restores them, and setEditMode(false)
     * compares the edited content with originalContent.
     */
    private String originalNote;
    private String originalContent;
    private RecurrenceHelper recurrenceHelper;
    private Dialog mentionDialog;

    // various states
    private MenuItem likeItem;
    /**
     * This is set when a subtask row or checkbox is clicked.
     */
    private int selectedSubTaskIndex;

    /**
     * True while contentEdit or subTaskEdit has focus; a drag on the list then discards the edit.
     */
    boolean isHeaderFocused = false;
    /**
     * True only while the task content is being edited; the toolbar home button then cancels the
     * edit instead of leaving the screen.
     */
    boolean isEditingContent;
    /**
     * Set when the comment input is touched and cleared when a header field gains focus;
     * onCommentFocused acts only while it is set.
     */
    boolean isCommentMode;

    private CompositeSubscription subscriptions;
    /**
     * Set by RxBus events while the screen may be in the background; onResume consumes them so the
     * reload runs once, when the screen is visible.
     */
    boolean needsTaskRefresh;
    boolean needsProjectRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        ButterKnife.inject(this);

        subscribeEvents();
        setupViews();
        initData();
    }

    /**
     * Only records which reload is needed; the reload itself waits for onResume. The error handler
     * logs and does nothing more, and the composite subscription is disposed in onDestroy.
     */
    private void subscribeEvents() {
        Subscription subscription = RxBus.getBus().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof RefreshEvent)
                    needsTaskRefresh = true;
                else if (event instanceof ProjectRefreshEvent)
                    needsProjectRefresh = true;
            }
        }, new Action1() {
            @Override
            public void call(Object throwable) {
                Logger.error(TAG, "error", (Throwable) throwable);
            }
        });
        // Created after the subscription, so onDestroy has one object to unsubscribe.
        subscriptions = new CompositeSubscription();
        subscriptions.add(subscription);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_task_detail, menu);
        updateMenuItems(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        updateMenuItems(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Applies any reload that RxBus requested while the screen was paused, then registers for the
     * EventBus subscriptions so the audio handlers below receive events while visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadActivitiesIfNeeded();
        refreshProjectIfNeeded();
        EventBus.register(this);
        if (activityPresenter != null)
            activityPresenter.attachView(this);
        commentSendView.onResume();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(noteView.getWindowToken(), 0);
    }

    /**
     * Undoes onResume in reverse: the keyboard is closed, the EventBus handlers and the presenter
     * view are released, and the comment view is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
        EventBus.unregister(this);
        activityPresenter.detachView(this);
        commentSendView.onPause();
    }

    @Override
    protected void onDestroy() {
        commentSendView.onDestroy();
        if (subscriptions != null && !subscriptions.isUnsubscribed())
            subscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * The comment view handles back first, for example to close its own panel. Then any fragment
     * back stack is popped; otherwise, for the two categories set in initData, HomeActivity is
     * opened with that category before this screen closes.
     */
    @Override
    public void onBackPressed() {
        if (!commentSendView.handleBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                if ("category_me_widgets".equals(category) || "category_task".equals(category)) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.addCategory(category);
                    startActivity(intent);
                    finish();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Does nothing until the permission checker exists. Task-dependent items start out visible
     * only when a task is loaded and are narrowed once both task and project are present: archive
     * and unarchive show the opposite of the current archived state, favorite likewise, and the
     * like icon shows the current like state. likeItem is kept so the like click can disable it.
     */
    private void updateMenuItems(Menu menu) {
        if (taskPermissionChecker != null) {
            MenuItem deleteItem = menu.findItem(R.id.menu_delete);
            likeItem = menu.findItem(R.id.menu_like);
            MenuItem moveItem = menu.findItem(R.id.menu_move);
            MenuItem forkItem = menu.findItem(R.id.menu_fork);
            MenuItem favoriteItem = menu.findItem(R.id.menu_favorite);
            MenuItem cancelFavoriteItem = menu.findItem(R.id.menu_cancel_favorite);
            MenuItem archiveItem = menu.findItem(R.id.menu_archive);
            MenuItem cancelArchiveItem = menu.findItem(R.id.menu_cancel_archive);
            MenuItem editItem = menu.findItem(R.id.menu_edit);
            MenuItem goProjectItem = menu.findItem(R.id.menu_go_project);
            moveItem.setVisible(taskPermissionChecker.canMove());
            forkItem.setVisible(task != null);
            deleteItem.setVisible(task != null);
            likeItem.setVisible(task != null);
            favoriteItem.setVisible(task != null);
            cancelFavoriteItem.setVisible(task != null);
            archiveItem.setVisible(task != null);
            cancelArchiveItem.setVisible(task != null);
            editItem.setVisible(task != null);
            goProjectItem.setVisible(project != null);

            if (task != null && project != null) {
                deleteItem.setVisible(taskPermissionChecker.canDelete());
                if (taskPermissionChecker.canArchive()) {
                    archiveItem.setVisible(!task.isArchived());
                    cancelArchiveItem.setVisible(task.isArchived());
                } else {
                    archiveItem.setVisible(false);
                    cancelArchiveItem.setVisible(false);
                }
                cancelFavoriteItem.setVisible(task.isFavorite());
                favoriteItem.setVisible(!task.isFavorite());
                if (taskPermissionChecker.canLike()) {
                    likeItem.setIcon(task.isLike() ? R.drawable.ic_like_active : R.drawable.ic_like);
                } else {
                    likeItem.setVisible(false);
                }
            }
        }
    }

    /**
     * Most branches log an analytics event and hand the action to TaskPresenter, sometimes after a
     * confirm dialog. Branches that do not return true fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            }
            // While the content is being edited, the home button acts as cancel: setEditMode(true)
            // restores the saved text instead of leaving the screen.
            if (isEditingContent) {
                setEditMode(true);
            } else
                onBackPressed();
        } else if (item.getItemId() == R.id.menu_edit) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .putProperty(R.string.a_eprop_page, R.string.a_page_task)
                .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                .track(R.string.a_event_edit);
            // Passes the current task, project, tags and subtasks to TaskEditActivity; request
            // code 513 makes onActivityResult reload the task when editing succeeds.
            Bundle bundle = new Bundle();
            bundle.putSerializable("task", task);
            bundle.putSerializable("project", project);
            bundle.putSerializable("tags", (ArrayList<Tag>) tags);
            bundle.putSerializable("subtask", (ArrayList<SubTask>) subTasks);
            ActivityNavigator.startForResult(this, TaskEditActivity.class, 513, bundle);
            return true;
        } else if (item.getItemId() == R.id.menu_delete) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .putProperty(R.string.a_eprop_page, R.string.a_page_task)
                .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_delete_content);
            ConfirmDialogs.show(this, getString(R.string.confirm_delete), new ConfirmCallback() {
                @Override
                public void onConfirm(boolean ok) {
                    if (ok) {
                        taskPresenter.deleteTask(taskId);
                    }
                }
            });
            return true;
        } else if (item.getItemId() == R.id.menu_like) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_task)
                .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_like);
            // Disabled so repeated taps cannot send more like requests while one is pending;
            // showError enables it again.
            likeItem.setEnabled(false);
            // The request follows the task's current like state, so one tap toggles it;
            // onLikeUpdated stores the new state.
            if (task.isLike()) {
                taskPresenter.unlikeTask(taskId);
            } else {
                taskPresenter.likeTask(taskId);
            }
            return true;
        } else if (item.getItemId() == R.id.menu_move) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .putProperty(R.string.a_eprop_page, R.string.a_page_task)
                .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                .track(R.string.a_event_move_content);
            MoveForkActivity.start(this, 1, 3, task);
        } else if (item.getItemId() == R.id.menu_fork) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .putProperty(R.string.a_eprop_page, R.string.a_page_task)
                .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                .track(R.string.a_event_add_content);
            MoveForkActivity.start(this, 2, 3, task);
        } else if (item.getItemId() == R.id.menu_favorite) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .putProperty(R.string.a_eprop_page, R.string.a_page_task)
                .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_favorite_content);
            taskPresenter.favoriteTask(taskId);
        } else if (item.getItemId() == R.id.menu_cancel_favorite) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .putProperty(R.string.a_eprop_page, R.string.a_page_task)
                .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_favorite_content);
            taskPresenter.cancelFavorite(taskId);
        } else if (item.getItemId() == R.id.menu_archive) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .putProperty(R.string.a_eprop_page, R.string.a_page_task)
                .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_archive_content);
            ConfirmDialogs.show(this, getString(R.string.confirm_archive), new ConfirmCallback() {
                @Override
                public void onConfirm(boolean ok) {
                    if (ok) {
                        taskPresenter.archiveTask(taskId);
                    }
                }
            });
        } else if (item.getItemId() == R.id.menu_cancel_archive) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .putProperty(R.string.a_eprop_page, R.string.a_page_task)
                .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_archive_content);
            taskPresenter.unarchiveTask(taskId);
        } else if (item.getItemId() == R.id.menu_done) {
            // Confirms the content edit; setEditMode(false) sends the trimmed text only if it
            // changed.
            setEditMode(false);
        } else if (item.getItemId() == R.id.menu_go_project) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_project)
                .putProperty(R.string.a_eprop_page, R.string.a_page_task)
                .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                .track(R.string.a_event_open_detail);
            Bundle bundle = new Bundle();
            // Requires a loaded project; the menu shows this item only when project is non-null.
            bundle.putString("data_obj_id", project.get_id());
            ActivityNavigator.start(this, ProjectDetailActivity.class, bundle);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Only comment activities get the menu; other rows return with nothing added. Delete and edit
     * follow CommentPermission, copy is hidden for an empty comment, and edit is hidden for voice
     * comments whatever the permission says.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        RecyclerContextMenuInfo projectContextMenuInfo = (RecyclerContextMenuInfo) menuInfo;
        if (projectContextMenuInfo != null) {
            Activity activity = adapter.getActivity(projectContextMenuInfo.position);
            if (activity == null || !activity.getAction().contains("activity.comment")) return;
            getMenuInflater().inflate(R.menu.menu_context_comment, menu);
            MenuItem deleteItem = menu.findItem(R.id.menu_delete);
            MenuItem copyItem = menu.findItem(R.id.menu_clip);
            MenuItem editItem = menu.findItem(R.id.menu_edit);
            CommentPermission commentPermission = new CommentPermission(permissionChecker, activity, taskPresenter.getCurrentMember());
            deleteItem.setVisible(commentPermission.canDelete());
            editItem.setVisible(commentPermission.canEdit());
            if (StringUtils.isEmpty(activity.getContent().getComment()))
                copyItem.setVisible(false);
            if (activity.getContent().getVoice() != null)
                editItem.setVisible(false);
            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    /**
     * Items from other menu groups are left to other handlers. The position from
     * RecyclerContextMenuInfo is mapped back to an activity; a row that no longer maps to one is
     * consumed without action.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getGroupId() != R.id.comment_context_menu_group)
            return false;
        RecyclerContextMenuInfo projectContextMenuInfo = (RecyclerContextMenuInfo) item.getMenuInfo();
        final Activity activity = adapter.getActivity(projectContextMenuInfo.position);
        if (activity == null) return true;
        switch (item.getItemId()) {
            case R.id.menu_edit:
                // The dialog starts with the current comment and the cursor at its end. Saving
                // empty text shows a toast and sends nothing.
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_edittext, null);
                final EditText text = (EditText) view.findViewById(R.id.editText);
                text.setText(activity.getContent().getComment());
                text.setSelection(activity.getContent().getComment().length());
                ConfirmDialogs.showWithView(this, R.string.action_edit, view, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (StringUtils.isNotEmpty(text.getText().toString()))
                            activityPresenter.updateComment(activity.get_id(), text.getText().toString());
                        else
                            MainApp.showToastRes(R.string.comment_content_empty_tip);
                    }
                });
                break;
            case R.id.menu_delete:
                ConfirmDialogs.show(this, getString(R.string.confirm_delete), new ConfirmCallback() {
                    @Override
                    public void onConfirm(boolean ok) {
                        if (ok) {
                            activityPresenter.deleteComment(activity.get_id());
                        }
                    }
                });
                break;
            case R.id.menu_clip:
                activityPresenter.copyText(this, activity.getContent().getComment());
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * The task comes either as a serialized object under "data_obj", which is shown at once and
     * then refreshed, or as an id under "data_obj_id", which is loaded. Without either, taskId
     * stays empty and onError(null) closes the screen.
     */
    private void initData() {
        taskPresenter = new TaskPresenter(this);
        recurrenceHelper = new RecurrenceHelper(this, this);
        currentUser = new Member();
        currentUser.set_id(taskPresenter.getCurrentUser().get_id());
        currentUser.setName(taskPresenter.getCurrentUser().getName());
        priorities = Priority.getPriorities(this);

        involveMembers = new ArrayList<>();
        mentionedMembers = new ArrayList<>();
        subTasks = new ArrayList<>();

        // Only the two categories that onBackPressed handles are kept; any other category leaves
        // this field null.
        if (getIntent().getCategories() != null && getIntent().getCategories().contains("category_me_widgets"))
            category = "category_me_widgets";
        else if (getIntent().getCategories() != null && getIntent().getCategories().contains("category_task"))
            category = "category_task";

        if (getIntent().getSerializableExtra("data_obj") != null) {
            task = (Task) getIntent().getSerializableExtra("data_obj");
            if (task != null) {
                taskId = task.get_id();
                onTaskLoaded(task);
            } else {
                onError(null);
            }
        } else if (StringUtils.isNotEmpty(getIntent().getStringExtra("data_obj_id"))) {
            taskId = getIntent().getStringExtra("data_obj_id");
            taskPresenter.loadTask(taskId);
        }
        if (!TextUtils.isEmpty(taskId)) {
            // The activity feed is loaded for the task id in parallel with the task itself; its
            // reply arrives in onActivitiesLoaded.
            activityPresenter = new ActivityPresenter(this, taskId);
            activityPresenter.loadActivities(taskId, ObjectType.task.toString(), null, false);
        }
        else
            onError(null);
        taskPermissionChecker = new TaskPermissionChecker(taskPresenter.getCurrentUser().get_id());
    }

    /**
     * Ends header editing. cancel true restores the saved content and note; false sends the
     * trimmed content only when it is non-empty and differs from originalContent. Example: saved
     * "Buy milk", typed " Buy milk " trims to "Buy milk", so no request is sent. In either case
     * the keyboard closes, the header loses focus, permissions are applied again and the comment
     * bar and task menu come back.
     */
    public void setEditMode(boolean cancel) {
        hideKeyboardFromContent();
        contentEdit.setCursorVisible(false);
        contentEdit.clearFocus();
        subTaskEdit.setCursorVisible(false);
        subTaskEdit.clearFocus();
        isEditingContent = false;
        isHeaderFocused = false;
        updatePermissions();
        commentSendView.setVisibility(View.VISIBLE);
        updateToolbarMenu(true);

        if (cancel) {
            contentEdit.setText(originalContent);
            setNoteContent(originalNote);
        } else {
            String newContent = contentEdit.getText().toString().trim();
            if (StringUtils.isNotEmpty(newContent)
                && !originalContent.equals(newContent)) { // edit done
                taskPresenter.updateContent(task.get_id(), newContent);
            }
        }
    }

    /**
     * Checks for an item that only the wanted menu has before inflating, so that scroll events,
     * which call this on every move, do not re-inflate an existing menu. true shows the task menu
     * with a back arrow; false shows the done menu with a cross.
     */
    private void updateToolbarMenu(boolean changeTitle) {
        if (changeTitle) {
            if (toolbar.getMenu().findItem(R.id.menu_like) == null) {
                toolbar.getMenu().clear();
                toolbar.inflateMenu(R.menu.menu_task_detail);
                updateMenuItems(toolbar.getMenu());
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            }
        } else {
            if (toolbar.getMenu().findItem(R.id.menu_done) == null) {
                toolbar.getMenu().clear();
                toolbar.inflateMenu(R.menu.menu_done_active);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cross);
            }
        }
    }

    /**
     * The toolbar shows the task content as its title only once header1 has scrolled off; while it
     * is at the top the bar is white, untitled and without shadow.
     */
    private void setTitleMode(boolean changeTitle) {
        if (changeTitle) {
            shadow.setVisibility(View.VISIBLE);
            toolbar.setBackgroundResource(R.color.toolbar_color);
            toolbar.setTitle(task != null ? task.getContent() : "");
        } else {
            toolbar.setBackgroundResource(R.color.white);
            shadow.setVisibility(View.GONE);
            toolbar.setTitle("");
        }
    }

    private void setupViews() {
        // On gaining focus: content focus enters content editing, subtask focus only shows its
        // cursor, and either one disables the other header controls and hides the comment bar.
        // Only content focus switches the toolbar to the done menu. Losing focus does nothing
        // here; setEditMode undoes these changes.
        contentFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isHeaderFocused = hasFocus;
                    if (v.getId() == R.id.task_content) {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_task)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_task_top_layout)
                            .track(R.string.a_event_edit_title);
                        isCommentMode = false;
                        isEditingContent = true;
                        contentEdit.setCursorVisible(true);
                    }
                    if (v.getId() == R.id.add_subtask_edittext) {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_subtask)
                            .putProperty(R.string.a_eprop_page, R.string.a_page_task)
                            .track(R.string.a_event_add_content);
                        isCommentMode = false;
                        subTaskEdit.setCursorVisible(true);
                    }
                    doneCheckBox.setEnabled(false);
                    executorLayout.setEnabled(false);
                    involverView.setEnabled(false);
                    priorityLayout.setEnabled(false);
                    repeatLayout.setEnabled(false);
                    commentSendView.setVisibility(View.GONE);
                    if (v.getId() != R.id.add_subtask_edittext)
                        updateToolbarMenu(false);
                }
            }
        };
        // A drag on the list collapses the comment bar and, while a header field has focus,
        // discards the edit through setEditMode(true). It returns false so the RecyclerView still
        // handles the touch and scrolls.
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    commentSendView.collapse();
                    if (isHeaderFocused) {
                        setEditMode(true);
                    }
                }
                return false;
            }
        };

        // The layout manager is looked up on the first scroll and kept. Position 0 is header1, so
        // any other first visible position switches the toolbar to title mode.
        scrollListener = new RecyclerView.OnScrollListener() {
            LinearLayoutManager layoutManager;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager == null)
                    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                boolean changeTitle = layoutManager.findFirstVisibleItemPosition() != 0;
                setTitleMode(changeTitle);
                updateToolbarMenu(!isEditingContent);
            }
        };

        // Soft keyboards can send no KeyEvent, so a null event counts; with a hardware key only
        // ACTION_DOWN counts, so one press creates one subtask rather than two.
        editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && actionId == EditorInfo.IME_ACTION_DONE) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_subtask)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_task)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_keyboard)
                        .track(R.string.a_event_added_content);
                    createSubTask();
                    handled = true;
                }
                return handled;
            }
        };

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("");

        keyBoardLayout.setOnSoftKeyboardListener(this);
        // Both headers are inflated against the recycler but not attached; the adapter places
        // them, and these fields keep references to their views for binding.
        taskDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        View header1 = LayoutInflater.from(this).inflate(R.layout.layout_task_detail_header, taskDetailRecycler, false);
        belongText = (TextView) header1.findViewById(R.id.belong_tv);
        doneCheckBox = (CheckBox) header1.findViewById(R.id.task_is_done);
        contentEdit = (EditText) header1.findViewById(R.id.task_content);
        contentEdit.setOnFocusChangeListener(contentFocusListener);
        archivedView = header1.findViewById(R.id.archivedTv);

        View header2 = LayoutInflater.from(this).inflate(R.layout.layout_task_detail_header2, taskDetailRecycler, false);
        noteView = (TBRichTextView) header2.findViewById(R.id.note_value);
        showAllView = header2.findViewById(R.id.tv_show_all);
        noteLayout = (RelativeLayout) header2.findViewById(R.id.layout_note);
        executorAvatar = (ImageView) header2.findViewById(R.id.executor);
        executorText = (TextView) header2.findViewById(R.id.executor_value);
        involverView = (InvolverView) header2.findViewById(R.id.involver_layout);
        dateView = (TaskDetailDateView) header2.findViewById(R.id.task_date_view);
        dateView.setOnSetTaskDateListener(this);
        priorityText = (TextView) header2.findViewById(R.id.priority_value);
        repeatText = (TextView) header2.findViewById(R.id.repeat_value);

        executorLayout = header2.findViewById(R.id.executor_layout);
        executorLayout.setOnClickListener(this);
        subTaskEdit = (EditText) header2.findViewById(R.id.add_subtask_edittext);
        subTaskEdit.setOnFocusChangeListener(contentFocusListener);
        subTaskEdit.setOnEditorActionListener(editorActionListener);
        linkLayout = header2.findViewById(R.id.link_layout);
        linkLayout.setOnClickListener(this);
        tagLayout = header2.findViewById(R.id.tag_layout);
        tagLayout.setOnClickListener(this);
        subTaskLayout = (LinearLayout) header2.findViewById(R.id.subtask_layout);
        likeLayout = header2.findViewById(R.id.like_layout);
        priorityLayout = header2.findViewById(R.id.priority_layout);
        priorityLayout.setOnClickListener(this);
        repeatLayout = header2.findViewById(R.id.repeat_layout);
        followerText = (TextView) header2.findViewById(R.id.follower_tv);
        repeatLayout.setOnClickListener(this);
        noteLayout.setOnClickListener(this);

        // The adapter reports back through this activity, including onHeaderAttached and
        // onDetailAttached, which bind header1 and header2 each time they are attached.
        adapter = new CommentsWithHeaderAdapter(this, header1, header2, this);
        taskDetailRecycler.setOnTouchListener(touchListener);
        taskDetailRecycler.setAdapter(adapter);
        taskDetailRecycler.setItemAnimator(new DefaultItemAnimator());
        taskDetailRecycler.addOnScrollListener(scrollListener);
        // Long press on list items opens the comment context menu. The position comes from
        // RecyclerContextMenuInfo.
        registerForContextMenu(taskDetailRecycler);

        // The comment bar gets the fragment manager and the voice tip layout for its voice input;
        // a touch on its input switches this screen into comment mode.
        commentSendView.setAttachWindowData(null, getSupportFragmentManager(), voiceTipLayout);
        commentSendView.setCommentSendListener(this);
        commentSendView.setOnTouchCommentInputListener(new CommentInputTouchListener() {
            @Override
            public void onTouchInput() {
                isCommentMode = true;
            }
        });
    }

    /**
     * Stores the content and note as loaded, so a later cancel in setEditMode can restore them.
     */
    private void bindHeader() {
        if (task != null) {
            archivedView.setVisibility(task.isArchived() ? View.VISIBLE : View.GONE);
            doneCheckBox.setChecked(task.isDone());
            contentEdit.setText(task.getContent());
            originalContent = task.getContent();
            originalNote = task.getNote();
            setNoteContent(task.getNote());
            bindTitle(project, taskList, stage);
        }
    }

    /**
     * Runs when header2 is attached, and binds every field from the current task; bindTags and
     * bindInvolvers work on whatever tags and members have loaded so far.
     */
    private void bindTaskDetails() {
        if (task != null) {
            bindInvolvers(task);
            dateView.setTaskStartDateText(task.getStartDate());
            dateView.setTaskDateDueDateText(task.getDueDate());
            bindExecutor(task);
            TagLayoutBinder.bindLikeView(this, likeLayout, buildLikeData(), this);
            setNoteContent(task.getNote());
            bindTags();
            bindPriority();
            bindLinks();
            bindRecurrence();
        }
    }

    /**
     * A priority of 0 hides the row; any other value shows its name, or the first priority's name
     * when the value is not in the list.
     */
    private void bindPriority() {
        int taskPriority = task.getPriority();
        boolean isHaveTaskPriority = taskPriority == 0 ? false : true;
        priorityLayout.setVisibility(isHaveTaskPriority ? View.VISIBLE : View.GONE);
        if (isHaveTaskPriority) {
            priorityText.setText(getPriorityName(taskPriority));
        }
    }

    private void bindRecurrence() {
        String[] recurrence = task.getRecurrence();
        // A null or empty recurrence array hides the row; the text is set either way.
        boolean hasRecurrence = recurrence == null || recurrence.length <= 0 ? false : true;
        repeatLayout.setVisibility(hasRecurrence ? View.VISIBLE : View.GONE);
        repeatText.setText(recurrenceHelper.getRecurrenceText(recurrence));
    }

    private void bindTags() {
        TagLayoutBinder.bindTags(tagLayout, task.getTagIds(), tags, this, true);

    }

    private void bindLinks() {
        TagLayoutBinder.bindLinkCount(this, linkLayout, task.getObjectlinksCount());
    }

    /**
     * Applies the completion and edit rules to the header and to each subtask checkbox. The loop
     * skips the final child of subTaskLayout, and each row's tag gives its index in subTasks; tags
     * outside that range are ignored.
     */
    private void updatePermissions() {
        if (taskPermissionChecker != null) {
            doneCheckBox.setEnabled(taskPermissionChecker.canComplete());
            contentEdit.setFocusable(taskPermissionChecker.canEdit());
            contentEdit.setFocusableInTouchMode(taskPermissionChecker.canEdit());
            if (subTaskLayout.getChildCount() > 1) {
                for (int i = 0; i < subTaskLayout.getChildCount() - 1; i++) {
                    View subTaskView = subTaskLayout.getChildAt(i);
                    int index = (int) subTaskView.getTag();
                    if (index >= 0 && index < subTasks.size()) {
                        SubTask subTask = subTasks.get(index);
                        SubTaskPermissions subTaskPermissions =
                            new SubTaskPermissions(taskPermissionChecker, subTask, taskPresenter.getCurrentMember());
                        CheckBox subTaskView1 = (CheckBox) subTaskView.findViewById(R.id.subtask_is_done);
                        subTaskView1.setEnabled(subTaskPermissions.canUpdate());
                    }
                }
            }
        }
    }

    /**
     * Every result is offered to the comment bar first, whatever its request code. Request codes
     * match the startForResult calls in this file: 512 executor, 514 followers, 513 task edit, 516
     * tags, 8087 note; 204 refreshes the task.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        commentSendView.handleActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 512) {
                String id = data.getStringExtra("ExecutorAssignActivity.executorId");
                // A null executor id is sent as an empty string.
                if (id == null)
                    id = "";
                Member executor = (Member) data.getSerializableExtra("ExecutorAssignActivity.executor");
                taskPresenter.updateExecutor(taskId, id, executor);
            } else if (requestCode == 514) {
                String result = data.getStringExtra("visible");
                ArrayList<Member> selectedMemberList = (ArrayList<Member>) data.getSerializableExtra("Selected_members");
                ArrayList<String> selectedMemberIds = new ArrayList<>();
                if (selectedMemberList != null)
                    for (int i = 0; i < selectedMemberList.size(); i++) {
                        selectedMemberIds.add(selectedMemberList.get(i).get_id());
                    }
                if (taskPermissionChecker != null && task != null) {
                    // The visibility counts as changed only if the user may change followers and
                    // the returned value differs from the task's current one.
                    boolean isVisibleChange = (taskPermissionChecker.canInvolveFollowers()) && !result.equals(task.getVisible());
                    taskPresenter.updateVisible(taskId, isVisibleChange, result, selectedMemberIds);
                }
            } else if (requestCode == 513) {
                taskPresenter.loadTask(taskId);
            } else if (requestCode == 204) {
                taskPresenter.refreshTask(task.get_id());
            } else if (requestCode == 516) {
                String[] tagIds = data.getStringArrayExtra("selected_tag_id");
                if (tagIds == null)
                    tagIds = new String[0];
                UpdateTagRequest request = new UpdateTagRequest(tagIds);
                taskPresenter.updateTags(task.get_id(), request);
            } else if (requestCode == 8087) {
                String result = data.getStringExtra("content");
                // update UI
                this.originalNote = result;
                task.setNote(result);
                activityPresenter.refreshActivities(taskId, ObjectType.task.toString(), adapter.getLastActivity().getCreated());
                setNoteContent(result);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches clicks from the header rows, the subtask rows and the mention dialog's buttons,
     * which all register this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.repeat_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_task)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_task_top_layout)
                    .track(R.string.a_event_set_repeat);
                showRecurrenceDialog();
                break;
            case R.id.tag_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_task)
                    .track(R.string.a_event_set_tags);
                // Without tag permission only a toast is shown.
                if (!taskPermissionChecker.canEditTags()) {
                    showNoPermission();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_obj", project);
                bundle.putStringArray("selected_tag_id", task.getTagIds());
                ActivityNavigator.startForResult(this, TagDetailActivity.class, 516, bundle);
                break;
            case R.id.executor_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_task)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_task_top_layout)
                    .track(R.string.a_event_select_assignee);
                selectExecutor();
                break;
            case R.id.link_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_task)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                    .track(R.string.a_event_select_linked_content);
                TagLayoutBinder.openLinkPicker(this, ObjectType.task, taskId);
                break;
            case R.id.layout_note:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_task)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_task_top_layout)
                    .track(R.string.a_event_edit_note);
                // NoteActivity gets the note content plus flags saying whether it may be edited
                // and whether markdown is on, both from this screen's state.
                Bundle bundle1 = new Bundle();
                bundle1.putString("object_id", taskId);
                bundle1.putInt("object_type", 0);
                bundle1.putString("content", noteView.getContent());
                bundle1.putBoolean("enable_edit", taskPermissionChecker.canEditNote());
                bundle1.putBoolean("enable_md", noteView.isMarkdownEnabled());
                ActivityNavigator.startForResult(this, NoteActivity.class, 8087, bundle1);
                break;
            case R.id.priority_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_task)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_task_top_layout)
                    .track(R.string.a_event_select_priority);
                selectPriority();
                break;
            case R.id.involver_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_task)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_task_top_layout)
                    .track(R.string.a_event_set_followers);
                showInvolvers();
                break;
            case R.id.cancel:
                // 不加入到讨论里
                involveMembers.removeAll(mentionedMembers);
                commentSendView.setInvolveMembers(involveMembers);
                mentionDialog.dismiss();
                break;
            case R.id.join:
                // 加入到讨论里
                // 将自己添加到讨论组里面去，否则 involveMembers 是空的
                if (!involveMembers.contains(currentUser)) {
                    involveMembers.add(currentUser);
                }
                // The ids are taken while involveMembers still holds the mentioned members, so the
                // request includes them. They are then removed locally until the server reply
                // comes back to onInvolversChanged, which rebinds the list.
                ArrayList<String> selectedMemberIds = new ArrayList<>();
                for (int i = 0; i < involveMembers.size(); i++) {
                    selectedMemberIds.add(involveMembers.get(i).get_id());
                }
                involveMembers.removeAll(mentionedMembers);
                commentSendView.setInvolveMembers(involveMembers);
                taskPresenter.updateInvolvers(taskId, selectedMemberIds);
                mentionDialog.dismiss();
                break;
            case R.id.task_is_done:
                // Only completing is logged; unchecking still sends the new state through
                // updateDone.
                if (doneCheckBox.isChecked())
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_task)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_check_box)
                        .track(R.string.a_event_complete_task);
                updateDone();
                break;
            case R.id.subtask_is_done:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_task)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_check_box)
                    .track(R.string.a_event_complete_subtask);
                // The checkbox tag is the subtask's index in subTasks.
                selectedSubTaskIndex = (int) v.getTag();
                SubTask subTask = subTasks.get(selectedSubTaskIndex);
                boolean isDone = subTask.isDone();
                taskPresenter.updateSubTaskDone(subTask.get_id(), !isDone);
                break;
            case R.id.subtask_item_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_task)
                    .putProperty(R.string.a_eprop_type, R.string.a_type_subtask)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_task_top_layout)
                    .track(R.string.a_event_open_detail);
                // The subtask is given the parent task before it is serialized, so
                // SubTaskDetailActivity receives both.
                selectedSubTaskIndex = (int) v.getTag();
                SubTask subTask1 = subTasks.get(selectedSubTaskIndex);
                subTask1.setTask(task);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("subtask", subTask1);
                Intent intent = new Intent(this, SubTaskDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * isCancel only chooses which analytics event is logged; the date is sent in both cases.
     */
    @Override
    public void onStartDateSet(Date date, boolean isCancel) {
        if (isCancel)
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_task)
                .track(R.string.a_event_edit_start_time);
        else
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_task)
                .track(R.string.a_event_edit_start_date);
        taskPresenter.updateStartDate(taskId, date);
    }

    @Override
    public void onDueDateSet(Date date, boolean isCancel) {
        if (isCancel)
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_task)
                .track(R.string.a_event_edit_due_time);
        else
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_task)
                .track(R.string.a_event_edit_due_date);
        taskPresenter.updateDueDate(taskId, date);
    }

    private void hideKeyboardFromContent() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
    }

    private void updateDone() {
        taskPresenter.updateDone(taskId, doneCheckBox.isChecked());
    }

    /**
     * Opens the assignee picker with request code 512, passing the current executor and project;
     * the choice returns through onActivityResult.
     */
    private void selectExecutor() {
        if (!taskPermissionChecker.canEditExecutor()) {
            showNoPermission();
            return;
        }
        Bundle bundle2 = new Bundle();
        bundle2.putString("ExecutorAssignActivity.executorId", task.get_executorId());
        bundle2.putString("ExecutorAssignActivity.projectId", task.get_projectId());
        ActivityNavigator.startForResult(this, ExecutorAssignActivity.class, 512, bundle2);
    }

    /**
     * Returns silently when no task is loaded, and shows a toast without the right permission.
     * Otherwise the picker gets the visibility, current followers and executor, and answers with
     * request code 514.
     */
    private void showInvolvers() {
        if (task == null)
            return;
        if (!taskPermissionChecker.canInvolveFollowers()) {
            showNoPermission();
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "task");
        MobclickAgent.onEvent(this, "InvolveMember", map);
        Bundle bundle = new Bundle();
        bundle.putString("visible", task.getVisible());
        bundle.putString("projectId", task.get_projectId());
        bundle.putSerializable("Selected_members", involveMembers);
        bundle.putBoolean("visible_permission", taskPermissionChecker.canEditVisible());
        bundle.putString("executorId", task.get_executorId());
        ActivityNavigator.startForResult(this, InvolveFollowersActivity.class, 514, bundle);
    }

    /**
     * Runs from onResume and reloads the task once per RxBus RefreshEvent batch, clearing the flag
     * first so that only one reload runs.
     */
    private void loadActivitiesIfNeeded() {
        if (needsTaskRefresh) {
            needsTaskRefresh = false;
            taskPresenter.refreshTask(task.get_id());
        }
    }

    /**
     * Reloads the project's task lists once when a ProjectRefreshEvent arrived; the reply rebinds
     * the title line.
     */
    private void refreshProjectIfNeeded() {
        if (needsProjectRefresh) {
            needsProjectRefresh = false;
            taskPresenter.loadTaskLists(project.get_id());
        }
    }

    /**
     * Saves the current text so onPriorityTextRestored can put it back. The chosen name is shown
     * before the update is sent, and only positions inside the priorities list send a value.
     */
    private void selectPriority() {
        if (!taskPermissionChecker.canEdit()) {
            showNoPermission();
            return;
        }
        originalPriorityText = priorityText.getText().toString().trim();
        ArrayList<String> priorityNames = new ArrayList<>();
        for (Priority priority : priorities)
            priorityNames.add(priority.getName());
        PriorityListener listener = new PriorityListener() {
            @Override
            public void onPrioritySelected(String name, int position) {
                priorityText.setText(name);
                if (position >= 0 && position <= priorities.size() - 1) {
                    taskPresenter.updatePriority(taskId, priorities.get(position).getValue());
                }
            }
        };
        PriorityDialog dialog1 = new PriorityDialog(this, priorityNames, task.getPriority(), listener);
        dialog1.show();
    }

    /**
     * Linear search by value. An unknown value gives the first priority's name rather than null,
     * so the header always shows some label.
     */
    private String getPriorityName(int value) {
        for (Priority priority : priorities) {
            if (priority.getValue() == value) {
                return priority.getName();
            }
        }
        return priorities.get(0).getName();
    }

    /**
     * Without a due date the recurrence starts from a default time: 17:00 today if that is still
     * ahead. Otherwise the calendar keeps today's date with zero minutes, takes the current hour
     * and adds one. Example: at 18:40 the start is 19:00 today; at 23:30 it is 00:00 the next day,
     * because add rolls the date over.
     */
    private void showRecurrenceDialog() {
        if (!taskPermissionChecker.canEdit()) {
            showNoPermission();
            return;
        }
        originalRepeatText = repeatText.getText().toString().trim();
        Date dueDate = task.getDueDate();
        if (dueDate == null) {
            Calendar calendar = new GregorianCalendar();
            calendar.set(Calendar.HOUR_OF_DAY, 17);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (new Date().before(calendar.getTime()))
                dueDate = calendar.getTime();
            else {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(new Date());
                calendar.set(Calendar.HOUR_OF_DAY, calendar1.get(Calendar.HOUR_OF_DAY));
                calendar.add(Calendar.HOUR_OF_DAY, 1);
                dueDate = calendar.getTime();
            }
        }
        recurrenceHelper.setStartDate(dueDate);
        recurrenceHelper.setRecurrence(task.getRecurrence());
        recurrenceHelper.show();
    }

    /**
     * projectConfig is set before bindTitle, which reads it. The checker gets the task and the
     * project permissions before the menu, date view and header checkboxes are refreshed, so all
     * of them use the project rules.
     */
    @Override
    public void onProjectLoaded(Project project) {
        this.project = project;
        projectConfig = new ProjectConfig(project);
        noteView.setMarkdownEnabled(projectConfig.isMarkdownEnabled());
        bindTitle(project, taskList, stage);
        permissionChecker = new PermissionChecker(new ArrayList<>(Arrays.asList(project.getRole().getPermissions())));
        taskPermissionChecker.setTask(task);
        taskPermissionChecker.setProjectPermissions(permissionChecker);
        invalidateOptionsMenu();
        dateView.setArgument(projectConfig.isStartDateEnabled(), projectConfig.isDueDateEnabled());
        dateView.setPermissions(taskPermissionChecker, false);
        // The comment bar needs the project and its default collection id before it can post
        // comments on this task.
        commentSendView.setArguments(project, project.get_defaultCollectionId(), ObjectType.task.toString(), taskId);
        updatePermissions();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMembersLoaded(List<Member> members) {
        // Involvers are resolved again now that member ids can be matched to Member objects.
        this.projectMembers = (ArrayList<Member>) members;
        bindInvolvers(task);
    }

    @Override
    public void onTagsLoaded(List<Tag> tags) {
        this.tags = tags;
        bindTags();
    }

    /**
     * A null reply is ignored. The adapter refresh re-attaches the headers, which binds them. The
     * project, subtasks and a fresh copy of the task are then requested; members, tags and task
     * lists are loaded only while no project is loaded yet.
     */
    @Override
    public void onTaskLoaded(Task task) {
        if (task != null) {
            this.task = task;
            adapter.notifyDataSetChanged();
            taskPresenter.loadProject(this.task.get_projectId());
            taskPresenter.loadSubTasks(taskId);
            taskPresenter.refreshTask(taskId);

            if (project == null) {
                taskPresenter.loadMembers(task.get_projectId());
                taskPresenter.loadTags(task.get_projectId());
                taskPresenter.loadTaskLists(task.get_projectId());
            }
        }
    }

    /**
     * When ErrorHandler says the error should go back, the throwable is returned to the caller
     * with RESULT_CANCELED; otherwise a load-failed toast is shown. The screen closes in both
     * cases.
     */
    @Override
    public void onError(Throwable throwable) {
        if (ErrorHandler.shouldReturnError(throwable)) {
            Intent data = new Intent();
            data.putExtra("throwable", throwable);
            setResult(RESULT_CANCELED, data);
            finish();
        } else {
            showError(R.string.load_task_failed);
            finish();
        }
    }

    @Override
    public void onTaskDeleted() {
        // Posted so that screens listening on RxBus can update their task lists before this screen
        // closes.
        RxBus.getBus().post(new ProjectUpdateEvent());
        finish();
    }

    /**
     * Also re-enables the like item that the like click disabled. A load-failed message closes the
     * screen as well.
     */
    @Override
    public void showError(int resId) {
        if (likeItem != null)
            likeItem.setEnabled(true);
        MainApp.showToastRes(resId);
        if (resId == R.string.load_task_failed)
            this.finish();
    }

    /**
     * Any reply ends the loading state. An auto-retry replaces the list and scrolls to the newest
     * row; a reply with no date replaces the list; a reply with a date goes through
     * prependActivities.
     */
    @Override
    public void onActivitiesLoaded(List<Activity> addedActivity, Date date, boolean autoRetry) {
        adapter.setLoading(false);
        if (autoRetry) {
            adapter.setActivities(addedActivity);
            taskDetailRecycler.scrollToPosition(adapter.getItemCount() - 1); // scrolled to last item after refresh.
        } else if (date == null) {
            adapter.setActivities(addedActivity);
        } else {
            adapter.prependActivities(addedActivity);
        }
    }

    @Override
    public void onActivityRemoved(String content) {
        adapter.removeActivity(content);
    }

    @Override
    public void onCommentUpdated(String activityId, String content) {
        adapter.updateComment(activityId, content);
    }

    /**
     * Only the last element of the reply is added to the adapter.
     */
    @Override
    public void onMoreActivities(List<Activity> activities) {
        Activity lastActivity = activities.get(activities.size() - 1);
        adapter.addActivity(lastActivity);
    }

    /**
     * Copies only the done state and, when the reply has one, the stage id. The title is rebound
     * only if that stage id is found among the loaded stages.
     */
    @Override
    public void onTaskUpdated(Task task) {
        this.task.setDone(task.isDone());
        if (StringUtils.isNotEmpty(task.get_stageId()))
            this.task.set_stageId(task.get_stageId());

        doneCheckBox.setChecked(this.task.isDone());
        if (stages != null && stages.size() > 0)
            for (Stage stage : stages) {
                if (this.task.get_stageId().equals(stage.get_id())) {
                    bindTitle(project, taskList, stage);
                    break;
                }
            }
    }

    /**
     * The reply carries no state, so the local favorite flag is flipped and the menu rebuilt to
     * show the opposite item.
     */
    @Override
    public void onFavoriteToggled() {
        if (task != null) {
            task.setIsFavorite(!task.isFavorite());
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onTagIdsChanged(String[] tagIds) {
        task.setTagIds(tagIds);
        bindTags();
    }

    /**
     * The new row goes just before the final child of subTaskLayout, and its tag is its index in
     * subTasks (size minus one after the add). New rows hide the due date and get a fixed 58dp
     * height, and the list scrolls by the same amount to keep the entry row in view.
     */
    @Override
    public void onSubTaskAdded(SubTask subTask) {
        subTasks.add(subTask);
        View subTaskView = LayoutInflater.from(this).inflate(R.layout.layout_subtask, subTaskLayout, false);
        FrameLayout subTaskItemLayout = (FrameLayout) subTaskView.findViewById(R.id.subtask_item_layout);
        subTaskItemLayout.setTag(subTasks.size() - 1);
        subTaskItemLayout.setOnClickListener(this);
        // dueDate
        TextView dueDateText = (TextView) subTaskView.findViewById(R.id.subtask_due_date);
        dueDateText.setVisibility(View.GONE);
        CheckBox checkBox = (CheckBox) subTaskView.findViewById(R.id.subtask_is_done);
        SubTaskPermissions subTaskPermissions = new SubTaskPermissions(taskPermissionChecker, subTask, taskPresenter.getCurrentMember());
        checkBox.setEnabled(subTaskPermissions.canUpdate());
        checkBox.setTag(subTasks.size() - 1);
        checkBox.setOnClickListener(this);
        TextView title = (TextView) subTaskView.findViewById(R.id.subtask_title);
        ImageView executorAvatar = (ImageView) subTaskView.findViewById(R.id.img_subtask_executor);
        checkBox.setChecked(subTask.isDone());
        title.setText(subTask.getContent());
        SimpleUser user = subTask.getExecutor();
        if (user != null) {
            ImageLoader2.load(user.getAvatarUrl(), executorAvatar);
        }
        int index = subTaskLayout.getChildCount();
        subTaskLayout.addView(subTaskView, index - 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this, 58.0f)));
        subTaskEdit.setText("");
        subTaskEdit.clearFocus();
        taskDetailRecycler.scrollBy(0, DensityUtil.dpToPx(this, 58.0f));
    }

    @Override
    public void onSubTaskUpdated(SubTask subTask) {
        // This updates the subtask whose id matches the reply.
        for (SubTask item : subTasks) {
            if (item.get_id().equals(subTask.get_id())) {
                item.setDone(subTask.isDone());
                break;
            }
        }
    }

    /**
     * The reply's follower list replaces the local one only when it is non-empty. Permissions, the
     * menu and the date view are refreshed because the checker's rules can depend on the executor.
     */
    @Override
    public void onExecutorChanged(Task task) {
        this.task.set_executorId(task.get_executorId());
        this.task.setExecutor(task.getExecutor());
        if (task.getInvolveMembers() != null && task.getInvolveMembers().length > 0)
            this.task.setInvolveMembers(task.getInvolveMembers());
        bindExecutor(task);
        updatePermissions();
        invalidateOptionsMenu();
        dateView.setPermissions(taskPermissionChecker, false);
        activityPresenter.refreshActivities(taskId, ObjectType.task.toString(), adapter.getLastActivity().getCreated());
    }

    /**
     * Visibility is copied only when the reply carries a value.
     */
    @Override
    public void onInvolversChanged(Task task) {
        if (task != null) {
            this.task.setInvolveMembers(task.getInvolveMembers());
            if (StringUtils.isNotEmpty(task.getVisible()))
                this.task.setVisible(task.getVisible());
            bindInvolvers(this.task);
            activityPresenter.refreshActivities(taskId, ObjectType.task.toString(), adapter.getLastActivity().getCreated());
        }
    }

    /**
     * originalContent is updated too, so a later cancel restores the saved text.
     */
    @Override
    public void onContentChanged(Task task) {
        this.originalContent = task.getContent();
        this.task.setContent(task.getContent());
        this.contentEdit.setText(task.getContent());
        activityPresenter.refreshActivities(taskId, ObjectType.task.toString(), adapter.getLastActivity().getCreated());
    }

    @Override
    public void onRecurrenceChanged(Task task) {
        // The row text changes only for a non-empty recurrence; an empty reply leaves the old
        // text.
        if (task != null) {
            this.task.setRecurrence(task.getRecurrence());
            if (this.task.getRecurrence() != null && this.task.getRecurrence().length != 0)
                repeatText.setText(recurrenceHelper.getRecurrenceText(this.task.getRecurrence()));
            activityPresenter.refreshActivities(taskId, ObjectType.task.toString(), adapter.getLastActivity().getCreated());
        }
    }

    @Override
    public void onStartDateChanged(Task task) {
        if (task != null) {
            this.task.setStartDate(task.getStartDate());
            dateView.setTaskStartDateText(task.getStartDate());
            activityPresenter.refreshActivities(taskId, ObjectType.task.toString(), adapter.getLastActivity().getCreated());
        }
    }

    @Override
    public void onDueDateChanged(Task task) {
        if (task != null) {
            this.task.setDueDate(task.getDueDate());
            dateView.setTaskDateDueDateText(task.getDueDate());
            activityPresenter.refreshActivities(taskId, ObjectType.task.toString(), adapter.getLastActivity().getCreated());
        }
    }

    @Override
    public void onPriorityChanged(Task task) {
        // The text changes only for a non-zero priority; row visibility is left as it was.
        this.task.setPriority(task.getPriority());
        if (this.task.getPriority() != 0) {
            priorityText.setText(getPriorityName(this.task.getPriority()));
        }
        activityPresenter.refreshActivities(taskId, ObjectType.task.toString(), adapter.getLastActivity().getCreated());
    }

    /**
     * Puts the checkbox back to the task's stored state.
     */
    @Override
    public void onDoneReset() {
        doneCheckBox.setChecked(task.isDone());
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onRepeatTextRestored() {
        repeatText.setText(originalRepeatText);
    }

    @Override
    public void onPriorityTextRestored() {
        priorityText.setText(originalPriorityText);
    }

    /**
     * A successful archive closes the screen; a failed one clears the archived flag and badge and
     * rebuilds the menu.
     */
    @Override
    public void onArchived(boolean result) {
        if (result)
            finish();
        else {
            task.setIsArchived(false);
            archivedView.setVisibility(View.GONE);
            invalidateOptionsMenu();
        }
    }

    public void bindExecutor(Task task) {
        if (task != null) {
            SimpleUser executor = task.getExecutor();
            if (executor != null) {
                executorText.setText(executor.getName());
                ImageLoader2.load(executor.getAvatarUrl(), executorAvatar);
            } else {
                executorAvatar.setImageResource(R.drawable.ic_avatar);
                executorText.setText(getString(R.string.no_executor_tip));
            }
        }
    }

    /**
     * Rebuilds involveMembers from the task's ids; ids with no match in projectMembers are
     * dropped, so the count reflects only the members that resolved. Example: three ids of which
     * two match give "2" followed by the follower label.
     */
    public void bindInvolvers(Task task) {
        involveMembers.clear();
        String[] involveMemberIds = task.getInvolveMembers();
        if (involveMemberIds != null) {
            for (String id : involveMemberIds) {
                Member member = WorkService.findMember(id, projectMembers);
                if (member != null)
                    involveMembers.add(member);
            }
        }
        followerText.setText(String.format("%s %s", involveMembers.size(), getString(R.string.involve_followers)));
        involverView.setInvolver(involveMembers);
        commentSendView.setInvolveMembers(involveMembers);
    }

    /**
     * Finds the task's list by id and copies its stages, then finds the task's stage among them.
     * The title is rebound even when nothing matches, and bindTitle then leaves the old text.
     */
    @Override
    public void onTaskListsLoaded(List<TaskList> taskLists) {
        this.taskLists = taskLists;
        if (taskLists != null && taskLists.size() > 0) {
            for (TaskList list : taskLists) {
                if (task.get_tasklistId().equals(list.get_id())) {
                    taskList = list;
                    stages = new ArrayList<>();
                    stages.addAll(Arrays.asList(list.getHasStages()));
                    break;
                }
            }
            if (stages != null && stages.size() > 0) {
                for (Stage stage : stages)
                    if (task.get_stageId().equals(stage.get_id())) {
                        this.stage = stage;
                        break;
                    }
            }
        }
        bindTitle(project, taskList, stage);
    }

    /**
     * Needs all three parts, otherwise the text is left as it was. The line reads "Project, List,
     * Stage", or "Project, Stage" when the project has task lists turned off.
     */
    public void bindTitle(Project project, TaskList list, Stage stage) {
        if (project != null
            && list != null
            && stage != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(project.getName())
                .append(", ");
            if (projectConfig.isTaskListEnabled())
                buffer.append(list.getTitle())
                    .append(", ");
            buffer.append(stage.getName());
            belongText.setText(buffer.toString());
        }
    }

    /**
     * The sent comment is shown at once and scrolled into view, then the user may be offered to
     * add the mentioned members as followers.
     */
    @Override
    public void onCommentSent(Activity activity1, List<Member> mentionedMembers) {
        adapter.addActivity(activity1);
        taskDetailRecycler.scrollToPosition(adapter.getItemCount() - 1);
        showMentionDialog(mentionedMembers);
    }


    /**
     * 显示提及成员对话框
     *
     * @param mentionedMembers
     */
    public void showMentionDialog(List<Member> mentionedMembers) {
        // Empty or null mentions show nothing. The current user is removed from the caller's own
        // list.
        if (mentionedMembers == null || mentionedMembers.size() == 0)
            return;
        String mentionTask = getResources().getString(R.string.mention_task);
        String addFollowersText;
        String mentionFormat;
        String mentionNames = "";

        // 去掉 自己的name
        if (mentionedMembers.contains(currentUser)) {
            mentionedMembers.remove(currentUser);
        }

        for (Member member : mentionedMembers) {
            mentionNames += member.getName() + " ";
        }
        String postContent;
        // Picks the message. For a follower-only task, the him or them text depends on how many
        // others remain. If the current user is not involved, a yourself text is used, with other
        // names when any remain. Otherwise the him or them text is used. Example: mentions of the
        // user and one other while not involved, after removing the user, leave one name and use
        // the yourself-and-other text.
        if ("involves".equals(task.getVisible())) { // task visible == involves
            if (mentionedMembers.size() == 0) {
                return;
            } else if (mentionedMembers.size() == 1) {
                addFollowersText = getResources().getString(R.string.mention_add_him_as_followers);
                mentionFormat = getResources().getString(R.string.mention__him_visible_for_followers);
                postContent = String.format(mentionFormat, mentionNames, addFollowersText, mentionTask);
            } else {
                addFollowersText = getResources().getString(R.string.mention_add_them_as_followers);
                mentionFormat = getResources().getString(R.string.mention_them_visible_for_followers);
                postContent = String.format(mentionFormat, mentionNames, addFollowersText, mentionTask);
            }

        } else if (!this.involveMembers.contains(currentUser)) { // 自己不在讨论里面
            if (mentionedMembers.size() == 0) {
                addFollowersText = getResources().getString(R.string.mention_add_yourself_as_followers);
                postContent = String.format(getResources().getString(R.string.mention_yourself), addFollowersText, mentionTask);
            } else {
                addFollowersText = getResources().getString(R.string.mention_add_you_as_followers);
                mentionFormat = getResources().getString(R.string.mention_yourself_and_other);
                postContent = String.format(mentionFormat, mentionNames, addFollowersText, mentionTask);
            }
        } else {
            if (mentionedMembers.size() == 0) {
                return;
            } else if (mentionedMembers.size() == 1) {
                addFollowersText = getResources().getString(R.string.mention_add_him_as_followers);
                mentionFormat = getResources().getString(R.string.mention_him);
                postContent = String.format(mentionFormat, mentionNames, addFollowersText, mentionTask);
            } else {
                addFollowersText = getResources().getString(R.string.mention_add_them_as_followers);
                mentionFormat = getResources().getString(R.string.mention_them);
                postContent = String.format(mentionFormat, mentionNames, addFollowersText, mentionTask);
            }
        }
        // Mentioned members not yet involved are added locally before the user chooses. Cancel
        // removes them, and join sends them.
        this.mentionedMembers.clear();
        // contains relies on Member equality; only members not yet involved are added and
        // remembered.
        for (Member member : mentionedMembers) {
            if (!involveMembers.contains(member)) {
                involveMembers.add(member);
                this.mentionedMembers.add(member);
            }
        }
        commentSendView.clearInput();
        // The names and the follower phrase are bolded at their first occurrence in the formatted
        // text; the name span is skipped when no names remain.
        SpannableString ss = new SpannableString(postContent);
        if (StringUtils.isNotEmpty(mentionNames))
            ss.setSpan(new StyleSpan(Typeface.BOLD),
                postContent.indexOf(mentionNames),
                postContent.indexOf(mentionNames) + mentionNames.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD),
            postContent.indexOf(addFollowersText),
            postContent.indexOf(addFollowersText) + addFollowersText.length(),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_add_involver, null);
        ((TextView) dialogView.findViewById(R.id.content)).setText(ss);
        TextView join = (TextView) dialogView.findViewById(R.id.join);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);

        join.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // The dialog spans the display width and sits at the bottom; its join and cancel buttons
        // reach onClick through this activity.
        mentionDialog = new Dialog(this, R.style.Dialog);
        mentionDialog.getWindow().setContentView(dialogView);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mentionDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        mentionDialog.getWindow().setAttributes(lp);
        mentionDialog.getWindow().setGravity(Gravity.BOTTOM);
        mentionDialog.getWindow().setWindowAnimations(R.style.Dialog);
        mentionDialog.show();
    }

    /**
     * Clears every row except the final child of subTaskLayout, then rebuilds rows in order, each
     * tagged with its index. An empty or null list stops after clearing and leaves this.subTasks
     * unchanged.
     */
    @Override
    public void onSubTasksLoaded(List<SubTask> subTasks) {
        if (subTaskLayout.getChildCount() > 1)
            subTaskLayout.removeViews(0, subTaskLayout.getChildCount() - 1);
        if (subTasks == null || subTasks.size() == 0)
            return;
        this.subTasks = subTasks;
        for (int i = 0; i < subTasks.size(); i++) {
            View subTaskView = LayoutInflater.from(this).inflate(R.layout.layout_subtask, subTaskLayout, false);
            FrameLayout subTaskItemLayout = (FrameLayout) subTaskView.findViewById(R.id.subtask_item_layout);
            subTaskItemLayout.setTag(i);
            subTaskItemLayout.setOnClickListener(this);
            // dueDate
            TextView dueDateText = (TextView) subTaskView.findViewById(R.id.subtask_due_date);
            // The due date is formatted and colored by DateUtils; a subtask without one hides the
            // label.
            Date date = subTasks.get(i).getDueDate();
            if (date != null) {
                String dueDate = DateUtils.formatDueDate(date, this, true);
                dueDateText.setTextColor(DateUtils.getDueDateColor(date, this));
                dueDateText.setText(dueDate);
            } else {
                dueDateText.setVisibility(View.GONE);
            }
            CheckBox checkBox = (CheckBox) subTaskView.findViewById(R.id.subtask_is_done);
            SubTaskPermissions subTaskPermissions = new SubTaskPermissions(taskPermissionChecker, subTasks.get(i), taskPresenter.getCurrentMember());
            checkBox.setEnabled(subTaskPermissions.canUpdate());
            checkBox.setTag(i);
            checkBox.setOnClickListener(this);
            TextView title = (TextView) subTaskView.findViewById(R.id.subtask_title);
            ImageView executorAvatar = (ImageView) subTaskView.findViewById(R.id.img_subtask_executor);
            checkBox.setChecked(subTasks.get(i).isDone());
            title.setText(subTasks.get(i).getContent());
            SimpleUser user = subTasks.get(i).getExecutor();
            if (user != null) {
                ImageLoader2.load(user.getAvatarUrl(), executorAvatar);
            }
            subTaskLayout.addView(subTaskView, i, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Copies the new like state into the task first, since buildLikeData reads from the task.
     */
    @Override
    public void onLikeUpdated(LikeData likeData) {
        task.setLike(likeData.isLike());
        task.setLikesCount(likeData.getLikesCount());
        task.setLikesGroup(likeData.getLikesGroup());
        TagLayoutBinder.bindLikeView(this, likeLayout, buildLikeData(), this);
    }

    @Override
    public void onHeaderAttached(RecyclerView.ViewHolder viewHolder) {
        bindHeader();
    }

    @Override
    public void onDetailAttached(RecyclerView.ViewHolder viewHolder) {
        bindTaskDetails();
    }

    /**
     * Loads activities from the updated activity's created time onward.
     */
    @Override
    public void onActivityUpdated(Activity activity) {
        activityPresenter.loadActivities(taskId, ObjectType.task.toString(), activity.getCreated(), false);
    }

    @Override
    public void onScrollRequested(int top) {
        taskDetailRecycler.scrollToOffset(top);
    }

    /**
     * Mentions the comment author by building a Member from the creator's name and id.
     */
    @Override
    public void onMentionRequested(int position) {
        Member member = new Member();
        member.setName(adapter.getActivity(position).getCreator().getName());
        member.set_id(adapter.getActivity(position).get_creatorId());
        commentSendView.addMention(member);
    }

    @Override
    public void onLinkClicked(Activity.Link link) {
        if (link != null)
            TagLayoutBinder.openLink(this, link);
    }

    /**
     * Scans only the rows currently on screen and updates the voice row whose audio path equals
     * the activity id; a row scrolled away gets no update.
     */
    @com.squareup.otto.Subscribe
    public void onAudioProgressChangeEvent(AudioProgressEvent event) {
        int count = taskDetailRecycler.getChildCount();
        View view;
        for (int i = 0; i < count; i++) {
            view = taskDetailRecycler.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = taskDetailRecycler.getChildViewHolder(view);
            if (viewHolder != null && viewHolder instanceof CommentsWithHeaderAdapter.ViewHolderVoiceMessage) {
                CommentsWithHeaderAdapter.ViewHolderVoiceMessage holder = (CommentsWithHeaderAdapter.ViewHolderVoiceMessage) viewHolder;
                if (event.activity.get_id().equals(holder.getAudioPath())) {
                    holder.updateProgress(event.activity.getContent().getVoice().getProgressPercentage(), event.activity.getContent().getVoice().getProgressSec());
                    break;
                }

            }
        }
    }

    /**
     * Marks the matching visible voice row with play state 1 and shows the voice's progress
     * together with its duration.
     */
    @com.squareup.otto.Subscribe
    public void onAudioResetEvent(AudioResetEvent event) {
        int count = taskDetailRecycler.getChildCount();
        View view;
        for (int i = 0; i < count; i++) {
            view = taskDetailRecycler.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = taskDetailRecycler.getChildViewHolder(view);
            if (viewHolder != null && viewHolder instanceof CommentsWithHeaderAdapter.ViewHolderVoiceMessage) {
                CommentsWithHeaderAdapter.ViewHolderVoiceMessage holder = (CommentsWithHeaderAdapter.ViewHolderVoiceMessage) viewHolder;
                if (event.activity.get_id().equals(holder.getAudioPath())) {
                    holder.setPlayState(1);
                    holder.updateProgress(event.activity.getContent().getVoice().getProgressPercentage(), event.activity.getContent().getVoice().getDuration());
                    return;
                }

            }
        }
    }

    /**
     * Adds a draft row for the recording and scrolls to it at the bottom.
     */
    @com.squareup.otto.Subscribe
    public void onAudioRecordStartEvent(AudioRecordStartEvent event) {
        adapter.addVoiceDraft();
        taskDetailRecycler.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * An unfinished recording removes its draft row; a finished one keeps it.
     */
    @com.squareup.otto.Subscribe
    public void onAudioRecordStopEvent(AudioRecordStopEvent event) {
        if (!event.finished) {
            adapter.removeVoiceDraft();
        }
        return;
    }

    /**
     * Blank or whitespace-only input sends nothing; onSubTaskAdded adds the row and clears the
     * field.
     */
    public void createSubTask() {
        String content = subTaskEdit.getText().toString().trim();
        if (StringUtils.isNotEmpty(content)) {
            CreateSubtaskRequest request = new CreateSubtaskRequest();
            request.setContent(content);
            request.set_taskId(task.get_id());
            taskPresenter.createSubTask(request);
        }
    }

    /**
     * Builds the like data for the like view from the task's like fields.
     */
    private LikeData buildLikeData() {
        LikeData likeData = new LikeData();
        likeData.setLike(task.isLike());
        likeData.setLikesCount(task.getLikesCount());
        likeData.setLikesGroup(task.getLikesGroup());
        return likeData;
    }

    /**
     * Arrays.equals also treats two null arrays as equal, so choosing the current rule, or none
     * when there was none, sends no request. Otherwise the text is shown right away and the change
     * is sent.
     */
    @Override
    public void onRecurrenceSet(String[] recurrences, String text) {
        if (!Arrays.equals(task.getRecurrence(), recurrences)) {
            repeatText.setText(text);
            recurrenceHelper.setRecurrence(recurrences);
            RecurrenceRequest request = new RecurrenceRequest();
            request.setRecurrence(recurrences);
            taskPresenter.updateRecurrence(taskId, request);
        }
    }

    /**
     * Reacts only after the comment input was touched: it scrolls to the newest activity and shows
     * the task title.
     */
    @Override
    public void onCommentFocused(int posi) {
        if (isCommentMode) {
            taskDetailRecycler.scrollToPosition(adapter.getItemCount() - 1);
            shadow.setVisibility(View.VISIBLE);
            toolbar.setTitle(task != null ? task.getContent() : "");
        }
    }

    @Override
    public void onSelectionCleared() {

    }

    /**
     * Whether the note overflows is checked one second later, once the view has been laid out with
     * the new text, and decides whether "show all" appears.
     */
    private void setNoteContent(String content) {
        noteView.setContent(content);
        showAllView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAllView.setVisibility(noteView.isOverflowing() ? View.VISIBLE : View.GONE);
            }
        }, 1000);
    }

    private void showNoPermission() {
        MainApp.showToastRes(R.string.no_permission_set);
    }
}
