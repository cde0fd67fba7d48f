/*
 * Shows one task file in detail: a list header with the file's name, size and type, a list of its
 * comment and activity rows, and a comment input with @-mentions. onCreate builds the file and
 * comment presenters. onCreateView finds the views and acquires the shared TaskFileCache, which
 * onDestroyView releases. onViewCreated builds the list, restores the TaskFile from saved state or
 * arguments, creates the ActivityPresenter from its ids, then loads the task and fetches plugins
 * and activities together behind a progress dialog. The presenters report back through the view
 * callbacks below, and bus events received between resume and pause update single rows in place.
 */
package app.presenter;

import activity.ActivityAdapter;
import activity.ActivityPresenter;
import activity.CommentPresenter;
import activity.MentionInputController;
import activity.VoiceController;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lanvaza.account.R;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.client.exceptions.ResourceNotExistException;
import com.lanvaza.model.Activity;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.Feature;
import com.lanvaza.model.HrefPreview;
import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskFile;
import com.lanvaza.model.response.RepeatCommentResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.permission.activity.ActivityAction;
import com.lanvaza.lanvaza.comment.BaseSendView;
import com.lanvaza.lanvaza.comment.CommentSendView;
import com.lanvaza.lanvaza.comment.CommentView;
import com.lanvaza.lanvaza.common.event.ActivityEvent;
import com.lanvaza.lanvaza.common.event.ActivityNotifyEvent;
import com.lanvaza.lanvaza.common.event.UploadBatch;
import com.lanvaza.lanvaza.member.MentionMemberActivity;
import com.lanvaza.lanvaza.others.TextEnlargementActivity;
import com.lanvaza.lanvaza.snapper.event.ChangeActivitiesEvent;
import com.lanvaza.lanvaza.snapper.event.NewActivityEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveActivityEvent;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.lanvaza.widget.LikeLayout;
import com.lanvaza.lanvaza.widget.LinkLayout;
import com.lanvaza.lanvaza.widget.TagView;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.lanvaza.widget.FollowersView;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import app.core.ActivityRepository;
import app.core.MemberHelper;
import app.core.ProjectGroup;

import app.common.ActivityNavigator;
import app.common.Analytics;
import com.lanvaza.lanvaza.util.DetailViewHelper;
import app.common.DialogUtils;
import app.common.AttentionListPresenter;

import app.deeplink.DeepLinkHandler;

import activity.permission.ActivityPermissionChecker;

import app.bridge.PluginListPresenter;

import app.rxbus.RxBus;

import schedulers.SchedulerProvider;


import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.activity.comment.ProgressDialogFragment;

/**
 * Acts as the view for the file, comment and activity presenters and as the listener for the send
 * view, the adapter rows and the header's click targets, so most public methods here are callbacks
 * those objects invoke.
 */
public class TaskFileFragment extends ProgressDialogFragment implements TaskFileDetailView, CommentView, BaseSendView.OnCommentItemClickListener, BaseSendView.SendListener,
        ActivityAdapter.ActivityListener, View.OnClickListener {
    /**
     * Tag passed to LogUtils by the two static error handlers.
     */
    private static final String TAG = "l3";
    Toolbar toolbar;
    CommentSendView commentSendView;
    ContextMenuRecyclerView recyclerView;
    View shadowView;
    RelativeLayout rootView;
    FollowersView followersView;
    ViewStub placeHolder;
    TextView mentionView;
    View fileActionView;
    FileTypeView fileTypeView;
    TextView fileNameView;
    TextView fileSizeView;
    LikeLayout likeLayout;
    LinkLayout linkLayout;
    LinkLayout linkLayoutTwo;
    boolean forceScroll = false;
    private TagView tagView;
    /**
     * Receiver for header clicks on the file; openFile does nothing while it is null, so
     * setTaskFileListener must be called for taps to open anything.
     */
    private TaskFileListener fileView;
    /**
     * Shared cache instance; acquire in onCreateView and release in onDestroyView keep the calls
     * paired once per view.
     */
    private TaskFileCache stateManager = TaskFileCache.getInstance();
    private TaskFileDetailPresenter presenter;
    private CommentPresenter commentPresenter;
    private ActivityPresenter activityPresenter;
    private PluginListPresenter pluginPresenter;
    private EditText commentEditText;
    private ActivityAdapter adapter;
    private MentionInputController mentionHelper;
    /**
     * Set to true once showError has replaced the details with the placeholder page.
     */
    private boolean errorShown;
    private RelativeLayout fileContainer;
    private List<Feature> features = new ArrayList<>();
    /**
     * Read from the arguments in onViewCreated and may be null; showProjectInfo then falls back to
     * the activity bound type.
     */
    @Nullable
    private String boundToObjectType;
    /**
     * Becomes true when the load chain in onViewCreated ends, whether it completed or failed.
     */
    private boolean dataLoaded = false;
    /**
     * Asks for the comment input to be focused once the first activities arrive; it is cleared
     * after use and saved in onSaveInstanceState so a recreated fragment does not refocus twice.
     */
    private boolean openSoftKeyboard;
    /**
     * Kept as one instance so onDestroyView can remove the exact callback that onRootLayoutChange
     * posts.
     */
    private final Runnable scrollToEndRunnable = () -> scrollListToEnd();

    /**
     * Compares ids with Objects.equals, so a null id on both sides also counts as the same user.
     */
    private static Boolean isSameUser(SimpleUser user, Member member) {
        return Objects.equals(member.get_id(), user.get_id());
    }

    /**
     * Static entry point used by the anonymous scroll listener in initViews to reach the private
     * setter.
     */
    static void toggleToolbarElevation(TaskFileFragment fragment, boolean isElevation) {
        fragment.setToolbarElevated(isElevation);
    }

    /**
     * Prefills the dialog with the current comment and puts the cursor after its last character;
     * the confirm button hands the text to saveEditedComment and nothing in the adapter changes
     * here.
     */
    private void showEditDialog(Activity activity) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edittext, null);
        EditText editText = view.findViewById(R.id.editText);
        editText.setText(activity.getContent().getComment());
        editText.setSelection(activity.getContent().getComment().length());
        DialogUtils.showTitledViewDialog(getActivity(), com.lanvaza.todo.R.string.edit_comment,
                view, (dialog, which) -> saveEditedComment(editText, activity, dialog, which));
    }

    /**
     * Shows the cursor, takes focus and opens the keyboard, then scheduleScroll waits 450 ms so
     * the list is scrolled after the keyboard has resized the layout.
     */
    private void focusCommentInput() {
        commentEditText.setCursorVisible(true);
        commentEditText.requestFocus();
        KeyboardUtils.showKeyboard(commentEditText);
        scheduleScroll();
    }

    /**
     * Needs the host activity for its fragment manager, so nothing is set up when the fragment is
     * detached. Mention suggestions come from the file's followers.
     */
    private void initCommentSendView() {
        if (getActivity() != null) {
            commentSendView.attach(getActivity().getSupportFragmentManager(), this);
            mentionHelper = new MentionInputController(commentSendView.inputEditText);
            mentionHelper.setMembersProvider(() -> getFollowers3());
            // Fires when the text ends in "@" that is alone, follows a non-word character, or
            // follows a CJK ideograph; for example "hi @" matches through the space, while "a@"
            // does not.
            mentionHelper.addPattern("^@$|\\W@$|[\\u4E00-\\u9FA5]@$", () -> openMentionMember());
            commentSendView.setOnCommentItemClickListener(this);
            commentSendView.attach(getActivity().getSupportFragmentManager(), this);
        }
    }

    /**
     * Blank text is refused with a toast; otherwise the activity id and new text go to
     * previewLink, and the row is updated later through showPreviewLinks.
     */
    private void saveEditedComment(EditText editText, Activity activity, DialogInterface dialog, int which) {
        if (!ValidationUtils.isBlank(editText.getText().toString())) {
            activityPresenter.previewLink(activity.get_id(), editText.getText().toString());
        } else {
            ToastUtils.showToastRes(R.string.cannot_save_blank_comment);
        }
    }

    /**
     * Snackbar action target; with the header counted as an item, count minus one is the last row.
     */
    private void scrollToBottom(View view) {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Raw list of the file's followers, given to the mention controller as candidate members.
     */
    private List getFollowers3() {
        return presenter.getFile().getFollowers();
    }

    /**
     * Request code 2203 is the one onActivityResult checks to insert the picked member; the
     * project id is passed as null when no project is loaded.
     */
    private void openMentionMember() {
        String objectId = presenter.getTaskFile().getTaskId();
        MentionMemberActivity.startFromFragment(ObjectType.TASK, objectId, TaskFileFragment.this,
                getOrganizationId(), getProject() == null ? null : getProject().get_id(),
                2203);
    }

    /**
     * On a drag the input is reset and the send view kept visible; returning false leaves the
     * touch to the RecyclerView so scrolling still works.
     */
    private boolean onListTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            commentSendView.resetInputState();
            commentSendView.setVisibility(View.VISIBLE);
        }
        return false;
    }

    /**
     * Null check is needed because this runs posted on a handler and can fire after the view
     * fields are gone.
     */
    private void scrollListToEnd() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * A positive oldBottom minus bottom means the root got shorter, as when the keyboard opens;
     * for 1900 to 1100 the difference is 800, so a scroll to the last row is posted. No handler
     * means the list is not attached, so nothing is posted.
     */
    private void onRootLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom - bottom > 0 && recyclerView != null && recyclerView.getHandler() != null) {
            recyclerView.getHandler().post(scrollToEndRunnable);
        }
    }

    /**
     * The flag is cleared first so later showActivities calls do not queue another focus; the 1 ms
     * post lets the dismissal finish before focusing.
     */
    private void onProgressDismiss(DialogInterface dialog) {
        openSoftKeyboard = false;
        commentEditText.postDelayed(() -> focusCommentInput(), 1);
    }

    /**
     * Reads the created Task from the "data_obj" extra and opens its detail screen by id.
     */
    private void openTaskFromResult(Intent data, View view) {
        Task task = (Task) data.getSerializableExtra("data_obj");
        Bundle extra = new Bundle();
        extra.putString("data_obj_id", task.get_id());
        ActivityNavigator.startActivityWithExtras(getActivity(), TaskDetailActivity.class, extra);
    }

    /**
     * Confirm-dialog callback; a cancel leaves the comment in place.
     */
    private void deleteActivity(Activity comment, boolean isConfirm) {
        if (isConfirm) {
            activityPresenter.deleteActivity(comment.get_id());
        }
    }

    /**
     * Bus handler that rewrites one row's comment and link previews in place by the bound object
     * id.
     */
    private void onChangeActivities(ChangeActivitiesEvent event) throws Exception {
        adapter.updateComment(event.boundToObjectId, event.content, event.hrefPreviews);
    }

    private void onRemoveActivity(RemoveActivityEvent e) throws Exception {
        adapter.removeActivity(e.activityId);
    }

    /**
     * Walks only the rows currently attached to the RecyclerView, not every adapter position, and
     * updates the first audio row whose activity id matches the event; a row scrolled off screen
     * receives no update.
     */
    private void onVoiceProgress(ActivityEvent e) throws Exception {
        int firstVisibleItem = recyclerView.getChildCount();
        Activity activity;
        for (int i = 0; i < firstVisibleItem; i++) {
            View childAt = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childAt);
            if (viewHolder == null || !(viewHolder instanceof ActivityAdapter.AudioViewHolder)) {
                continue;
            }
            ActivityAdapter.AudioViewHolder audioHolder = (ActivityAdapter.AudioViewHolder) viewHolder;
            if (e.activity.get_id().equals(audioHolder.getActivityId())) {
                activity = e.activity;
                audioHolder.updateProgress(activity.getContent().getVoice().getProgressPercentage(),
                        activity.getContent().getVoice().getProgressSec());
                break;
            }
        }
    }

    /**
     * Bus handler that leaves finding and updating the matching voice row to the adapter's helper.
     */
    private void onVoiceEvent(ActivityNotifyEvent e) throws Exception {
        ActivityAdapter.VoiceProgressHelper.updateProgress(recyclerView, e.activity);
    }

    /**
     * Plugins are observed only when the file has a project id; otherwise the default from Completable.complete()
     * is combined in their place. The project id is set on pluginPresenter before observePlugins
     * is called.
     */
    private CompletableSource loadTaskFileData(TaskFile taskFile) throws Exception {
        io.reactivex.Completable plugins = io.reactivex.Completable.complete();
        if (taskFile.get_projectId() != null) {
            pluginPresenter.setProjectId(taskFile.get_projectId());
            plugins = pluginPresenter.observePlugins("plugin_for_relate");
        }

        // mergeArray runs both sources at once; the result completes after both complete and fails
        // as soon as either fails.
        return io.reactivex.Completable.mergeArray(plugins,
                activityPresenter.fetchBeforeWithId(taskFile.get_id(),
                        BoundToObjectType.taskfile.toString(),
                        null, boundToObjectType));
    }

    /**
     * Shows the progress dialog when the load chain is subscribed; doOnTerminate in onViewCreated
     * dismisses it.
     */
    private void onSubscribed(Disposable disposable) throws Exception {
        showProgressDialog2();
    }

    /**
     * Builds the list and its header. Must run before anything touches adapter, the header views
     * or commentEditText, which is why onViewCreated calls it first.
     */
    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Inflating with the list as parent but not attached gives the header correct layout
        // params; the adapter owns it, so the file info scrolls with the rows.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_activity_list, recyclerView, false);
        adapter = new ActivityAdapter(getActivity(), header, TaskFileFragment.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        registerForContextMenu(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            LinearLayoutManager layoutManager;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The layout manager is looked up once on the first scroll and reused.
                if (null == layoutManager) {
                    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                }
                // Any first visible position other than 0 means the header has scrolled off, so
                // the toolbar turns grey with a shadow; back at the top it returns to white.
                toggleToolbarElevation(TaskFileFragment.this,
                        layoutManager.findFirstVisibleItemPosition() != 0
                );
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        recyclerView.setOnTouchListener((view, motionEvent) -> onListTouch(view, motionEvent));
        rootView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onRootLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

        fileNameView = header.findViewById(R.id.text_file_name);
        fileSizeView = header.findViewById(R.id.text_file_size);
        fileTypeView = header.findViewById(R.id.file_type);
        fileActionView = header.findViewById(R.id.action_file);
        fileNameView.setOnClickListener(this);
        fileSizeView.setOnClickListener(this);
        fileTypeView.setOnClickListener(this);
        fileActionView.setOnClickListener(this);

        fileContainer = header.findViewById(R.id.task_file);
        tagView = header.findViewById(R.id.tag_view);
        linkLayout = header.findViewById(R.id.task_link);
        linkLayoutTwo = header.findViewById(R.id.task_link_two);
        likeLayout = header.findViewById(R.id.like_layout);
        mentionView = header.findViewById(R.id.mention_members);
        // The input lives in the send view under the fragment root rather than in the header.
        if (getView() != null) {
            commentEditText = getView().findViewById(R.id.input_edit_text);
        }
        // Installs the toolbar, then sets its initial flat white state to match a list at the top.
        setToolbar(toolbar);
        setToolbarElevated(false);
        mentionView.setOnClickListener(this);
    }

    private void markLoaded() throws Exception {
        dataLoaded = true;
    }

    /**
     * Only when the "KEY_FROM" argument equals "FROM_INBOX" does the list animate to its last row
     * after loading.
     */
    private void scrollToBottomFromInbox() throws Exception {
        if (getArguments() != null && "FROM_INBOX".equals(getArguments().getString("KEY_FROM"))) {
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private static void logError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, throwable, throwable);
    }

    /**
     * Timer callback from scheduleScroll, run on the main thread.
     */
    private void onTimerTick(Long aLong) throws Exception {
        scrollToLast();
    }

    private static void logTimerError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, "timer error", throwable);
    }

    /**
     * Resets the comment input before delegating to the host's back handling.
     */
    private void onNavigationBack(View v) {
        if (getActivity() != null) {
            commentSendView.resetInputState();
            getActivity().onBackPressed();
        }
    }

    /**
     * Each bus subscription ends at the given lifecycle event; onResume passes ON_PAUSE and calls
     * this on every resume, so the handlers are active only while the fragment is resumed.
     */
    private void subscribeEvents(CustomLifecycle.Event event) {
        RxBus.observeUntil(this, NewActivityEvent.class, event).subscribe(activityPresenter::onNewActivity);
        RxBus.observeUntil(this, ChangeActivitiesEvent.class, event).subscribe(event1 -> onChangeActivities(event1));
        RxBus.observeUntil(this, RemoveActivityEvent.class, event).subscribe(event1 -> onRemoveActivity(event1));
        RxBus.observeUntil(this, ActivityEvent.class, event).subscribe(activityEvent -> onVoiceProgress(activityEvent));
        RxBus.observeUntil(this, ActivityNotifyEvent.class, event).subscribe(notifyEvent -> onVoiceEvent(notifyEvent));
    }

    /**
     * The timer runs on the io scheduler and the tick is delivered on the main thread, where
     * touching the RecyclerView is allowed.
     */
    private void scheduleScroll() {
        Observable.timer(450, TimeUnit.MILLISECONDS)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe((aLong) -> onTimerTick(aLong), (throwable) -> logTimerError(throwable));
    }

    /**
     * Passes the presenter's current TaskFile to the listener, which does the actual opening.
     */
    private void openFile() {
        if (fileView != null) {
            TaskFile taskFile = presenter.getTaskFile();
            fileView.onFileUpdated(taskFile);
        }
    }

    /**
     * Requires the host to be an AppCompatActivity for the cast. The title is blanked, and the up
     * arrow goes through onNavigationBack.
     */
    private void setToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            if (getActivity() != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
                ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (ab != null) {
                    ab.setHomeButtonEnabled(true);
                    ab.setDisplayHomeAsUpEnabled(true);
                }
            }
            toolbar.setTitle("");
            toolbar.setNavigationOnClickListener(view -> onNavigationBack(view));
        }
    }

    // Shows the placeholder page with the given message instead of the file details
    private void showError(int messageRes) {
        dismissProgressDialog2();
        errorShown = true;
        // A ViewStub has a parent only until its first inflate, after which it leaves the
        // hierarchy, so a second error just makes it visible again.
        if (placeHolder.getParent() != null) {
            placeHolder.inflate();
        } else {
            placeHolder.setVisibility(View.VISIBLE);
        }
        if (getActivity() != null) {
            // The message view is looked up on the host activity and exists only after the stub
            // has been inflated above.
            getActivity().invalidateOptionsMenu();
            ((TextView) getActivity().findViewById(R.id.view_task_file_fragment_9db)).setText(messageRes);
        }
        toolbar.setTitle(String.format(getString(R.string.detail), getString(R.string.file)));
    }

    /**
     * Runs for the items built in onCreateContextMenu; a position with no activity is consumed
     * without action. Request code 2019 is the one onActivityResult answers with the "subtask
     * created" snackbar.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) item.getMenuInfo();
        Activity activity = adapter.getActivityAt(info.position);
        if (activity == null) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.copy_comment:
                activityPresenter.copyActivity(getActivity(), activity);
                break;
            case R.id.create_from_activity:
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_target, R.string.a_pragma_comment)
                        .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_taskfile_detail)
                        .putResource(R.string.a_eprop_type, R.string.a_type_subtask)
                        .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.a_menu_comment)
                        .track(R.string.a_event_createtask);
                DeepLinkHandler.startAddTaskFromFragment(TaskFileFragment.this,
                        activity.getContent().getComment(), presenter.getProject(), 2019);
                break;
            case R.id.delete_comment:
                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.confirm_delete_comment),
                        (isConfirm) -> deleteActivity(activity, isConfirm));
                break;
            case R.id.edit_comment:
                showEditDialog(activity);
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * The activity presenter is not built here because it needs ids from the TaskFile, which is
     * read in onViewCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TaskFileDetailPresenter(this);
        commentPresenter = new CommentPresenter(this);
        // Only the relate plugins are observed here, which the presenter completes without its view.
        pluginPresenter = new PluginListPresenter(null);
    }

    /**
     * Builds a menu only for linked-creation rows or comment actions. Linked rows keep only Copy.
     * Comment rows follow the permission checker, with voice comments losing Edit, Copy and Create
     * task, and attachment-only comments losing Copy and Create task.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;
        if (info == null) {
            return;
        }
        Activity activity = adapter.getActivityAt(info.position);
        if (activity == null) {
            return;
        }
        boolean copyable = ActivityRepository.isLinkedCreatedAction(activity);
        boolean voice = ActivityRepository.hasVoiceContent(activity);
        if (!copyable && !activity.getAction().contains("activity.comment")) {
            return;
        }
        if (getActivity() != null) {
            getActivity().getMenuInflater().inflate(R.menu.menu_task_file_fragment, menu);
        }
        MenuItem deleteItem = menu.findItem(R.id.delete_comment);
        MenuItem copyItem = menu.findItem(R.id.copy_comment);
        MenuItem editItem = menu.findItem(R.id.edit_comment);
        MenuItem createTaskItem = menu.findItem(R.id.create_from_activity);
        if (copyable) {
            deleteItem.setVisible(false);
            editItem.setVisible(false);
            createTaskItem.setVisible(false);
        } else {
            ActivityPermissionChecker checker = new ActivityPermissionChecker(presenter.getUserId());
            checker.setActivity(activity);
            checker.setProject(presenter.getProject());
            deleteItem.setVisible(checker.checkPermission(ActivityAction.DELETE));
            editItem.setVisible(!voice && checker.checkPermission(ActivityAction.UPDATE));
            copyItem.setVisible(!activity.onlyContainAttachment() && !voice);
            createTaskItem.setVisible(!activity.onlyContainAttachment() && !voice);
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    private void hideKeyboard() {
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                KeyboardUtils.hideKeyboard(view);
            }
        }
    }

    /**
     * Does nothing until the presenter holds a TaskFile; the link, like and file container
     * sections are always hidden on this screen.
     */
    private void updateFileInfo() {
        TaskFile taskFile = presenter.getTaskFile();
        if (taskFile != null) {
            fileNameView.setText(taskFile.getName());
            fileSizeView.setText(FileUtils.formatSize(taskFile.getFileSize()));
            fileTypeView.setFileInfo(taskFile.getThumbnailUrl(), taskFile.getFileType());
            hideLinks();
            fileContainer.setVisibility(View.GONE);
        }
    }

    private void hideLinks() {
        linkLayout.setVisibility(View.GONE);
        linkLayoutTwo.setVisibility(View.GONE);
        likeLayout.setVisibility(View.GONE);
    }

    /**
     * Both views must exist because the scroll listener can call this early; the title is blanked
     * again each time.
     */
    private void setToolbarElevated(boolean elevated) {
        if (toolbar != null && shadowView != null) {
            toolbar.setTitle("");
            if (elevated) {
                toolbar.setBackgroundResource(com.lanvaza.todo.R.color.tb_color_grey_97);
                shadowView.setVisibility(View.VISIBLE);
            } else {
                toolbar.setBackgroundResource(android.R.color.white);
                shadowView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acquires the shared cache once per created view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_file_detail, container, false);
        toolbar = view.findViewById(com.google.android.gms.R.id.toolbar);
        commentSendView = view.findViewById(R.id.chat_send);
        recyclerView = view.findViewById(R.id.list);
        shadowView = view.findViewById(R.id.v_toolbar);
        rootView = view.findViewById(com.lanvaza.todo.R.id.root_view);
        followersView = view.findViewById(R.id.followers);
        placeHolder = view.findViewById(com.lanvaza.todo.R.id.place_holder);
        stateManager.acquire();
        return view;
    }

    /**
     * The draft is read from the send view before super tears the view down.
     */
    @Override
    public void onDestroyView() {
        commentSendView.clearAttachments();
        presenter.clearLoading();
        // The draft and its mention collection are saved when the view goes, and onCollectionResult puts
        // them back.
        commentPresenter.saveDraft(commentSendView.getDraft(), mentionHelper.getCollection());
        stateManager.release();
        // Drops the posted scroll to the end if it is still queued on this handler, so it does not
        // run after the view is destroyed.
        if (recyclerView.getHandler() != null) {
            recyclerView.getHandler().removeCallbacks(scrollToEndRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void showProgress() {
        ToastUtils.showToastRes(R.string.opt_done);
    }

    @Override
    public void hideProgress() {
        ToastUtils.showToastRes(R.string.opt_done);
    }

    /**
     * Stops any voice playback and closes the keyboard whenever the fragment leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        VoiceController.getInstance().stopPlaybackAndReset();
        hideKeyboard();
    }

    @Override
    public void onPrompt(int promptRes) {
        ToastUtils.showToastRes(promptRes);
    }

    /**
     * Leaves the screen, as the other detail screens do when a prompt is dismissed.
     */
    @Override
    public void onPromptDismissed() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Bus subscriptions are renewed here because they end at each pause; the presenter is started
     * on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        subscribeEvents(CustomLifecycle.Event.ON_PAUSE);
        if (presenter != null) {
            presenter.start();
        }
    }

    /**
     * Uses the same "data_obj" key as the arguments, so onViewCreated reads both paths the same
     * way.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable("data_obj", presenter.getTaskFile());
        outState.putBoolean("openSoftKeyboard", openSoftKeyboard);
        super.onSaveInstanceState(outState);
    }

    /**
     * The mention controller is unbound while the draft is appended and the collection restored,
     * then attached again; a null collection leaves the current mentions untouched.
     */
    @Override
    public void onCollectionResult(String draft, UserCollectionData collectionData) {
        mentionHelper.unbind();
        commentSendView.appendDraft(draft);
        if (collectionData != null) {
            mentionHelper.setCollection(collectionData);
        }
        mentionHelper.attach();
    }

    @Override
    public void onLinkClick(Activity.Link link) {
        if (link == null) return;
        DetailViewHelper.openLinkDetail(getActivity(), link, com.lanvaza.todo.R.string.a_page_taskfile_detail, presenter.getProject());
    }

    /**
     * Both branches set the list the same way and differ only in the jump to the last row. If the
     * progress dialog is still up, focusing the input waits for its dismissal; otherwise it runs
     * after 100 ms.
     */
    @Override
    public void showActivities(List<Activity> source, Date date, boolean scrollToEnd) {
        adapter.setFooterVisible(false);
        if (scrollToEnd) {
            adapter.setActivitiesWithMore(source, false);
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            adapter.setActivitiesWithMore(source, false);
        }
        if (openSoftKeyboard) {
            if (progressBarDialog != null && progressBarDialog.isShowing()) {
                progressBarDialog.setOnDismissListener(dialog -> onProgressDismiss(dialog));
            } else {
                openSoftKeyboard = false;
                commentEditText.postDelayed(() -> focusCommentInput(), 100);
            }
        }
    }

    /**
     * Only the start index is shown in the toast message.
     */
    @Override
    public void updateRange(int from, int to) {
        ToastUtils.showToast((String.format(getString(R.string.msg_load_items), from)));
    }

    /**
     * Saved state wins over arguments, so a recreated fragment keeps the file and keyboard flag it
     * had.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        TaskFile taskFile = null;
        if (savedInstanceState != null) {
            taskFile = (TaskFile) savedInstanceState.getSerializable("data_obj");
            openSoftKeyboard = savedInstanceState.getBoolean("openSoftKeyboard");
        } else if (getArguments() != null) {
            taskFile = (TaskFile) getArguments().getSerializable("data_obj");
            openSoftKeyboard = getArguments().getBoolean("openSoftKeyboard", false);
        }
        boundToObjectType = getArguments().getString("boundToObjectType");

        String markId = ValidationUtils.isEmpty("") && taskFile != null ? taskFile.get_id() : "";
        activityPresenter = new ActivityPresenter(this, markId, "taskfile",
                taskFile.getTaskId(), taskFile.getBoundToObjectId());
        initCommentSendView();
        commentPresenter.bindWithScope(getProject(), null, boundToObjectType,
                taskFile.getBoundToObjectId(), BoundToObjectType.task.toString(),
                taskFile.getTaskId(), markId);
        // On completion the progress dialog is dismissed before the inbox scroll runs, and
        // markLoaded runs last, after either completion or error.
        presenter.bindFile(taskFile);
        presenter.loadTask()
                .flatMapCompletable((task) -> loadTaskFileData(task))
                .doOnSubscribe((disposable) -> onSubscribed(disposable))
                .doOnTerminate(() -> dismissProgressDialog2())
                .doFinally(() -> markLoaded())
                .doOnComplete(() -> scrollToBottomFromInbox())
                .doOnError((throwable) -> logError(throwable))
                .subscribe();
    }

    @Override
    public boolean isDetachedObject() {
        return false;
    }

    /**
     * Refreshes the row, jumps to the end, and hands the members currently in the mention
     * collection to the presenter.
     */
    @Override
    public void removeActivity(Activity activity) {
        adapter.updateActivity(activity);
        scrollToLast();
        presenter.updateMembers(mentionHelper.getCollection().getMembers());
    }

    private void scrollToLast() {
        if (recyclerView != null && adapter != null) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Drops the single row with the given activity id.
     */
    @Override
    public void showError(String id) {
        adapter.removeActivity(id);
    }

    /**
     * Opens the comment of the row at this index in the enlarged text screen; rows without content
     * are ignored.
     */
    @Override
    public void loadPage(int index) {
        Activity activity = adapter.getActivityAt(index);
        if (activity != null && activity.getContent() != null) {
            String comment = activity.getContent().getComment();
            TextEnlargementActivity.launch(getActivity(), comment);
        }
    }

    @Override
    public void showRepeatComment(RepeatCommentResponse repeatCommentData, List<Member> members) {
    }

    @Override
    public void showPreviewLinks(String activityId, String comment, List<HrefPreview> hrefPreviews) {
        adapter.updateComment(activityId, comment, hrefPreviews);
    }

    /**
     * Confirms a sent comment with a snackbar whose action scrolls to the last row.
     */
    @Override
    public void clearInput() {
        Snackbar.make(recyclerView, R.string.send_success, Snackbar.LENGTH_LONG)
                .setAction(R.string.see, (view) -> scrollToBottom(view))
                .show();
    }

    /**
     * A missing resource or a forbidden reply replaces the page with a placeholder message; any
     * other error shows a network toast and leaves the screen.
     */
    @Override
    public void showError(Throwable throwable) {
        if (throwable instanceof ResourceNotExistException) {
            showError(R.string.task_no_longer_exist);
        } else if (throwable instanceof HttpForbiddenException) {
            showError(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ?
                    R.string.subtask_no_longer_exist2 : R.string.subtask_no_longer_exist);
        } else {
            onPrompt(R.string.network_invalid);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onItemClick(String type) {

    }

    /**
     * Rebinds the comment scope once the project is known; unlike onViewCreated, it passes the
     * file id as the last argument and falls back to the activity type when no bound type was
     * given.
     */
    @Override
    public void showProjectInfo(Project project) {
        mentionView.setVisibility(View.GONE);
        TaskFile taskFile = presenter.getFile();
        if (project != null) {
            commentPresenter.bindWithScope(project, null,
                    boundToObjectType == null ? BoundToObjectType.activity.toString() : boundToObjectType,
                    taskFile.getBoundToObjectId(), BoundToObjectType.task.toString(), taskFile.getTaskId(), taskFile.get_id()
            );
        }
    }

    /**
     * A user counts as followed exactly when isAdminUser returns false for them.
     */
    @Override
    public boolean isFollowed(SimpleUser user) {
        return !isAdminUser(user);
    }

    @Override
    public void onFileLoaded() {
        updateFileInfo();
    }

    /**
     * The loaded project's organization wins; the "organizationId" argument is used only while no
     * project is loaded.
     */
    @Override
    public String getOrganizationId() {
        String orgId = getArguments().getString("organizationId");
        Project project = presenter.getProject();
        return project != null ? project.get_organizationId() : orgId;
    }

    @Override
    public void addActivity(Activity activity) {
        adapter.updateActivity(activity);
    }

    @Override
    public void finishLoading() {

    }

    @Override
    public boolean isObjectFollower() {
        return true;
    }

    /**
     * Once sending ends, the mentions gathered for that message are cleared.
     */
    @Override
    public void updateSendState(BaseSendView.MsgSendState state) {
        commentSendView.setSendState(state);
        if (state == BaseSendView.MsgSendState.STATE_ENDED) {
            mentionHelper.clearMentions();
        }
    }

    @Override
    public void onReplyVoice(Activity activity) {
    }

    @Override
    public void hideEmptyState() {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Shows a toast and leaves the screen instead of showing an empty page.
     */
    @Override
    public void showEmptyState() {
        ToastUtils.showToastRes(R.string.data_empty);
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * A null intent returns early, so the 1028 branch, super and the input reset run only when the
     * result carries data. 2019 offers to open the new task, and 2203 inserts the picked member
     * into the draft.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == 2019) {
                Snackbar.make(recyclerView, R.string.menu_add_subtask_success, Snackbar.LENGTH_LONG)
                        .setAction(R.string.text_task_file_fragment_b23, (view) -> openTaskFromResult(data, view)).show();
            } else if (requestCode == 2203) {
                MentionShowInfo mentionShowInfo = (MentionShowInfo) data.getSerializableExtra("member");
                if (mentionShowInfo != null) {
                    mentionHelper.showMentionHint(mentionShowInfo, BoundToObjectType.task.toString());
                    mentionHelper.addMention(mentionShowInfo);
                    commentSendView.appendDraft(mentionShowInfo.getName() + " ");
                }
            }
        } else if (requestCode == 1028 && getActivity() != null) {
            getActivity().onBackPressed();
        }
        super.onActivityResult(requestCode, resultCode, data);
        commentSendView.resetInputState();
    }

    @Override
    public void onCancel() {
        // no ops
    }

    @Override
    public void removeMember(SimpleUser member) {
        Member mention = new Member(member);
        mentionHelper.addMention(mention);
        commentSendView.appendDraft("@" + mention.getName() + " ");
    }

    /**
     * With no loaded members this is false. Otherwise it needs a loaded project, the matching
     * member to be active at the project's org role level, and an organization that is not
     * personal.
     */
    @Override
    public boolean isAdminUser(SimpleUser user) {
        List<Member> members = presenter.getMembers();
        if (members == null || members.size() == 0) {
            return false;
        }
        Member member = IterableKt.findFirst(members, m -> isSameUser(user, m));
        return presenter.getProject() != null
                && MemberHelper.isActiveOrgMember(member, presenter.getProject().getOrgRoleLevel())
                && !ProjectGroup.isPersonalOrg(presenter.getProject());
    }

    /**
     * True only when the member's status in the presenter's list is 0.
     */
    @Override
    public boolean canBeRemoved(SimpleUser member) {
        return MemberHelper.findMemberStatus(member.get_id(), presenter.getMembers()) == 0;
    }

    @Override
    public Project getProject() {
        return presenter.getProject();
    }

    /**
     * Reports whether the last row of the list is currently visible.
     */
    @Override
    public boolean hasPendingEdit() {
        return AttentionListPresenter.isLastItemVisible(recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager());
    }

    /**
     * Opens the same context menu a long press would, so deletion still goes through its confirm
     * dialog.
     */
    @Override
    public void onItemDelete(int position) {
        recyclerView.showContextMenuForItem(position);
    }

    public void setTaskFileListener(TaskFileListener listener) {
        fileView = listener;
    }

    /**
     * The flag decides whether the send view intercepts uploads.
     */
    @Override
    public void setEditable(boolean enabled) {
        commentSendView.setInterceptUploads(enabled);
    }

    /**
     * Sends the batch together with the mention data built from the current input.
     */
    @Override
    public void onSend(UploadBatch batch) {
        commentPresenter.handleCommentEvent(batch, mentionHelper.buildMentionData());
    }

    /**
     * Any of the four header file views records the open-file analytics event and then calls
     * openFile.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_file_name:
            case R.id.text_file_size:
            case R.id.file_type:
            case R.id.action_file:
                Analytics.newEvent()
                        .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_taskfile_detail)
                        .putResource(R.string.a_eprop_type, R.string.a_pragma_task)
                        .track(R.string.a_event_openfile);
                openFile();
                break;
            default:
                break;
        }
    }
}
