/*
 * Shows one task file as a detail screen: a header with the file's name, size and type thumbnail,
 * a list of comment activities under it, and a comment send bar with @-mentions. onViewCreated
 * reads the TaskFile from saved state or arguments and hands it to TaskFileDetailPresenter. It
 * then loads the file, and after that loads plugins (only when the file has a project id) together
 * with the activities through ActivityRequester, showing progress meanwhile. Results return
 * through the WorkDetailView callbacks, which fill CommentsWithHeaderAdapter, while event-bus
 * events subscribed on each resume patch the list in place. The comment draft and its mention data
 * are saved through CommentHelper when the view is destroyed.
 */
package com.lanvaza.lanvaza.taskfile;

import android.content.Context;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.client.exceptions.ResourceNotExistException;
import com.lanvaza.logic.ActivityTypeChecker;
import com.lanvaza.logic.MemberLogic;
import com.lanvaza.logic.ProjectLogic;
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
import com.lanvaza.permission.activity.ActivityPermissionChecker;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.comment.ActivityRequester;
import com.lanvaza.lanvaza.comment.AudioRecordManager;
import com.lanvaza.lanvaza.comment.BaseSendView;
import com.lanvaza.lanvaza.comment.CommentActionListener;
import com.lanvaza.lanvaza.comment.CommentHelper;
import com.lanvaza.lanvaza.comment.CommentSendView;
import com.lanvaza.lanvaza.comment.CommentsWithHeaderAdapter;
import com.lanvaza.lanvaza.comment.MentionTextWatcher;
import com.lanvaza.lanvaza.common.event.ActivityRefreshEvent;
import com.lanvaza.lanvaza.common.event.CommentEvent;
import com.lanvaza.lanvaza.common.event.PlaybackProgressEvent;
import com.lanvaza.lanvaza.member.MentionMemberActivity;
import com.lanvaza.lanvaza.navigator.Navigator;
import com.lanvaza.lanvaza.others.TextEnlargementActivity;
import com.lanvaza.lanvaza.project.plugin.PluginPresenter;
import com.lanvaza.lanvaza.snapper.event.ChangeActivitiesEvent;
import com.lanvaza.lanvaza.snapper.event.NewActivityEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveActivityEvent;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import app.common.ActivityNavigator;
import app.common.AttentionListPresenter;
import app.common.DialogUtils;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.DetailViewHelper;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.lanvaza.widget.LikeLayout;
import com.lanvaza.lanvaza.widget.LinkLayout;
import com.lanvaza.lanvaza.widget.TagView;
import com.lanvaza.lanvaza.work.WorkBaseFragment;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.lanvaza.widget.FollowersView;
import com.lanvaza.utils.CollectionUtils;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the view for the presenter and ActivityRequester (WorkDetailView), as the send and
 * message callback of the comment bar, and as the adapter and comment-action callback. Several of
 * these callbacks are left empty near the end of the class.
 */
public class TaskFileDetailFragment extends WorkBaseFragment implements View.OnClickListener,
        BaseSendView.SendCallback, BaseSendView.MessageListener,
        WorkDetailView, CommentsWithHeaderAdapter.AdapterCallback, CommentActionListener {

    @BindView(R.id.comment_send_view)
    CommentSendView mCommentSendView;

    @BindView(R.id.content_recycler)
    ContextMenuRecyclerView mContentRecycler;

    @BindView(R.id.root_view)
    RelativeLayout rootView;

    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;

    @BindView(com.lanvaza.util.R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.follower_view)
    FollowersView followersView;

    /**
     * Error placeholder; showErrorState inflates it the first time and only makes it visible on
     * later calls.
     */
    @BindView(com.lanvaza.todo.R.id.place_holder)
    ViewStub placeholder;

    /**
     * Header views are looked up by hand in setupViews from the inflated list header rather than
     * bound by ButterKnife, so they stay null until setupViews has run.
     */
    TextView workNameView;
    TextView workSizeView;
    FileTypeView workTypeThumb;
    View workInfoLayout;
    TextView belongTextView;

    TagView tagView;
    RelativeLayout archivedLayout;
    LinkLayout linkLayout;
    LikeLayout likeLayout;
    LinkLayout linkedLayout;

    private static final String TAG = TaskFileDetailFragment.class.getSimpleName();
    private PluginPresenter pluginPresenter;
    private TaskFileDetailPresenter presenter;
    private CommentsWithHeaderAdapter adapter;

    private EditText commentInput;

    private String boundToObjectType;
    private CommentHelper commentHelper;
    private MentionTextWatcher mentionWatcher;
    private PreviewListener listener;
    /**
     * When true, the comment input gets focus and the soft keyboard once the first activities
     * arrive; it is cleared as soon as that is scheduled and is kept across recreation in the
     * saved state.
     */
    private boolean openSoftKeyboard;
    /**
     * Set to true by showErrorState once the error placeholder is on screen.
     */
    private boolean placeholderShown;

    /**
     * Shared manager; registered in onCreateView and unregistered in onDestroyView, so each
     * register is paired with one unregister per view lifecycle.
     */
    private TaskFileManager taskFileManager = TaskFileManager.getInstance();
    private List<Feature> features = new ArrayList<>();

    /**
     * Set to true after the load chain in onViewCreated ends, whether it completed or failed.
     */
    private boolean completed = false;

    boolean initialized = false;

    /**
     * Created in onViewCreated; the fragment lifecycle runs that before onResume, where
     * subscribeEvents takes its onNewActivity handler.
     */
    private ActivityRequester activityRequester;

    /**
     * Receives preview requests from header taps; while it is null, openPreview does nothing.
     */
    public void setListener(PreviewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters and the comment helper are created once per fragment instance, before any
        // view exists, and each gets this fragment as its host.
        presenter = new TaskFileDetailPresenter(this);
        commentHelper = new CommentHelper(this);
        pluginPresenter = new PluginPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_detail, container, false);
        // Fills the @BindView fields; this must happen before onViewCreated, which uses them
        // through setupViews.
        ButterKnifeBind(this, view);
        taskFileManager.register();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and the adapter are built before the file is read, so they exist when the
        // presenter starts reporting back.
        setupViews();
        TaskFile work = null;
        // Saved state wins over arguments, so after recreation the TaskFile saved from the
        // presenter in onSaveInstanceState is used instead of the one first passed in.
        if (savedInstanceState != null) {
            work = (TaskFile) savedInstanceState.getSerializable("data_obj");
            openSoftKeyboard = savedInstanceState.getBoolean("openSoftKeyboard");
        } else if (getArguments() != null) {
            work = (TaskFile) getArguments().getSerializable("data_obj");
            openSoftKeyboard = getArguments().getBoolean("openSoftKeyboard", false);
        }
        // The bound object type is read from arguments on every creation; it is not part of the
        // saved state.
        boundToObjectType = getArguments().getString("boundToObjectType");
        String funcId = "";
        // funcId becomes the file's id whenever a file was found.
        if (StringUtils.isEmpty(funcId) && work != null)
            funcId = work.get_id();
        // Activities are requested under the "taskfile" type for this file, together with its task
        // id and its bound object id.
        activityRequester = new ActivityRequester(this, funcId, "taskfile", work.getTaskId(), work.getBoundToObjectId());

        setupCommentSendView();
        // The presenter must hold the file before loadTaskFile runs, since that load starts from
        // it.
        presenter.setTaskFile(work);
        // loadTaskFile emits the loaded file; progress shows on subscribe and is hidden on both
        // success and error by doOnTerminate, and completed is set only after that.
        presenter
                .loadTaskFile()
                .flatMapCompletable(t -> {
                    Completable p = Completable.complete();
                    // The plugin load runs only when the file has a project id. Otherwise p stays
                    // the value from Completable.complete(), and only the activities load is combined with it.
                    if (t.get_projectId() != null) {
                        pluginPresenter.setProjectId(t.get_projectId());
                        p = pluginPresenter.loadPlugin("plugin_for_relate");
                    }
                    // mergeArray runs the plugin load and the activity load at the same time and
                    // completes when both have completed; if either fails, the merged Completable
                    // fails with that error.
                    return Completable.mergeArray(p, activityRequester.loadActivities(t.get_id(), BoundToObjectType.taskfile.toString(), null, boundToObjectType));
                })
                .doOnSubscribe(disposable -> showProgress())
                .doOnTerminate(this::hideProgress)
                .doAfterTerminate(() -> completed = true)
                .doOnComplete(() -> {
                    // When the screen was opened with KEY_FROM set to "FROM_INBOX", the list
                    // scrolls smoothly to its last position after all loads finish.
                    if (getArguments() != null && "FROM_INBOX".equals(getArguments().getString("KEY_FROM"))) {
                        mContentRecycler.smoothScrollToPosition(adapter.getItemCount() - 1);
                    }
                })
                .doOnError((t) -> Logger.error(TAG, t, t))
                .subscribe();
    }

    private void setupCommentSendView() {
        // The mention watcher is created only here, and only while the fragment is attached to an
        // activity.
        if (getActivity() != null) {
            mCommentSendView.initialize();
            mentionWatcher = new MentionTextWatcher(mCommentSendView.commentInput);
            // The loaded file's followers are offered as mention candidates.
            mentionWatcher.setMemberSource(this::getFollowers);
            mentionWatcher.setMentionTrigger("^@$|\\W@$|[\\u4E00-\\u9FA5]@$",
                    this::openMentionMembers);
            mCommentSendView.setOnCommentItemClickListener(this);
            mCommentSendView.bind(getActivity().getSupportFragmentManager(), this);
        }
    }

    private List getFollowers() {
        // Reads from the presenter's loaded file, so it depends on loadTaskFile having delivered a
        // file.
        return presenter.getLoadedTaskFile().getFollowers();
    }

    private void openMentionMembers() {
        // 2203: request code for picking a member to mention
        MentionMemberActivity.start(ObjectType.TASK, presenter.getTaskFile().getTaskId(),
                this, getOrganizationId(), getProject() == null ? null : getProject().get_id(), 2203);
    }

    @Override
    public Project getProject() {
        return presenter.getProject();
    }

    @Override
    public String getOrganizationId() {
        // Null until the presenter holds a project.
        Project project = presenter.getProject();
        return project == null ? null : project.get_organizationId();
    }

    private void setupViews() {
        mContentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header is inflated against the recycler for its layout params but not attached; the
        // adapter shows it as the first item of the list.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_work_file, mContentRecycler, false);
        adapter = new CommentsWithHeaderAdapter(getActivity(), header, this);
        mContentRecycler.setAdapter(adapter);
        mContentRecycler.setItemAnimator(new DefaultItemAnimator());
        registerForContextMenu(mContentRecycler);
        // Switches the toolbar to the shadowed style once position 0, the header, is no longer the
        // first visible item, and back to the flat style when it is.
        mContentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            LinearLayoutManager layoutManager;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The layout manager is cached on the first scroll, since it does not change
                // afterwards.
                if (layoutManager == null)
                    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                updateToolbarStyle(layoutManager.findFirstVisibleItemPosition() != 0);
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Any drag on the list closes the input panel and keeps the send bar visible; returning
        // false leaves the touch to the recycler, so scrolling still works.
        mContentRecycler.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                mCommentSendView.hideInputPanel();
                mCommentSendView.setVisibility(View.VISIBLE);
            }
            return false;
        });

        rootView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {

            // A root whose bottom moves up, for example from 1800 to 1100 (oldBottom - bottom =
            // 700) when the layout shrinks, scrolls the list to its end. The scroll is posted so
            // it runs after the current layout pass, and it is skipped while the recycler has no
            // handler.
            if (oldBottom - bottom > 0 && mContentRecycler != null && mContentRecycler.getHandler() != null) {
                mContentRecycler.getHandler().post(() -> scrollRecyclerToEnd());
            }
        });

        // These views live in the detached header, so they are found in it and not in the fragment
        // view.
        workNameView = (TextView) header.findViewById(R.id.work_name);
        workSizeView = (TextView) header.findViewById(R.id.work_size);
        workTypeThumb = (FileTypeView) header.findViewById(R.id.work_type_thumb);
        workInfoLayout = header.findViewById(R.id.work_info_layout);
        // Each of these four header views leads to onClick, where all of them open the preview.
        workNameView.setOnClickListener(this);
        workSizeView.setOnClickListener(this);
        workTypeThumb.setOnClickListener(this);
        workInfoLayout.setOnClickListener(this);

        archivedLayout = (RelativeLayout) header.findViewById(R.id.archivedLayout);
        tagView = (TagView) header.findViewById(R.id.tag_view);
        linkLayout = (LinkLayout) header.findViewById(R.id.link_layout);
        linkedLayout = (LinkLayout) header.findViewById(R.id.linked_layout);
        likeLayout = (LikeLayout) header.findViewById(R.id.like_layout);
        belongTextView = (TextView) header.findViewById(R.id.belong_tv);
        // getView() already returns the inflated view here, because it is set before onViewCreated
        // runs; commentInput is used later for focusing and the keyboard.
        if (getView() != null)
            commentInput = (EditText) getView().findViewById(R.id.comment_input);

        setupToolbar(mToolbar);
        // The toolbar starts in the flat white style, which matches a list scrolled to its top.
        updateToolbarStyle(false);
        belongTextView.setOnClickListener(this);
    }

    private void scrollRecyclerToEnd() {
        if (mContentRecycler != null) {
            // getItemCount() - 1 is the last adapter position.
            mContentRecycler.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void setupToolbar(Toolbar mToolbar) {
        if (mToolbar != null) {
            if (getActivity() != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setHomeButtonEnabled(true);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
            }
            // The title is cleared, and the back arrow closes the input panel before leaving the
            // screen.
            mToolbar.setTitle("");
            mToolbar.setNavigationOnClickListener(v -> {
                if (getActivity() != null) {
                    mCommentSendView.hideInputPanel();
                    getActivity().onBackPressed();
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the presenter's current file and the keyboard flag under the keys onViewCreated
        // reads back.
        outState.putSerializable("data_obj", presenter.getTaskFile());
        outState.putBoolean("openSoftKeyboard", openSoftKeyboard);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume subscribes again, passing ON_PAUSE as the lifecycle event that each
        // observation is tied to.
        subscribeEvents(CustomLifecycle.Event.ON_PAUSE);
        if (presenter != null)
            presenter.resume();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;
        // info is null when the menu was not opened from a list item; no menu is built then.
        if (info == null) return;
        Activity activity = adapter.getActivity(info.position);
        if (activity == null) {
            return;
        }
        boolean isNormalMessage = ActivityTypeChecker.isNormalMessage(activity);
        boolean isLockMessage = ActivityTypeChecker.isLockMessage(activity);

        // Only normal messages and activities whose action contains "activity.comment" get a menu;
        // for any other item nothing is inflated.
        if (!isNormalMessage && !activity.getAction().contains("activity.comment")) {
            return;
        }

        if (getActivity() != null) {
            getActivity().getMenuInflater().inflate(R.menu.menu_context_comment, menu);
        }
        MenuItem deleteButton = menu.findItem(R.id.menu_delete);
        final MenuItem clipButton = menu.findItem(R.id.menu_clip);
        final MenuItem editButton = menu.findItem(R.id.menu_edit);
        final MenuItem createTaskButton = menu.findItem(R.id.menu_convert_task);

        // Normal messages keep only the copy item. Comments show delete when the DELETE permission
        // is granted, and edit when they are not locked and UPDATE is granted. Copy and
        // convert-to-task appear only when the comment is not locked and holds more than
        // attachments.
        if (isNormalMessage) {
            deleteButton.setVisible(false);
            editButton.setVisible(false);
            createTaskButton.setVisible(false);
        } else {
            ActivityPermissionChecker checker = new ActivityPermissionChecker(presenter.getPermissionData());
            checker.setActivity(activity);
            checker.setProject(presenter.getProject());
            deleteButton.setVisible(checker.checkPermission(ActivityAction.DELETE));
            editButton.setVisible(!isLockMessage && checker.checkPermission(ActivityAction.UPDATE));
            clipButton.setVisible(!activity.onlyContainAttachment() && !isLockMessage);
            createTaskButton.setVisible(!activity.onlyContainAttachment() && !isLockMessage);
        }

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        ContextMenuRecyclerView.RecyclerContextMenuInfo menuInfo = (ContextMenuRecyclerView.RecyclerContextMenuInfo) item.getMenuInfo();
        // The context-menu position maps back to the activity; when there is none, the selection
        // is consumed by returning true.
        final Activity activity = adapter.getActivity(menuInfo.position);
        if (activity == null) return true;
        switch (item.getItemId()) {
            case R.id.menu_delete:
                // Deleting only happens after the user confirms in the dialog.
                DialogUtils.showConfirm(getActivity(), getString(R.string.confirm_delete),
                        yes -> {

                            if (yes) {
                                activityRequester.deleteActivity(activity.get_id());
                            }
                        });
                break;
            case R.id.menu_clip:
                activityRequester.copyActivity(getActivity(), activity);
                break;
            case R.id.menu_convert_task:
                // Records the analytics event before the task-creation screen opens with the
                // comment text.
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_comment)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_long_click)
                        .track(R.string.a_event_add_content);
                // 2019: request code for creating a task from a comment
                Navigator.createTaskFromComment(this, activity.getContent().getComment(), presenter.getProject(), 2019);
                break;
            case R.id.menu_edit:
                showEditDialog(activity);
                break;
        }
        return super.onContextItemSelected(item);
    }

    private void showEditDialog(final Activity activity) {
        View editDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edittext, null);
        final EditText editText = (EditText) editDialogView.findViewById(R.id.editText);
        // Pre-fills the current comment and puts the cursor at its end.
        editText.setText(activity.getContent().getComment());
        editText.setSelection(activity.getContent().getComment().length());
        DialogUtils.showCustomView(getActivity(), R.string.action_edit, editDialogView,
                (dialog, button) -> {
                    // Blank or whitespace-only text is refused with a toast, so an edit can never
                    // empty a comment.
                    if (!StringUtils.isBlank(editText.getText().toString())) {
                        activityRequester.updateComment(activity.get_id(), editText.getText().toString());
                    } else {
                        ToastUtils.show(R.string.comment_content_empty_tip);
                    }
                });
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // With no result data the method returns early, so the 1028 branch, super and the panel
        // hiding below run only when data is non-null.
        if (data == null) {
            return;
        }
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == 2019) {
                // The snackbar's "go to" action reads the created Task from the result only when
                // tapped and opens its detail by id.
                Snackbar.make(mContentRecycler, R.string.add_task_suc, Snackbar.LENGTH_LONG)
                        .setAction(R.string.go_to, view -> {
                            Task task = (Task) data.getSerializableExtra("data_obj");
                            Bundle args = new Bundle();
                            args.putString("data_obj_id", task.get_id());
                            ActivityNavigator.start((Context) getActivity(), TaskDetailActivity.class, args);
                        })
                        .show();
            } else if (requestCode == 2203) {
                MentionShowInfo member = (MentionShowInfo) data.getSerializableExtra("member");
                if (member != null) {
                    // The mention is recorded as bound to the task type. The text already ends
                    // with the "@" that opened the picker, so only the name and a space are
                    // appended.
                    mentionWatcher.addMentionInfo(member, BoundToObjectType.task.toString());
                    mentionWatcher.addMention(member);
                    mCommentSendView.appendText(member.getName() + " ");
                }
            }
        } else if (requestCode == 1028) {

            if (getActivity() != null)
                getActivity().onBackPressed();
        }
        super.onActivityResult(requestCode, resultCode, data);
        mCommentSendView.hideInputPanel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any recording in progress and hides the keyboard whenever the screen leaves the
        // foreground.
        AudioRecordManager.getInstance().stop();
        hideKeyboard();
    }

    private void hideKeyboard() {
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                KeyboardUtils.hide(view);
            }
        }
    }

    /**
     * Releases the send view and destroys the presenter, then saves the draft text with its
     * mention data. After the manager is unregistered, all pending callbacks and messages on the
     * recycler's handler are dropped, including the scroll posted by the layout listener.
     */
    @Override
    public void onDestroyView() {
        mCommentSendView.release();
        presenter.destroy();
        commentHelper.saveDraft(mCommentSendView.getDraft(), mentionWatcher.getDraftData());
        taskFileManager.unregister();
        if (mContentRecycler.getHandler() != null) {
            mContentRecycler.getHandler().removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    private void subscribeEvents(CustomLifecycle.Event event) {
        // New activities go straight to the requester; the other four events update the adapter or
        // the on-screen voice items.
        EventBus.observe(this, NewActivityEvent.class, event).subscribe(activityRequester::onNewActivity);
        EventBus.observe(this, ChangeActivitiesEvent.class, event).subscribe(this::onChangeActivities);
        EventBus.observe(this, RemoveActivityEvent.class, event).subscribe(this::onRemoveActivityEvent);
        EventBus.observe(this, PlaybackProgressEvent.class, event).subscribe(this::onVoiceProgress);
        EventBus.observe(this, ActivityRefreshEvent.class, event).subscribe(this::onActivityRefresh);
    }

    private void onChangeActivities(ChangeActivitiesEvent event) throws Exception {
        adapter.updateActivityContent(event.boundToObjectId, event.content, event.hrefPreviews);
    }

    private void onRemoveActivityEvent(RemoveActivityEvent event) throws Exception {
        adapter.removeActivity(event.activityId);
    }

    /**
     * Searches only the child views currently attached and stops at the first voice holder for the
     * event's activity. A voice item that is scrolled off screen gets no progress update.
     */
    private void onVoiceProgress(PlaybackProgressEvent event) throws Exception {
        int childCount = mContentRecycler.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mContentRecycler.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = mContentRecycler.getChildViewHolder(child);
            if (viewHolder != null && viewHolder instanceof CommentsWithHeaderAdapter.ViewHolderVoiceMessage) {
                CommentsWithHeaderAdapter.ViewHolderVoiceMessage holderVoiceMessage = (CommentsWithHeaderAdapter.ViewHolderVoiceMessage) viewHolder;
                if (event.activity.get_id().equals(holderVoiceMessage.getActivityId())) {
                    holderVoiceMessage.updateProgress(event.activity.getContent().getVoice().getProgressPercentage(),
                            event.activity.getContent().getVoice().getProgressSec());
                    break;
                }
            }
        }
    }

    private void onActivityRefresh(ActivityRefreshEvent event) throws Exception {
        // The refresh of the voice item is left to the adapter's helper, which gets the recycler
        // and the event's activity.
        CommentsWithHeaderAdapter.VoiceRefresher.refreshActivityItem(mContentRecycler, event.activity);
    }

    private void updateToolbarStyle(boolean showShadow) {
        if (mToolbar != null && toolbarShadow != null) {
            mToolbar.setTitle("");
            // true gives the grey background with a visible shadow; false gives a white background
            // with the shadow removed. The title is cleared in both cases.
            if (showShadow) {
                mToolbar.setBackgroundResource(R.color.tb_color_grey_97);
                toolbarShadow.setVisibility(View.VISIBLE);
            } else {
                mToolbar.setBackgroundResource(android.R.color.white);
                toolbarShadow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This screen always reports its user as a follower of the object.
     */
    @Override
    public boolean isObjectFollower() {
        return true;
    }

    @Override
    public void scrollToBottom() {
        mContentRecycler.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void showNewMessageHint() {
        Snackbar.make(mContentRecycler, R.string.new_message_hint, Snackbar.LENGTH_LONG)
                .setAction(R.string.action_view, this::onNewMessageViewClick)
                .show();
    }

    private void onNewMessageViewClick(View v) {
        mContentRecycler.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public boolean isAtBottom() {
        // The list is at its bottom when its last item is visible, as decided by
        // AttentionListPresenter.
        return AttentionListPresenter.isLastItemVisible(mContentRecycler,
                (LinearLayoutManager) mContentRecycler.getLayoutManager());
    }

    @Override
    public boolean isDetachedObject() {
        // The object shown here is never reported as detached.
        return false;
    }

    @Override
    public void onActivitiesLoaded(List<Activity> activityList, Date prevDate, boolean isBottom) {
        // Both branches replace the whole list; only a load flagged as the bottom also jumps to
        // the last item.
        adapter.setLoadingPrevious(false);
        if (isBottom) {
            adapter.replaceActivities(activityList, false);
            mContentRecycler.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            adapter.replaceActivities(activityList, false);
        }
        // When the keyboard was requested and the progress dialog is still up, focus waits for the
        // dialog to close and then follows after 1 ms. Otherwise it follows after 100 ms. The flag
        // is cleared first, so this happens for one load only.
        if (openSoftKeyboard) {
            if (progressBarDialog != null && progressBarDialog.isShowing()) {
                progressBarDialog.setOnDismissListener(dialog -> {
                    openSoftKeyboard = false;
                    commentInput.postDelayed(this::focusCommentInput, 1);
                });
            } else {
                openSoftKeyboard = false;
                commentInput.postDelayed(this::focusCommentInput, 100);
            }
        }
    }

    /**
     * After focusing and showing the keyboard, the scroll to the end is put off so it happens once
     * the keyboard has had time to resize the layout.
     */
    private void focusCommentInput() {
        commentInput.setCursorVisible(true);
        commentInput.requestFocus();
        KeyboardUtils.show(commentInput);
        scheduleScroll();
    }

    private void scheduleScroll() {
        // Waits 450 ms on the computation scheduler, then scrolls on the main thread, since only
        // that thread may touch views; timer errors are logged.
        io.reactivex.Observable.timer(450, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(t -> scrollToLastItem(),
                        t -> Logger.error(TAG, "timer error", t));
    }

    private void scrollToLastItem() {
        // Null checks cover a timer that fires after the view is gone.
        if (mContentRecycler != null && adapter != null) {
            mContentRecycler.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onActivityRemoved(String activityId) {
        adapter.removeActivity(activityId);
    }

    @Override
    public void showNoPermission() {
        ToastUtils.show(R.string.no_permission_tip);
    }

    @Override
    public void onContentUpdated(String boundToObjectId, String activityId, List<HrefPreview> hrefPreviewList) {
        adapter.updateActivityContent(boundToObjectId, activityId, hrefPreviewList);
    }

    @Override
    public void showPermissionDenied() {
        ToastUtils.show(R.string.no_permission_tip);
    }

    @Override
    public void onActivityAdded(Activity activity) {
        adapter.addActivity(activity);
    }

    @Override
    public void onActivitySent(Activity activity) {
        // The sent activity is added and shown at the end, then the members mentioned in the draft
        // are passed on to the presenter.
        adapter.addActivity(activity);
        scrollToLastItem();
        presenter.updateMentionedMembers(mentionWatcher.getDraftData().getMembers());
    }

    @Override
    public void onTooManyAttachments(int maxCount, int attachmentCount) {
        // The warning shows the allowed maximum, formatted into the string resource.
        ToastUtils.showText(String.format(getString(R.string.warn_too_many_attachments), maxCount));
    }

    @Override
    public void setSendEnabled(boolean enabled) {
        mCommentSendView.setSendEnabled(enabled);
    }

    @Override
    public void onSendStateChanged(BaseSendView.MsgSendState state) {
        mCommentSendView.setSendState(state);
        // Mention tracking is reset once sending has ended.
        if (state == BaseSendView.MsgSendState.STATE_ENDED) {
            mentionWatcher.reset();
        }
    }

    @Override
    public void onMessageSent(String message, UserCollectionData userCollectionData) {
        // The text and any mention data are put back into the input between pause and resume of
        // the mention watcher.
        mentionWatcher.pause();
        mCommentSendView.appendText(message);
        if (userCollectionData != null)
            mentionWatcher.restore(userCollectionData);
        mentionWatcher.resume();
    }

    @Override
    public void onShowToast(int stringResId) {
        ToastUtils.show(stringResId);
    }

    @Override
    public void onBackRequested() {
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    @Override
    public void onCommentEvent(CommentEvent event) {
        // Comment events are handled together with the current mention data of the input.
        commentHelper.handleCommentEvent(event, mentionWatcher.getMentionData());
    }

    @Override
    public void onClick(View v) {
        // Only the four header views are handled; each records a preview event and then opens the
        // preview.
        switch (v.getId()) {
            case R.id.work_name:
            case R.id.work_size:
            case R.id.work_type_thumb:
            case R.id.work_info_layout:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_file_top_layout)
                        .track(R.string.a_event_preview);
                openPreview();
                break;
        }
    }

    private void openPreview() {
        if (listener != null) {
            TaskFile taskFile = presenter.getTaskFile();
            listener.onPreview(taskFile);
        }
    }

    @Override
    public void onItemMenuRequested(int position) {
        mContentRecycler.showContextMenuForItem(position);
    }

    @Override
    public void onItemLongClick(int position) {
        // A long press shows the comment's text enlarged; the context menu instead comes from
        // onItemMenuRequested.
        Activity activity = adapter.getActivity(position);
        if (activity != null && activity.getContent() != null) {
            String comment = activity.getContent().getComment();
            TextEnlargementActivity.start(getActivity(), comment);
        }
    }

    @Override
    public void onItemClick(String itemId) {
    }

    @Override
    public boolean canOpenProfile(SimpleUser user) {
        // True only when MemberLogic.getRoleLevel gives 0 for the user's id against the loaded
        // members.
        return MemberLogic.getRoleLevel(user.get_id(), presenter.getMembers()) == 0;
    }

    @Override
    public boolean canManageUser(SimpleUser user) {
        // Requires a non-empty member list and a loaded project, requires MemberLogic.canManage to
        // accept the member with the user's id under the project's organisation role level, and
        // requires the project not to be read-only.
        List<Member> members = presenter.getMembers();
        return members != null && members.size() != 0 &&
                presenter.getProject() != null &&
                MemberLogic.canManage(CollectionUtils.find(members, member -> isSameMember(user, member)), presenter.getProject().getOrgRoleLevel()) &&
                !ProjectLogic.isReadOnly(presenter.getProject());
    }

    private static Boolean isSameMember(SimpleUser member, Member member1) {
        // Ids are compared with Objects.equals, so two null ids count as the same member.
        return Objects.equals(member1.get_id(), member.get_id());
    }

    @Override
    public boolean canAssign(SimpleUser user) {
        // The negation of canManageUser, so for any user exactly one of the two is true.
        return !canManageUser(user);
    }

    @Override
    public void onUserClick(SimpleUser user) {
        // Unlike a picker result, nothing has been typed yet, so "@" is added in front of the
        // name.
        Member member = new Member(user);
        mentionWatcher.addMention(member);
        mCommentSendView.appendText("@" + member.getName() + " ");
    }

    @Override
    public void onLinkClick(Activity.Link link) {
        // Null links are ignored.
        if (link != null)
            DetailViewHelper.openLinkDetail(getActivity(), link, R.string.a_page_file, presenter.getProject());
    }

    @Override
    public void onFileLoadFailed() {
        ToastUtils.show(R.string.load_file_failed);
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onLoadError(Throwable e) {
        // A missing file and a forbidden file both show the placeholder; the forbidden subtitle
        // depends on GrayscaleSwitch. Any other error shows a toast and leaves the screen.
        if (e instanceof ResourceNotExistException) {
            showErrorState(R.string.activity_work_delete_tip);
        } else if (e instanceof HttpForbiddenException) {

            int subtitle = GrayscaleSwitch.isEnabled() ? R.string.can_not_access_tip : R.string.gray_regression_can_not_access_tip;

            showErrorState(subtitle);
        } else {
            onShowToast(R.string.load_task_failed);
            if (getActivity() != null)
                getActivity().onBackPressed();
        }
    }

    private void showErrorState(int messageRes) {
        hideProgress();
        placeholderShown = true;
        // A ViewStub has a parent only until it is inflated, since inflation replaces it, so later
        // calls just make it visible again.
        if (placeholder.getParent() != null) {
            placeholder.inflate();
        } else {
            placeholder.setVisibility(View.VISIBLE);
        }
        if (getActivity() != null) {
            // The options menu is rebuilt, and the subtitle is looked up in the activity once the
            // placeholder has been inflated.
            getActivity().invalidateOptionsMenu();
            TextView subTitle = ((TextView) getActivity().findViewById(R.id.subtitle));
            subTitle.setText(messageRes);
        }
        // Sets the title from the detail format string filled with the word for file.
        mToolbar.setTitle(String.format(getString(R.string.detail), getString(R.string.file)));
    }

    @Override
    public void onProjectLoaded(Project project) {
        belongTextView.setVisibility(View.GONE);
        TaskFile work = presenter.getLoadedTaskFile();
        // Comments are bound to the project under the argument's bound type, or "activity" when
        // none was passed, along with the task id and the file id; with a null project nothing is
        // bound.
        if (project != null) {
            commentHelper.bindProject(project, null,
                    boundToObjectType == null ? BoundToObjectType.activity.toString() : boundToObjectType,
                    work.getBoundToObjectId(), BoundToObjectType.task.toString(), work.getTaskId(), work.get_id());

        }
    }

    @Override
    public void onFileUpdated() {
        updateFileInfo();
    }

    private void updateFileInfo() {
        TaskFile currentFile = presenter.getTaskFile();
        if (currentFile != null) {
            workNameView.setText(currentFile.getName());
            // The size is formatted by FileUtils from the file's byte count.
            workSizeView.setText(FileUtils.formatSize(currentFile.getFileSize()));
            workTypeThumb.setFileInfo(currentFile.getThumbnailUrl(), currentFile.getFileType());

            // The link, linked, like and archived sections are always hidden on this screen.
            hideLinkLayouts();

            archivedLayout.setVisibility(View.GONE);
        }
    }

    private void hideLinkLayouts() {
        linkLayout.setVisibility(View.GONE);
        linkedLayout.setVisibility(View.GONE);
        likeLayout.setVisibility(View.GONE);
    }

    /**
     * Refresh, paging, repeat-comment and header or footer callbacks from the adapter have no
     * effect on this screen.
     */
    @Override
    public void onRefresh() {
        // no-op
    }

    @Override
    public void onLoadPrevious(Activity firstActivity) {
        // no-op
    }

    @Override
    public void onLoadMore() {
        // no-op
    }

    @Override
    public void onRepeatComment(RepeatCommentResponse response, List<Member> members) {
        // no-op
    }

    @Override
    public void onHeaderBound(RecyclerView.ViewHolder header) {
        // no-op
    }

    @Override
    public void onFooterBound(RecyclerView.ViewHolder footer) {
        // no-op
    }
}
