/*
 * Shows the comment thread of one skitch in a bottom sheet and lets the user send comments,
 * mention members, reply, copy, edit or delete comments, convert a comment to a task, and delete
 * the skitch itself. onViewCreated attaches the presenter, reads the arguments, builds the views
 * and loads the project. The sheet is then expanded after layout, and its first arrival at the
 * expanded state loads the activity list. The presenter gets this fragment through attachView, so
 * the SkitchCommentView callbacks at the bottom are where its results land. Collapsing or hiding
 * the sheet presses back to leave, and event-bus subscriptions made in onResume last only until
 * the next pause.
 */
package com.lanvaza.lanvaza.work;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Activity;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Skitch;
import com.lanvaza.permission.activity.ActivityAction;
import com.lanvaza.permission.activity.ActivityPermissionChecker;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.comment.BaseSendView;
import com.lanvaza.lanvaza.comment.CommentMenuDialog;
import com.lanvaza.lanvaza.comment.CommentSendView;
import com.lanvaza.lanvaza.comment.MentionTextWatcher;
import com.lanvaza.lanvaza.common.event.ActivityUpdateEvent;
import com.lanvaza.lanvaza.member.MentionMemberActivity;
import com.lanvaza.lanvaza.navigator.Navigator;
import com.lanvaza.lanvaza.snapper.event.EditSkitchEvent;
import com.lanvaza.lanvaza.snapper.event.NewActivityEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveActivityEvent;
import app.common.DialogUtils;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import java.util.List;

public class SkitchCommentFragment extends BaseFragment implements View.OnClickListener,
        BaseSendView.SendStateListener, SkitchCommentAdapter.OnItemActionListener, SkitchCommentView {

    /**
     * Request code for the mention picker; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int REQUEST_MENTION_CODE = 2203;
    /**
     * Request code passed to Navigator.openTaskCreation when a comment is converted to a task.
     */
    private static final int REQUEST_CONVERT_TASK_CODE = 2567;
    /**
     * Matches text that ends in "@" when the "@" is the whole text, follows a non-word character,
     * or follows a CJK ideograph in U+4E00–U+9FA5. For example "hi @" and "中@" match, but "abc@"
     * does not, so typing an e-mail-like string does not open the picker.
     */
    private static final String REGEX_MENTION = "^@$|\\W@$|[\\u4E00-\\u9FA5]@$";

    /**
     * Views are filled by SkitchCommentFragment_ViewBinding, so these fields stay package-visible
     * and are null once the binding is cleared.
     */
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.root_view)
    FrameLayout rootView;
    @BindView(R.id.comment_send_view)
    CommentSendView mSkitchCommentSendView;
    @BindView(R.id.content_recycler)
    ContextMenuRecyclerView mRecyclerView;
    @BindView(R.id.view_touch_outside)
    View viewTouchOutside;
    @BindView(R.id.bottom_sheet)
    View bottomSheet;

    /**
     * Identifiers copied from the fragment arguments in loadArguments; later presenter calls and
     * event filters read them.
     */
    private String versionId;
    private String workId;
    private SkitchCommentPresenter presenter;
    private MentionTextWatcher mentionHelper;
    private SkitchCommentAdapter adapter;
    private String projectId;
    /**
     * The skitch whose comments are shown; its num decides whether the title bar and list appear,
     * and its id keys the activity and delete requests.
     */
    private Skitch skitch;
    /**
     * Set and cleared by onRootLayoutChange; the drag and touch handlers hide the keyboard only
     * while this is true.
     */
    private boolean keyboardShown;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Makes sure the activity list is loaded only on the first expansion, not each time the sheet
     * settles expanded again.
     */
    private boolean hasExpanded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, before any view exists; onViewCreated attaches the
        // view to it.
        presenter = new SkitchCommentPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_skitch_comment, container, false);
        // The @BindView fields must be bound here, because onViewCreated and initViews use them
        // right away.
        ButterKnifeBind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the presenter must have its view before any load, and initViews reads
        // skitch and the ids that loadArguments sets.
        presenter.attachView(this);
        loadArguments();
        initViews();

        // The project is fetched separately; until it arrives presenter.getProject() may be null,
        // which openMentionMembers allows for.
        presenter.loadProject(projectId);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful mention-picker result is handled; every other result code or request
        // code is ignored.
        if (android.app.Activity.RESULT_OK == resultCode && requestCode == REQUEST_MENTION_CODE) {
            MentionShowInfo mentionShowInfo = (MentionShowInfo) data.getSerializableExtra("member");
            if (mentionShowInfo != null) {
                // The picker was opened by a typed "@", so only the name and a space are inserted
                // after recording the mention.
                mentionHelper.trackMention(mentionShowInfo, BoundToObjectType.task.toString());
                mentionHelper.addMention(mentionShowInfo);
                mSkitchCommentSendView.insertText(mentionShowInfo.getName() + " ");
            }
        }
    }

    private void loadArguments() {
        // Without arguments there is nothing to show, so the host activity is asked to go back.
        if (getArguments() == null) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return;
        }
        workId = getArguments().getString("workId");
        versionId = getArguments().getString("versionId");
        projectId = getArguments().getString("projectId");
        // The skitch comes in as a Serializable under "data_obj".
        skitch = (Skitch) getArguments().getSerializable("data_obj");
    }

    private void initViews() {
        // A num of -1 or less hides the title bar, divider and list, leaving only the send view; a
        // num of 3 shows the skitch string followed by "3".
        int order = skitch.num;
        if (order > -1) {
            titleLayout.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            title.setText(getResources().getText(R.string.skitch) + String.valueOf(order));
            mClose.setOnClickListener(this);
            ivDelete.setOnClickListener(this);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }

        // The watcher observes the comment input and runs openMentionMembers whenever the text
        // matches REGEX_MENTION.
        mentionHelper = new MentionTextWatcher(mSkitchCommentSendView.commentInput);
        mentionHelper.addTrigger(REGEX_MENTION, this::openMentionMembers);

        mSkitchCommentSendView.initialize();
        // Registers this fragment as the send view's SendStateListener, so onCommentSend and the
        // state callbacks below receive its events.
        mSkitchCommentSendView.bindListener(getFragmentManager(), this);
        // The adapter is kept across view rebuilds and created only the first time.
        if (adapter == null) {
            adapter = new SkitchCommentAdapter(getContext(), this);
            mRecyclerView.setAdapter(adapter);
        }

        // 监听键盘事件
        rootView.addOnLayoutChangeListener(this::onRootLayoutChange);
        // The touch handler hides the keyboard when the list is dragged; together with the root
        // layout listener above it tracks the keyboard.
        mRecyclerView.setOnTouchListener(this::onRecyclerTouch);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Needed so that showContextMenuForItem, called on long click, reaches
        // onCreateContextMenu.
        registerForContextMenu(mRecyclerView);

        // BottomSheetBehavior.from requires bottomSheet's layout params to carry a
        // BottomSheetBehavior, otherwise it throws.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // Posted so that the expansion runs after the sheet has been laid out, letting it slide up
        // from its starting state.
        bottomSheet.post(this::expandBottomSheet);
        // A tap outside the sheet collapses it, and the callback below turns that collapse into a
        // back press.
        viewTouchOutside.setOnClickListener(this::collapseBottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Both collapsed and hidden mean the user dismissed the sheet, so the keyboard is
                // hidden and the screen is left.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // 收起弹窗时键盘也收起来
                    mSkitchCommentSendView.hideKeyboard();

                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                } else if (newState == BottomSheetBehavior.STATE_DRAGGING && keyboardShown) {
                    // 拖动时隐藏键盘
                    mSkitchCommentSendView.hideKeyboard();
                    // The send view is made visible again after the keyboard is hidden during a
                    // drag.
                    mSkitchCommentSendView.setVisibility(View.VISIBLE);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED && !hasExpanded) {
                    // 拉起的时候需要获取 activity 列表，用于展示评论
                    hasExpanded = true;
                    // Loaded once, on the first expanded state, so the list is fetched after the
                    // sheet is fully open.
                    presenter.loadActivities(versionId, skitch.id);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    private void openMentionMembers() {
        // Falls back to a null space id while the project has not been loaded.
        String spaceId = presenter.getProject() == null ? null : presenter.getProject().get_organizationId();
        // The picker result comes back with REQUEST_MENTION_CODE and is handled in
        // onActivityResult.
        MentionMemberActivity.startFromFragment(ObjectType.FILE, workId, this, spaceId, projectId, REQUEST_MENTION_CODE);
    }

    /**
     * 检测软件键盘的弹起和收起
     */
    private void onRootLayoutChange(View v, int left, int top, int right,
                                    int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The root shrinks when the keyboard opens; for example bottom moving from 1800 to 1100
        // gives 700 and marks it shown, and moving back from 1100 to 1800 gives a hidden value of
        // 700.
        int keyboardHeight = oldBottom - bottom;
        if (keyboardHeight > 0) {
            keyboardShown = true;
            // Posted so the scroll happens after the list is laid out in its smaller space,
            // keeping the newest comment visible.
            mRecyclerView.post(this::scrollToBottom);
        } else {
            int keyboardHidden = bottom - oldBottom;
            // A layout pass that does not move the bottom leaves keyboardShown as it was.
            if (keyboardHidden > 0) {
                keyboardShown = false;
            }
        }
    }

    private void scrollToBottom() {
        if (mRecyclerView != null) {
            // Scrolls to the last adapter position, which holds the newest comment.
            mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * 键盘弹起时拖动列表会收起键盘
     *
     * @param v     View
     * @param event MotionEvent
     */
    private boolean onRecyclerTouch(View v, MotionEvent event) {
        // Only move events while the keyboard is up count as a drag that should hide it.
        if (keyboardShown && event.getAction() == MotionEvent.ACTION_MOVE) {
            mSkitchCommentSendView.hideKeyboard();
            mSkitchCommentSendView.setVisibility(View.VISIBLE);
        }
        // Returning false leaves the event to the RecyclerView, so the list still scrolls.
        return false;
    }

    private void expandBottomSheet() {
        // Called once, posted from initViews.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void collapseBottomSheet(View target) {
        // Used as the outside-tap click listener; the view argument is not needed.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * 显示长按活动时的Context Menu
     *
     * @param menu     Context Menu
     * @param v        View
     * @param menuInfo 长按的Activity的位置信息
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The menu info comes from ContextMenuRecyclerView and carries the pressed adapter
        // position.
        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;
        int position = info.position;
        // Positions with no activity get no menu items at all.
        Activity activity = adapter.getActivityAt(position);
        if (activity == null) {
            return;
        }
        if (getActivity() != null) {
            getActivity().getMenuInflater().inflate(R.menu.menu_context_skitch_comment, menu);
        }

        // The creator's own comments get permission-checked edit and delete items; comments by
        // others get only the reply item.
        if (presenter.getUserId().equals(activity.get_creatorId())) {
            // 打开人和评论是同一人
            trackShowActivityMenu(true);
            // The permission checker works from the current user, the activity and the project, so
            // the result depends on whether the project has loaded yet.
            ActivityPermissionChecker permissionChecker = new ActivityPermissionChecker(presenter.getUserId());
            permissionChecker.setActivity(activity);
            permissionChecker.setProject(presenter.getProject());

            // Despite its name, this flag gates only the delete item: it is true past position 0,
            // so the item at position 0 can be edited here but not deleted.
            boolean showCopy = position > 0;

            // 根据权限显示删除和修改菜单
            menu.findItem(R.id.menu_edit).setVisible(permissionChecker.checkPermission(ActivityAction.UPDATE));
            menu.findItem(R.id.menu_delete).setVisible(showCopy && permissionChecker.checkPermission(ActivityAction.DELETE));

        } else {
            // 打开人和评论不是同一人
            trackShowActivityMenu(false);
            menu.findItem(R.id.menu_reply).setVisible(true);
        }
        // The base implementation runs after the items have been set up.
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Menu items from other context menus carry other info types; returning false leaves them
        // to other handlers.
        if (!(item.getMenuInfo() instanceof ContextMenuRecyclerView.RecyclerContextMenuInfo)) {
            return false;
        }
        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) item.getMenuInfo();
        int position = info.position;
        final Activity activity = adapter.getActivityAt(position);
        if (activity == null) {
            return false;
        }
        // Used only to choose the self or others category for the analytics events.
        final boolean isSelf = presenter.getUserId().equals(activity.get_creatorId());
        switch (item.getItemId()) {
            case R.id.menu_copy:
                trackCopyEvent(isSelf);
                // Copies the raw comment text of the pressed activity.
                copyToClipboard(getContext(), activity.getContent().getComment());
                break;
            case R.id.menu_delete:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_menu_bar)
                        .putProperty(R.string.a_eprop_category, R.string.a_category_self)
                        .track(R.string.a_event_delete_comment);
                // The delete request is sent only if the user confirms the dialog.
                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.confirm_delete), o -> deleteComment(activity, o));
                break;
            case R.id.menu_edit:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_menu_bar)
                        .putProperty(R.string.a_eprop_category, R.string.a_category_self)
                        .track(R.string.a_event_edit_comment);
                showEditDialog(activity);
                break;
            case R.id.menu_convert_task:
                trackConvertEvent(isSelf);
                // Opens task creation prefilled with the comment text.
                Navigator.openTaskCreation(getActivity(), activity.getContent().getComment(), null, REQUEST_CONVERT_TASK_CODE);
                break;
            case R.id.menu_reply:
                // Replying adds the creator as a mention and inserts "@name " into the input, as
                // onItemClick's reply does.
                Member member = new Member(activity.getCreator());
                mentionHelper.addMember(member);
                mSkitchCommentSendView.insertText("@" + member.getName() + " ");
                break;
            default:
                break;
        }
        // The selection is handled above; the base result is returned for all cases.
        return super.onContextItemSelected(item);
    }

    private void deleteComment(Activity activity, boolean confirmed) {
        if (confirmed) {
            presenter.deleteComment(activity.get_id());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subscriptions end at ON_PAUSE, so each resume makes fresh ones and none are active
        // while paused.
        registerEventListeners(CustomLifecycle.Event.ON_PAUSE);
    }

    private void registerEventListeners(CustomLifecycle.Event endEvent) {
        EventBus.observe(this, RemoveActivityEvent.class, endEvent)
                .subscribe(this::onRemoveActivity);
        EventBus.observe(this, NewActivityEvent.class, endEvent)
                .subscribe(this::onNewActivity);
    }

    /**
     * 删除了活动
     *
     * @param event RemoveActivityEvent
     */
    private void onRemoveActivity(final RemoveActivityEvent event) throws Exception {
        // Removes the activity with this id from the list, for removals announced on the event
        // bus.
        adapter.removeActivity(event.activityId);
    }

    /**
     * 收到新的活动
     *
     * @param event NewActivityEvent
     */
    private void onNewActivity(final NewActivityEvent event) throws Exception {
        // Reloads the whole list, but only when the new activity is bound to this work.
        if (workId.equals(event.boundToObjectId)) {
            presenter.loadActivities(versionId, skitch.id);
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen hides the keyboard and leaves the send view visible for the return.
        mSkitchCommentSendView.hideKeyboard();
        mSkitchCommentSendView.setVisibility(View.VISIBLE);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The send view is released, and an EditSkitchEvent for this version is posted when the
        // view goes away.
        mSkitchCommentSendView.release();
        EventBus.post(new EditSkitchEvent(versionId));
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.iv_delete:
                // The skitch is deleted only after confirmation, through deleteSkitch.
                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.skitch_delete), this::deleteSkitch);
                break;
            default:
                break;
        }
    }

    /**
     * 确认后删除标注
     */
    private void deleteSkitch(boolean confirmed) {
        if (confirmed) {
            presenter.deleteSkitch(versionId, skitch.id);
        }
    }


    @Override
    public void onCommentSend(ActivityUpdateEvent event) {
        // Only events of type 1 are sent; their data is read as a CommentPayload and all other
        // types are ignored.
        if (1 == event.getType()) {
            ActivityUpdateEvent.CommentPayload msg = (ActivityUpdateEvent.CommentPayload) event.getData();
            String comment = msg.getComment();
            // Sends the comment with all mentions collected since the watcher was last cleared.
            presenter.sendComment(versionId, skitch, comment, mentionHelper.getMentions());
        }
    }

    private void copyToClipboard(Context context, String content) {
        // If the clipboard service is missing, nothing is copied, yet the toast below still
        // appears.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip has no label, only the plain text.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
        }
        ToastUtils.show(R.string.copy_completed);
    }

    /**
     * 打开修改评论对话框
     */
    private void showEditDialog(final Activity activity) {
        View editTextView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edittext, null);
        final EditText editText = (EditText) editTextView.findViewById(R.id.editText);
        editText.setText(activity.getContent().getComment());
        // Puts the cursor at the end of the existing comment.
        editText.setSelection(activity.getContent().getComment().length());

        // The positive button hands the edited text to onEditConfirm.
        DialogUtils.showViewDialog(getActivity(), R.string.action_edit, editTextView,
                (dialog, which) -> onEditConfirm(editText, activity, dialog, which));
    }

    /**
     * 确定修改评论
     */
    private void onEditConfirm(final EditText editText, final Activity activity, DialogInterface dialog, int which) {
        // Blank text sends no request and only shows a toast.
        if (!StringUtils.isBlank(editText.getText().toString())) {
            presenter.editComment(activity.get_id(), editText.getText().toString());
        } else {
            ToastUtils.show(R.string.comment_content_empty_tip);
        }
    }

    @Override
    public void showActivities(List<Activity> activities) {
        // A null list is still handed to the adapter; only the scroll is skipped.
        adapter.setActivities(activities);
        if (mRecyclerView != null && activities != null) {
            // Jumps to the last item so the newest comment is in view after loading.
            mRecyclerView.scrollToPosition(activities.size() - 1);
        }
    }

    @Override
    public void addActivity(Activity activity) {
        // Appends the new activity and scrolls so it is visible.
        adapter.addActivity(activity);
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onEditFinished(Activity activity) {
        // A finished edit closes the screen.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onSendFailed() {
        ToastUtils.show(R.string.send_fail);
    }

    @Override
    public void onDeleteSuccess(String activityId) {
        // Tracks the deletion, then drops the row by its id.
        trackDeleteEvent();
        adapter.removeActivity(activityId);
    }

    @Override
    public void onEditSuccess(String activityId, String comment) {
        trackEditEvent();
        // Replaces the comment text of the matching row in place.
        adapter.updateComment(activityId, comment);
    }

    @Override
    public void onPermissionDenied() {
        ToastUtils.show(R.string.no_permission_tip);
    }

    @Override
    public void onPermissionDeniedRetry() {
        ToastUtils.show(R.string.no_permission_tip);
    }

    @Override
    public void onSendStateChanged(BaseSendView.MsgSendState state) {
        // The send view shows every state, and mentions are cleared only when a send has ended.
        mSkitchCommentSendView.setSendState(state);

        if (state == BaseSendView.MsgSendState.STATE_ENDED) {
            // Clearing here keeps one message's mentions from carrying over to the next.
            mentionHelper.clear();
        }
    }

    @Override
    public void onSendStopped() {
        // do nothing...
    }

    @Override
    public void onCloseRequested() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onItemLongClick(int position) {
        // Opens the context menu for the item through onCreateContextMenu.
        mRecyclerView.showContextMenuForItem(position);
    }

    @Override
    public void onItemClick(int position) {
        final Activity activity = adapter.getActivityAt(position);
        // Taps on one's own comments, or on positions with no activity, show no dialog.
        if (activity == null || presenter.getUserId().equals(activity.get_creatorId())) {
            return;
        }

        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment)
                .track(R.string.a_event_tap_others);
        // For others' comments the dialog offers only reply; the remaining callbacks are empty
        // because those actions are disabled.
        CommentMenuDialog commentMenuDialog = new CommentMenuDialog.Builder()
                .setReplyEnabled(true)
                .setCopyEnabled(false)
                .setConvertEnabled(false)
                .setDeleteEnabled(false)
                .setEditEnabled(false)
                .setListener(new CommentMenuDialog.OnMenuClickListener() {
                    @Override
                    public void onReply() {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment)
                                .track(R.string.a_event_prepare_to_reply);
                        Member member = new Member(activity.getCreator());
                        mentionHelper.addMember(member);
                        mSkitchCommentSendView.insertText("@" + member.getName() + " ");
                    }

                    @Override
                    public void onCopy() {

                    }

                    @Override
                    public void onEdit() {

                    }

                    @Override
                    public void onDelete() {

                    }

                    @Override
                    public void onConvert() {

                    }
                })
                .build();
        if (getActivity() != null) {
            // The dialog is shown only while the fragment has a host activity.
            commentMenuDialog.show(getActivity().getSupportFragmentManager(), commentMenuDialog.getTag());
        }
    }

    /**
     * The copy event sets the category to self or others from isSelf.
     */
    private void trackCopyEvent(boolean isSelf) {
        EventTracker.Builder eventTracker = EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment)
                .putProperty(R.string.a_eprop_control, R.string.a_control_menu_bar);
        if (isSelf) {
            eventTracker = eventTracker.putProperty(R.string.a_eprop_category, R.string.a_category_self);
        } else {
            eventTracker = eventTracker.putProperty(R.string.a_eprop_category, R.string.a_category_others);
        }
        eventTracker.track(R.string.a_event_copy_comment);
    }

    private void trackConvertEvent(boolean isSelf) {
        // Same as trackCopyEvent, with an extra task type property and a different event.
        EventTracker.Builder eventTracker = EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment)
                .putProperty(R.string.a_eprop_control, R.string.a_control_menu_bar)
                .putProperty(R.string.a_eprop_type, R.string.a_type_task);
        if (isSelf) {
            eventTracker = eventTracker.putProperty(R.string.a_eprop_category, R.string.a_category_self);
        } else {
            eventTracker = eventTracker.putProperty(R.string.a_eprop_category, R.string.a_category_others);
        }
        eventTracker.track(R.string.a_event_convert_to_task);
    }

    /**
     * 埋点：编辑操作
     */
    private void trackEditEvent() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment)
                .putProperty(R.string.a_eprop_control, R.string.a_control_menu_bar)
                .putProperty(R.string.a_eprop_category, R.string.a_category_self)
                .track(R.string.a_event_edited_comment);
    }

    /**
     * 埋点：展示 Activity Menu
     */
    private void trackShowActivityMenu(boolean isSelf) {
        // This event sets a type property instead of a control property.
        EventTracker.Builder eventTracker = EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment)
                .putProperty(R.string.a_eprop_type, R.string.a_type_menu_bar);
        if (isSelf) {
            eventTracker = eventTracker.putProperty(R.string.a_eprop_category, R.string.a_category_self);
        } else {
            eventTracker = eventTracker.putProperty(R.string.a_eprop_category, R.string.a_category_others);
        }
        eventTracker.track(R.string.a_event_show_menu_bar);
    }

    /**
     * 埋点：删除操作
     */
    private void trackDeleteEvent() {
        // Recorded only after the presenter reports a successful delete.
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment)
                .putProperty(R.string.a_eprop_control, R.string.a_control_menu_bar)
                .putProperty(R.string.a_eprop_category, R.string.a_category_self)
                .track(R.string.a_event_deleted_comment);
    }
}
