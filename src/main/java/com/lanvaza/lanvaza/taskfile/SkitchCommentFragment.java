/*
 * Shows the comment thread of one skitch on a task file inside a bottom sheet. It lets the user
 * post, reply, mention, copy, edit, delete or convert comments, and delete the skitch itself.
 * onViewCreated attaches the presenter, reads the task file, version id, project id and skitch
 * from the arguments, wires the views and asks the presenter for the project. Comments are first
 * loaded when the sheet reaches the expanded state. User actions go to SkitchCommentPresenter,
 * which answers through the SkitchCommentView callbacks that update the adapter, and bus events
 * for removed and new activities keep the list current while the fragment is resumed.
 */
package com.lanvaza.lanvaza.taskfile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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
import com.lanvaza.model.TaskFile;
import com.lanvaza.permission.activity.ActivityAction;
import com.lanvaza.permission.activity.ActivityPermissionChecker;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.comment.BaseSendView;
import com.lanvaza.lanvaza.comment.CommentMenuDialog;
import com.lanvaza.lanvaza.comment.CommentSendView;
import com.lanvaza.lanvaza.comment.MentionTextWatcher;
import com.lanvaza.lanvaza.common.event.CommentSubmitEvent;
import com.lanvaza.lanvaza.member.MentionMemberActivity;
import com.lanvaza.lanvaza.navigator.Navigator;
import com.lanvaza.lanvaza.snapper.event.EditSkitchEvent;
import com.lanvaza.lanvaza.snapper.event.NewActivityEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveActivityEvent;
import com.lanvaza.lanvaza.util.DialogUtils;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import app.rxbus.RxBus;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import java.util.List;

/**
 * Serves as the click listener for the close and delete icons, the send callback of the comment
 * box, the item listener of the adapter and the view of the presenter.
 */
public class SkitchCommentFragment extends BaseFragment implements View.OnClickListener, BaseSendView.SendCallback, SkitchCommentAdapter.ItemActionListener, SkitchCommentView {
    /**
     * Request codes that tag results coming back to onActivityResult, which acts only on
     * REQUEST_MENTION.
     */
    private static final int REQUEST_MENTION = 2203;
    private static final int REQUEST_CONVERT_TO_TASK = 2567;

    /**
     * Filled by readArguments; the task file supplies the ids that every presenter call carries.
     */
    private TaskFile taskFile;
    private String versionId;
    private String projectId;

    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bottom_sheet)
    View bottomSheet;
    @BindView(R.id.content_recycler)
    ContextMenuRecyclerView mRecyclerView;
    @BindView(R.id.comment_send_view)
    CommentSendView mSkitchCommentSendView;
    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.root_view)
    FrameLayout rootView;
    @BindView(R.id.view_touch_outside)
    View viewTouchOutside;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    private BottomSheetBehavior bottomSheetBehavior;
    private SkitchCommentAdapter adapter;
    /**
     * Set by onLayoutChanged and read on drags and list moves to decide whether the keyboard must
     * be hidden first.
     */
    private boolean keyboardVisible;
    private MentionTextWatcher mentionWatcher;
    private Skitch skitch;
    /**
     * Guards the comment load in the bottom-sheet callback so that it runs only on the first
     * expansion.
     */
    private boolean dataRequested = false;

    private SkitchCommentPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once per fragment instance, so the same presenter is reattached each time
        // onViewCreated builds a new view.
        presenter = new SkitchCommentPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_skitch_comment, container, false);
        // setupViews, called later from onViewCreated, reads the @BindView fields, so they must be
        // bound to this view before it returns.
        ButterKnifeBind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the view is attached before any presenter call, and the arguments are
        // read before setupViews and loadProject, which use skitch and projectId.
        presenter.attachView(this);
        readArguments();
        setupViews();
        presenter.loadProject(projectId);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MentionShowInfo memberInfo;
        // Only a successful member pick is handled; the chosen member comes back as the
        // serializable extra "member".
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == REQUEST_MENTION) {
            if ((memberInfo = (MentionShowInfo) data.getSerializableExtra("member")) != null) {
                // The mention is registered under the task object type and kept by the watcher, so
                // getMentions includes it at send time; the name and a space are then appended to
                // the input.
                mentionWatcher.registerMention(memberInfo, BoundToObjectType.task.toString());
                mentionWatcher.addMention(memberInfo);

                mSkitchCommentSendView.appendText(memberInfo.getName() + " ");
            }
        }
    }

    private void readArguments() {
        // With no arguments there is nothing to show, so the screen is closed through the host's
        // back handling.
        if (getArguments() == null) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else {
            taskFile = (TaskFile) getArguments().getSerializable("task_file");
            versionId = getArguments().getString("versionId");
            projectId = getArguments().getString("projectId");
            skitch = (Skitch) getArguments().getSerializable("data_obj");
        }
    }

    private void setupViews() {
        Resources resources = getResources();

        // A skitch number of -1 or lower hides the title, divider and list and leaves only the
        // send box; otherwise the title is the skitch label followed by the number, so num 3 gives
        // the label then "3".
        int num = skitch.num;
        if(num > -1) {
            titleLayout.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            title.setText(resources.getText(R.string.skitch) + String.valueOf(num));
            mClose.setOnClickListener(this);
            ivDelete.setOnClickListener(this);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }


        mentionWatcher = new MentionTextWatcher(mSkitchCommentSendView.commentInput);
        // The picker opens when "@" is typed at the start of the input, after a non-word character
        // such as a space, or after a CJK ideograph; "hi @" triggers it, while "abc@" does not
        // because a word character comes before the sign.
        mentionWatcher.setMentionTrigger("^@$|\\W@$|[\\u4E00-\\u9FA5]@$", () ->
                openMentionMembers()
        );
        mSkitchCommentSendView.initView();
        mSkitchCommentSendView.bind(getFragmentManager(), this);
        // The null check keeps a single adapter for the fragment's lifetime.
        if (adapter == null) {
            adapter = new SkitchCommentAdapter(getContext(), this);
            mRecyclerView.setAdapter(adapter);
        }
        // Root layout changes are how keyboard visibility is tracked; see onLayoutChanged.
        rootView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        );
        mRecyclerView.setOnTouchListener((v, motionEvent) ->
                onRecyclerTouch(v, motionEvent)
        );
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Lets long-presses on rows raise onCreateContextMenu with a RecyclerContextMenuInfo that
        // carries the row position.
        registerForContextMenu(mRecyclerView);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // Expanding is posted so it runs once the sheet has been laid out; reaching STATE_EXPANDED
        // then triggers the first comment load in the callback below.
        bottomSheet.post(() ->
                expandBottomSheet()
        );
        // A tap outside the sheet collapses it, and the collapsed state closes the whole screen in
        // the callback.
        viewTouchOutside.setOnClickListener((v) ->
                collapseBottomSheet(v)
        );
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Collapsing or hiding the sheet dismisses the screen, with the keyboard hidden
                // first.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mSkitchCommentSendView.hideKeyboard();
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // Dragging the sheet while the keyboard is up hides the keyboard and keeps the
                    // send box visible.
                    if (keyboardVisible) {
                        mSkitchCommentSendView.hideKeyboard();
                        mSkitchCommentSendView.setVisibility(View.VISIBLE);
                    }
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED && !dataRequested) {
                    // The flag is set before loading so later expansions after a drag do not load
                    // again.
                    dataRequested = true;
                    presenter.loadComments(taskFile.get_id(), taskFile.getTaskId(), taskFile.getBoundToObjectId(), taskFile.getBoundToObjectType(), skitch.id);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    private void openMentionMembers() {
        // Opens the member picker for the task with REQUEST_MENTION; the organization id stays
        // null until the presenter has loaded the project.
        MentionMemberActivity.startFromFragment(ObjectType.TASK, taskFile.getTaskId(), this,
                presenter.getProject() == null ? null : presenter.getProject().get_organizationId(), projectId,
                REQUEST_MENTION);
    }

    // A root view that got shorter means the soft keyboard was shown.
    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom - bottom > 0) {
            keyboardVisible = true;
            // For example, if bottom goes from 1920 to 1100, the list scrolls to its last item
            // after the relayout so the newest comment stays above the keyboard; 1100 back to 1920
            // marks the keyboard hidden, and an unchanged bottom changes nothing.
            mRecyclerView.post(() -> scrollToBottom());
        } else if (bottom - oldBottom > 0) {
            keyboardVisible = false;
        }
    }

    private void scrollToBottom() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private boolean onRecyclerTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the RecyclerView so it still scrolls; a move while
        // the keyboard is up only hides the keyboard as well.
        if (keyboardVisible && event.getAction() == MotionEvent.ACTION_MOVE) {
            mSkitchCommentSendView.hideKeyboard();
            mSkitchCommentSendView.setVisibility(View.VISIBLE);
        }
        return false;
    }

    private void expandBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void collapseBottomSheet(View view) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The position comes from ContextMenuRecyclerView's menu info, and a row with no activity
        // gets no menu.
        final int position = ((ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo).position;
        final Activity activity = adapter.getActivityAt(position);
        if (activity == null) {
            return;
        }
        if (getActivity() != null) {
            getActivity().getMenuInflater().inflate(R.menu.menu_context_skitch_comment, menu);
        }
        // Own comments get edit and delete items gated by permissions, while comments by others
        // get the reply item; each branch tracks its own category.
        if (presenter.getCurrentUserId().equals(activity.get_creatorId())) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment).putProperty(R.string.a_eprop_type, R.string.a_type_menu_bar).
                    putProperty(R.string.a_eprop_category, R.string.a_category_self).track(R.string.a_event_show_menu_bar);
            // The checker decides from the current user, the activity and the loaded project.
            final ActivityPermissionChecker permissionChecker = new ActivityPermissionChecker(presenter.getCurrentUserId());
            permissionChecker.setActivity(activity);
            permissionChecker.setProject(presenter.getProject());
            // The item at position 0 is never offered for deletion, even to its creator with
            // delete permission.
            final boolean isCommentRemovable = position > 0;
            menu.findItem(R.id.menu_edit).setVisible(permissionChecker.checkPermission(ActivityAction.UPDATE));
            menu.findItem(R.id.menu_delete).setVisible(isCommentRemovable && permissionChecker.checkPermission(ActivityAction.DELETE));
        } else {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment).putProperty(R.string.a_eprop_type, R.string.a_type_menu_bar).
                    putProperty(R.string.a_eprop_category, R.string.a_category_others).track(R.string.a_event_show_menu_bar);
            menu.findItem(R.id.menu_reply).setVisible(true);
        }

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Items whose menu info is not a RecyclerContextMenuInfo are not handled here.
        if (!(item.getMenuInfo() instanceof ContextMenuRecyclerView.RecyclerContextMenuInfo)) {
            return false;
        }
        final ContextMenuRecyclerView.RecyclerContextMenuInfo menuInfo = (ContextMenuRecyclerView.RecyclerContextMenuInfo) item.getMenuInfo();
        final Activity activity = adapter.getActivityAt(menuInfo.position);
        if (activity == null) {
            return false;
        }
        // isSelf only picks the self or others category in the tracking for copy and convert.
        boolean isSelf = presenter.getCurrentUserId().equals(activity.get_creatorId());

        switch (item.getItemId()) {
            case R.id.menu_copy:
                trackCopyEvent(isSelf);
                copyToClipboard(getContext(), activity.getContent().getComment());
                break;
            case R.id.menu_delete:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment).putProperty(R.string.a_eprop_control, R.string.a_control_menu_bar).
                        putProperty(R.string.a_eprop_category, R.string.a_category_self).track(R.string.a_event_delete_comment);
                // The delete request is sent only after the user confirms the dialog.
                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.confirm_delete), (confirmed) ->
                        deleteComment(activity, confirmed)
                );
                break;
            case R.id.menu_edit:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment).putProperty(R.string.a_eprop_control, R.string.a_control_menu_bar).
                        putProperty(R.string.a_eprop_category, R.string.a_category_self).track(R.string.a_event_edit_comment);
                showEditDialog(activity);
                break;
            case R.id.menu_convert_task:
                trackConvertEvent(isSelf);
                // Starts task creation with the comment text prefilled, under
                // REQUEST_CONVERT_TO_TASK.
                Navigator.toAddTask(this.getActivity(), activity.getContent().getComment(), null, REQUEST_CONVERT_TO_TASK);
                break;
            case R.id.menu_reply:
                // Replying adds the comment's creator to the mention watcher and puts "@name " in
                // the input, as the tap menu does.
                Member member = new Member(activity.getCreator());
                mentionWatcher.addMember(member);
                mSkitchCommentSendView.appendText("@" + member.getName() + " ");
                break;
        }

        return super.onContextItemSelected(item);
    }

    private void deleteComment(Activity activity, boolean confirmed) {
        if (confirmed) {
            presenter.deleteComment(taskFile.get_id(), activity.get_id(), taskFile.getTaskId(), taskFile.getBoundToObjectId(), taskFile.getBoundToObjectType());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscriptions are requested to end at ON_PAUSE, so each resume subscribes afresh.
        subscribeEvents(CustomLifecycle.Event.ON_PAUSE);
    }

    private void subscribeEvents(CustomLifecycle.Event until) {

        RxBus.observeUntil(this, RemoveActivityEvent.class, until).subscribe((RemoveActivityEvent event) ->
                onActivityRemoved(event)
        );
        RxBus.observeUntil(this, NewActivityEvent.class, until).subscribe((NewActivityEvent event) ->
                onActivityCreated(event)
        );
    }

    private void onActivityRemoved(RemoveActivityEvent event) throws Exception {
        // Removal is by activity id alone.
        adapter.removeActivity(event.activityId);
    }

    private void onActivityCreated(NewActivityEvent newActivityEvent) throws Exception {
        // A new activity triggers a full reload only if it is bound to this task file's id.
        if (taskFile.get_id().equals(newActivityEvent.boundToObjectId)) {
            presenter.loadComments(taskFile.get_id(), taskFile.getTaskId(), taskFile.getBoundToObjectId(), taskFile.getBoundToObjectType(), skitch.id);
        }
    }

    @Override
    public void onPause() {
        // Hides the keyboard and makes the send box visible before the fragment pauses.
        mSkitchCommentSendView.hideKeyboard();
        mSkitchCommentSendView.setVisibility(View.VISIBLE);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mSkitchCommentSendView.release();
        // Each view teardown posts an EditSkitchEvent for this version, whether or not anything
        // changed.
        RxBus.post(new EditSkitchEvent(versionId));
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
                // The skitch is deleted only after the user confirms.
                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.skitch_delete), (confirmed) ->
                        deleteSkitch(confirmed)
                );
                break;
        }
    }

    private void deleteSkitch(boolean confirmed) {
        if (confirmed) {
            presenter.deleteSkitch(taskFile.get_id(), skitch.id, taskFile.getTaskId(), taskFile.getBoundToObjectId(), taskFile.getBoundToObjectType());
        }
    }

    @Override
    public void onCommentSubmitted(CommentSubmitEvent commentEvent) {
        // Only submit events of type 1 are sent; their content is cast to
        // CommentSubmitEvent.Content for the text, and the watcher's current mentions go along
        // with the version id and skitch.
        if (1 == commentEvent.getType()) {
            CommentSubmitEvent.Content content = (CommentSubmitEvent.Content) commentEvent.getContent();
            String text = content.getText();
            presenter.sendComment(taskFile.get_id(), taskFile.getTaskId(), taskFile.getBoundToObjectId(), taskFile.getBoundToObjectType(), versionId, skitch, text, mentionWatcher.getMentions());
        }
    }

    private void copyToClipboard(Context context, String copyText) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            // The comment is placed on the clipboard as plain text with no label.
            cmb.setPrimaryClip(ClipData.newPlainText(null, copyText));
        }
        ToastUtils.show(R.string.copy_completed);
    }

    private void showEditDialog(Activity activity) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getActivity());
        View view  = layoutInflaterAndroid.inflate(R.layout.dialog_edittext, null);

        final EditText editText = (EditText) view.findViewById(R.id.editText);
        editText.setText(activity.getContent().getComment());
        // Puts the cursor after the last character of the existing comment.
        editText.setSelection(activity.getContent().getComment().length());
        DialogUtils.showViewDialog(getActivity(), R.string.action_edit, view, (dialog, which) -> {
            onEditConfirmed(editText, activity, dialog, which);
        });
    }

    private void onEditConfirmed(EditText editText, Activity activity, DialogInterface dialog, int which) {
        // Blank or whitespace-only text is rejected with a toast; otherwise the trimmed-or-not
        // text goes to the presenter exactly as typed, with the version id.
        if (!StringUtils.isBlank(editText.getText().toString())) {
            presenter.editComment(taskFile.get_id(), activity.get_id(), taskFile.getTaskId(), taskFile.getBoundToObjectId(), taskFile.getBoundToObjectType(), versionId, editText.getText().toString());
        } else {
            ToastUtils.show(R.string.comment_content_empty_tip);
        }
    }

    @Override
    public void onActivitiesLoaded(List<Activity> data) {
        // The list is replaced and scrolled to its last item, so 5 comments end at position 4.
        adapter.setActivities(data);
        if (mRecyclerView != null && data != null) {
            mRecyclerView.scrollToPosition(data.size() - 1);
        }
    }

    @Override
    public void onActivityAdded(Activity activity) {
        // A new comment is appended and the list scrolls to it.
        adapter.addActivity(activity);
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onSendFinished() {
        // A finished send closes the screen rather than leaving the sheet open.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onSendFailed() {
        ToastUtils.show(R.string.send_fail);
    }

    @Override
    public void onCommentDeleted(String activityId) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment).putProperty(R.string.a_eprop_control, R.string.a_control_menu_bar).
                putProperty(R.string.a_eprop_category, R.string.a_category_self).track(R.string.a_event_deleted_comment);
        adapter.removeActivity(activityId);
    }

    @Override
    public void onCommentEdited(String activityId, String commentText) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment).putProperty(R.string.a_eprop_control, R.string.a_control_menu_bar).
                putProperty(R.string.a_eprop_category, R.string.a_category_self).track(R.string.a_event_edited_comment);
        adapter.updateComment(activityId, commentText);
    }

    @Override
    public void onNoPermissionToSend() {
        ToastUtils.show(R.string.no_permission_tip);
    }

    @Override
    public void onNoPermissionToReply() {
        ToastUtils.show(R.string.no_permission_tip);
    }

    @Override
    public void onSendStateChanged(BaseSendView.MsgSendState state) {
        mSkitchCommentSendView.setSendState(state);
        // Mentions are cleared when sending ends so the next comment starts without them.
        if (state == BaseSendView.MsgSendState.STATE_ENDED) {
            mentionWatcher.clear();
        }
    }

    @Override
    public void onSoftKeyboardHidden() {
    }

    @Override
    public void onCloseRequested() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void trackCopyEvent(boolean isSelf) {
        EventTracker.Builder eventBuilder = EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment)
                .putProperty(R.string.a_eprop_control, R.string.a_control_menu_bar);
        (isSelf ? eventBuilder.putProperty(R.string.a_eprop_category, R.string.a_category_self) :
                eventBuilder.putProperty(R.string.a_eprop_category, R.string.a_category_others))
                .track(R.string.a_event_copy_comment);
    }

    private void trackConvertEvent(boolean isSelf) {
        EventTracker.Builder eventBuilder = EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment)
                .putProperty(R.string.a_eprop_control, R.string.a_control_menu_bar)
                .putProperty(R.string.a_eprop_type, R.string.a_type_task);
        (isSelf ? eventBuilder.putProperty(R.string.a_eprop_category, R.string.a_category_self) :
                eventBuilder.putProperty(R.string.a_eprop_category, R.string.a_category_others))
                .track(R.string.a_event_convert_to_task);
    }

    @Override
    public void onItemLongClick(int position) {
        // A long click raises the context menu for that row, which runs onCreateContextMenu and
        // onContextItemSelected.
        mRecyclerView.showContextMenuForItem(position);
    }

    @Override
    public void onItemClick(int position) {
        // Taps on empty positions or on the user's own comments do nothing; a comment by someone
        // else opens a dialog whose only enabled action is reply.
        final Activity activity = adapter.getActivityAt(position);
        if (activity == null) {
            return;
        } else if (presenter.getCurrentUserId().equals(activity.get_creatorId())) {
            return;
        }
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment).track(R.string.a_event_tap_others);
        CommentMenuDialog menuDialog = new CommentMenuDialog.CommentMenuBuilder()
                .setReplyEnabled(true)
                .setCopyEnabled(false)
                .setDeleteEnabled(false)
                .setEditEnabled(false)
                .setConvertEnabled(false)
                .setListener(new CommentMenuDialog.CommentMenuListener() {
                    @Override public void onReply() {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment).
                                track(R.string.a_event_prepare_to_reply);
                        // Same reply steps as the context menu: the creator becomes a mention and
                        // "@name " is appended.
                        Member member = new Member(activity.getCreator());
                        mentionWatcher.addMember(member);
                        mSkitchCommentSendView.appendText("@" + member.getName() + " ");
                    }

                    @Override public void onCopy() { }

                    @Override public void onConvert() { }

                    @Override public void onEdit() { }

                    @Override public void onDelete() { }
                }).build();
        if (getActivity() != null) {
            menuDialog.show(getActivity().getSupportFragmentManager(), menuDialog.getTag());
        }
    }
}
