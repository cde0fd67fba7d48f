/*
 * Shows the comments on one skitch in a bottom sheet and lets the user post, edit, copy, delete,
 * reply to and @-mention in them. The fragment arguments supply the work, version and project ids
 * and the skitch. onViewCreated attaches the presenter, reads those arguments, builds the views
 * and asks for the project. The activities are loaded the first time the sheet expands. The
 * presenter reports back through the ActivityCommentView callbacks, which all update one shared
 * adapter. While resumed, bus events remove entries or trigger a reload, and collapsing or hiding
 * the sheet presses back to leave the page.
 */
package app.activity.comment;

import activity.ItemActionSheet;
import activity.MentionInputController;
import activity.permission.ActivityPermissionChecker;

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

import app.common.Analytics;
import app.common.DialogUtils;
import app.deeplink.DeepLinkHandler;
import app.rxbus.RxBus;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Activity;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Skitch;
import com.lanvaza.permission.activity.ActivityAction;
import com.lanvaza.lanvaza.comment.BaseSendView;
import com.lanvaza.lanvaza.comment.CommentSendView;
import com.lanvaza.lanvaza.common.event.UploadBatch;
import com.lanvaza.lanvaza.member.MentionMemberActivity;
import com.lanvaza.lanvaza.snapper.event.EditSkitchEvent;
import com.lanvaza.lanvaza.snapper.event.NewActivityEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveActivityEvent;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.todo.R;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import java.util.List;

/**
 * 功能：动态
 */

public class ActivityCommentFragment extends BaseCommonFragment implements View.OnClickListener, BaseSendView.SendListener, ActivityCommentView, ActivityAdapter.ItemListener {

    RelativeLayout bottomLayout;
    View divider;
    ImageView backButton;
    ImageView unlinkButton;
    CommentSendView sendView;

    ContextMenuRecyclerView recyclerView;
    View bottomSheet;
    TextView countText;
    FrameLayout rootView;
    View expandButton;

    /**
     * Read from the arguments in initData; incoming NewActivityEvents are matched against this id.
     */
    private String workId;
    private String versionId;
    private String projectId;
    /**
     * Its id is the key for loading, sending and unlinking, and its num field decides in initView
     * whether the list is shown at all.
     */
    private Skitch skitch;
    private ActivityCommentPresenter presenter;
    private ActivityAdapter adapter;
    /**
     * Set by onLayoutChanged when the root view's bottom moves up and cleared when it moves down.
     * While it is true, a drag on the list or sheet resets the send view's input state.
     */
    private boolean autoScroll;
    private BottomSheetBehavior sheetBehavior;
    private MentionInputController mentionHelper;
    /**
     * Guards the first expansion of the sheet. Only that expansion per fragment instance calls
     * loadActivities.
     */
    private boolean sheetExpanded = false;

    /**
     * Records a convert-to-task analytics event and nothing else; the category is self or others
     * depending on whether the comment is the user's own.
     */
    private void showEditOptions(boolean mine) {
        Analytics.EventBuilder builder = Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.text_activity_comment_fragment_47a)
                .putResource(R.string.a_eprop_control, R.string.a_control_menu_bar)
                .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_51c);
        if (mine) {
            builder = builder.putResource(R.string.a_eprop_category, R.string.a_category_self);
        } else {
            builder = builder.putResource(R.string.a_eprop_category, R.string.a_category_others);
        }
        builder.track(R.string.a_event_convert_to_task);
    }

    // 入口 - 复制
    private void showCopyOptions(boolean mine) {
        // Same pattern as showEditOptions but tracks the copy event and sets no type property.
        Analytics.EventBuilder builder = Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.text_activity_comment_fragment_47a)
                .putResource(R.string.a_eprop_control, R.string.a_control_menu_bar);
        if (mine) {
            builder = builder.putResource(R.string.a_eprop_category, R.string.a_category_self);
        } else {
            builder = builder.putResource(R.string.a_eprop_category, R.string.a_category_others);
        }
        builder.track(R.string.a_event_copy_comment);
    }

    // 复制
    private void copyToClipboard(Context context, String content) {
        // The confirmation toast below is shown even when no clipboard service is returned and
        // nothing was copied.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, content));
        }
        ToastUtils.showToastRes(R.string.toast_activity_comment_fragment_824);
    }

    private void showEditDialog(final Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View editView = inflater.inflate(com.lanvaza.account.R.layout.dialog_edittext, null);
        final EditText editText = (EditText) editView.findViewById(com.lanvaza.account.R.id.editText);
        editText.setText(activity.getContent().getComment());
        // Places the caret after the existing text, e.g. index 5 for "hello", so the user types at
        // the end.
        editText.setSelection(activity.getContent().getComment().length());

        DialogUtils.showTitledViewDialog(getActivity(), R.string.text_activity_comment_fragment_60f, editView,
                ((dialog, which) -> saveEdit(editText, activity, dialog, which)));
    }

    private void saveEdit(EditText editText, Activity activity, DialogInterface dialog, int which) {
        // Blank text is rejected with a toast and no update request is sent; otherwise the
        // presenter updates by the activity id.
        if (!ValidationUtils.isBlank(editText.getText().toString())) {
            presenter.updateComment(activity.get_id(), editText.getText().toString());
        } else {
            ToastUtils.showToastRes(R.string.toast_activity_comment_fragment_800);
        }
    }

    private void openMentionPicker() {
        // The organization id is null whenever the presenter holds no project. The request code
        // 2203 is the one onActivityResult checks to accept the picked member.
        MentionMemberActivity.startFromFragment(ObjectType.FILE, workId, this,
                (presenter.getProject() == null) ? null : presenter.getProject().get_organizationId(),
                projectId, 2203);
    }


    private void scrollToBottom() {
        if (recyclerView != null) {
            // Targets the last index, so the newest entry at the end of the adapter comes into
            // view.
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A positive oldBottom - bottom means the root shrank from below, e.g. 1800 to 1100. The
        // scroll is posted so it runs on the UI thread after this layout pass has finished.
        if (oldBottom - bottom > 0) {
            autoScroll = true;
            recyclerView.post(this::scrollToBottom);
        } else if (bottom - oldBottom > 0) {
            autoScroll = false;
        }
    }

    private boolean onRecyclerTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the list, so scrolling still works after the input
        // is reset.
        if (autoScroll && event.getAction() == MotionEvent.ACTION_MOVE) {
            sendView.resetInputState();
            sendView.setVisibility(View.VISIBLE);
        }
        return false;
    }

    private void expandSheet() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void collapseSheet(View v) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ActivityCommentPresenter();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds every view field by id. The rootView field is the inner root_view FrameLayout, not
        // the inflated root returned here; that FrameLayout is the view whose layout changes are
        // watched.
        View rootView = inflater.inflate(R.layout.fragment_skitch_comment, container, false);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.layout_bottom);
        divider = rootView.findViewById(R.id.divider);
        backButton = (ImageView) rootView.findViewById(R.id.back);
        unlinkButton = (ImageView) rootView.findViewById(R.id.unlink);
        sendView = (CommentSendView) rootView.findViewById(R.id.send_view);
        recyclerView = (ContextMenuRecyclerView) rootView.findViewById(R.id.recycler_view);
        bottomSheet = rootView.findViewById(R.id.bottom_sheet);
        countText = (TextView) rootView.findViewById(butterknife.R.id.title);
        this.rootView = (FrameLayout) rootView.findViewById(R.id.root_view);
        expandButton = rootView.findViewById(R.id.expand);
        return rootView;
    }

    private void confirmUnlink(boolean enable) {
        // false means the confirm dialog was declined, so nothing is sent.
        if (!enable) {
            return;
        }
        presenter.unlink(versionId, skitch.id);
    }

    private void confirmDelete(com.lanvaza.model.Activity activity, boolean enable) {
        // Same declined-dialog rule as confirmUnlink; on confirm the presenter deletes by activity
        // id.
        if (!enable) {
            return;
        }
        presenter.deleteActivity(activity.get_id());
    }


    private void onRemoveActivity(RemoveActivityEvent event) throws Exception {
        // Removes the entry by id for any posted removal, without checking which work it belongs
        // to.
        adapter.removeActivity(event.activityId);
    }

    private void onNewActivity(NewActivityEvent event) throws Exception {
        // Reloads the whole list only when the new activity is bound to this fragment's work;
        // activities for other works are ignored.
        if (workId.equals(event.boundToObjectId)) {
            presenter.loadActivities(versionId, skitch.id);
        }
    }

    private void subscribeEvents(CustomLifecycle.Event event) {
        // Both subscriptions use the given lifecycle event as their end point. onResume passes
        // ON_PAUSE and subscribes again on each resume.
        RxBus.observeUntil(this, RemoveActivityEvent.class, event)
                .subscribe(this::onRemoveActivity);
        RxBus.observeUntil(this, NewActivityEvent.class, event)
                .subscribe(this::onNewActivity);
    }

    private void initData() {
        // With no arguments the page backs out instead of reading ids.
        if (getArguments() == null) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return;
        }
        workId = getArguments().getString("workId");
        versionId = getArguments().getString("versionId");
        projectId = getArguments().getString("projectId");
        skitch = (Skitch) getArguments().getSerializable("data_obj");
    }

    private void initView() {
        // A num of -1 or less hides the count bar, divider and list. Any value from 0 up shows
        // them, with the label followed by the number, e.g. num 3 appends "3".
        int count = skitch.num;
        if (count > -1) {
            bottomLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            countText.setText(getResources().getText(R.string.label_activity_comment_fragment_141c) + String.valueOf(count));
            backButton.setOnClickListener(this);
            unlinkButton.setOnClickListener(this);
            recyclerView.setVisibility(View.VISIBLE);
        } else { //初次创建
            bottomLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
        mentionHelper = new MentionInputController(sendView.inputEditText);
        // Opens the member picker when the text ends in "@" that is alone, follows a non-word
        // character, or follows a CJK ideograph in U+4E00–U+9FA5. So "hi @" triggers it but "abc@"
        // does not.
        mentionHelper.addPattern("^@$|\\W@$|[\\u4E00-\\u9FA5]@$", this::openMentionPicker);

        sendView.hideExtraButtons();
        sendView.attach(getFragmentManager(), this);

        // The adapter is created once per fragment instance and kept across view recreation; each
        // new list view gets it.
        if (adapter == null) {
            adapter = new ActivityAdapter(getContext(), this);
        }
        recyclerView.setAdapter(adapter);

        rootView.addOnLayoutChangeListener(this::onLayoutChanged);
        recyclerView.setOnTouchListener(this::onRecyclerTouch);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        registerForContextMenu(recyclerView);

        sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // Posted so the expand request runs after the sheet has been laid out.
        bottomSheet.post(this::expandSheet);

        expandButton.setOnClickListener(this::collapseSheet);

        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Collapsing or hiding the sheet counts as closing the page, so the input is reset
                // first and back is pressed.
                if (newState == BottomSheetBehavior.STATE_HIDDEN ||
                        newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    sendView.resetInputState();
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    if (autoScroll) {
                        sendView.resetInputState();
                        sendView.setVisibility(View.VISIBLE);
                    }
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED && !sheetExpanded) {
                    sheetExpanded = true;
                    presenter.loadActivities(versionId, skitch.id);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    @Override
    public void addActivity(com.lanvaza.model.Activity activity) {
        // Appends the new activity and scrolls to it, the same way scrollToBottom does.
        adapter.addActivity(activity);
        if (recyclerView != null) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void showOperationFailed() {
        ToastUtils.showToastRes(R.string.toast_activity_comment_fragment_10b5);
    }

    @Override
    public void showRequestFailed() {
        ToastUtils.showToastRes(R.string.toast_activity_comment_fragment_10b5);
    }

    @Override
    public void onActivityDeleted(String activityId) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.text_activity_comment_fragment_47a)
                .putResource(R.string.a_eprop_control, R.string.a_control_menu_bar)
                .putResource(R.string.a_eprop_category, R.string.a_category_self)
                .track(R.string.a_event_deleted_comment);
        adapter.removeActivity(activityId);
    }

    @Override
    public void showActivities(List<com.lanvaza.model.Activity> items) {
        adapter.setActivities(items);
        // A null list skips the scroll. An empty one asks for position -1.
        if (recyclerView != null && items != null) {
            recyclerView.scrollToPosition(items.size() - 1);
        }
    }

    @Override
    public void closeWithActivity(com.lanvaza.model.Activity activity) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void showFailure() {
        ToastUtils.showToastRes(R.string.toast_activity_comment_fragment_1370);
    }

    @Override
    public void onCommentUpdated(String id, String newText) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.text_activity_comment_fragment_47a)
                .putResource(R.string.a_eprop_control, R.string.a_control_menu_bar)
                .putResource(R.string.a_eprop_category, R.string.a_category_self)
                .track(R.string.a_event_edited_comment);
        adapter.updateComment(id, newText);
    }

    @Override
    public void onSendStateChanged(BaseSendView.MsgSendState state) {
        // Forwards the presenter's state to the send view. When sending ends, the mention list is
        // cleared so the next message starts with none.
        sendView.setSendState(state);
        if (state == BaseSendView.MsgSendState.STATE_ENDED) {
            mentionHelper.clearMentions(); // 清除被@的人
        }
    }

    @Override
    public void onSend(UploadBatch batch) {
        // Only single-item batches are sent. The item's path string is used as the comment text
        // along with the collected mention data; batches of any other size are dropped.
        if (1 == batch.getCount()) {
            String msg = ((UploadBatch.PathUploadItem) batch.getItem()).getPath();
            presenter.sendComment(versionId, skitch, msg, mentionHelper.buildMentionData());
        }
    }

    @Override
    public void onCancel() {
        presenter.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 2203 from openMentionPicker is handled. The
        // picked member is shown as a hint, recorded as a mention and appended to the draft
        // followed by a space.
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == 2203) {
                MentionShowInfo reminder = (MentionShowInfo) data.getSerializableExtra("member");
                if (reminder != null) {
                    mentionHelper.showMentionHint(reminder, BoundToObjectType.task.toString());
                    mentionHelper.addMention(reminder);
                    sendView.appendDraft(reminder.getName() + " ");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (id == R.id.unlink) {
            // Unlinking goes through a confirm dialog whose boolean result is passed to
            // confirmUnlink.
            DialogUtils.showConfirmDialog(getActivity(), getString(R.string.label_activity_comment_fragment_141f),
                    this::confirmUnlink);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Menu items from other sources are not handled here.
        if (!(item.getMenuInfo() instanceof ContextMenuRecyclerView.RecyclerContextMenuInfo)) {
            return false;
        }
        final ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) item.getMenuInfo();

        int position = info.position;
        final Activity activity = adapter.getActivity(position);
        if (activity == null) {
            return false;
        }
        // mine compares the current user id with the comment's creator; it picks the analytics
        // category for the add-task and copy events.
        boolean mine = presenter.getUserId().equals(activity.get_creatorId());

        int itemId = item.getItemId();
        if (itemId == R.id.add_task) {
            showEditOptions(mine);
            // Starts task creation with the comment text as content.
            DeepLinkHandler.startAddTaskFromActivity(getActivity(), activity.getContent().getComment(), null, 2567);
        } else if (itemId == R.id.copy) {
            showCopyOptions(mine);
            copyToClipboard(getContext(), activity.getContent().getComment());
        } else if (itemId == R.id.delete) {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.text_activity_comment_fragment_47a)
                    .putResource(R.string.a_eprop_control, R.string.a_control_menu_bar)
                    .putResource(R.string.a_eprop_category, R.string.a_category_self)
                    .track(R.string.a_event_delete_comment);
            // The actual delete waits for the confirm dialog; the captured activity is passed to
            // confirmDelete.
            DialogUtils.showConfirmDialog(getActivity(), getString(R.string.label_activity_comment_fragment_80f),
                    enable -> confirmDelete(activity, enable));
        } else if (itemId == R.id.update) {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.text_activity_comment_fragment_47a)
                    .putResource(R.string.a_eprop_control, R.string.a_control_menu_bar)
                    .putResource(R.string.a_eprop_category, R.string.a_category_self)
                    .track(R.string.a_event_edit_comment);
            showEditDialog(activity);
        } else if (itemId == R.id.reply) {
            // Replying adds the creator as a mention and prefills "@name " in the draft, the same
            // path as onReply in onItemClick.
            Member member = new Member(activity.getCreator());
            mentionHelper.addMention(member);
            sendView.appendDraft("@" + member.getName() + " ");
        }
        // After any branch, the result of the superclass handler is returned.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The cast assumes the menu was opened on the ContextMenuRecyclerView via onItemLongClick.
        int position = ((ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo).position;
        final Activity activity = adapter.getActivity(position);
        if (activity == null) {
            return;
        }
        if (getActivity() != null) {
            getActivity().getMenuInflater().inflate(R.menu.menu_activity_comment_fragment, menu);
        }
        boolean mine = presenter.getUserId().equals(activity.get_creatorId());

        // For the user's own comment, update and delete visibility comes from the permission
        // checker. Others' comments only get the reply item made visible.
        if (mine) {

            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.text_activity_comment_fragment_47a)
                    .putResource(R.string.a_eprop_type, R.string.text_activity_comment_fragment_4f3)
                    .putResource(R.string.a_eprop_category, R.string.a_category_self)
                    .track(R.string.text_activity_comment_fragment_3ab);

            ActivityPermissionChecker checker = new ActivityPermissionChecker(presenter.getUserId());
            checker.setActivity(activity);
            checker.setProject(presenter.getProject());

            // Delete is never offered at position 0. For example, with three entries only
            // positions 1 and 2 can show delete, and only if DELETE is permitted.
            boolean hasPrevious = position > 0;
            menu.findItem(R.id.update).setVisible(checker.checkPermission(ActivityAction.UPDATE));
            menu.findItem(R.id.delete).setVisible(hasPrevious && checker.checkPermission(ActivityAction.DELETE));
        } else {

            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.text_activity_comment_fragment_47a)
                    .putResource(R.string.a_eprop_type, R.string.text_activity_comment_fragment_4f3)
                    .putResource(R.string.a_eprop_category, R.string.a_category_others)
                    .track(R.string.text_activity_comment_fragment_3ab);

            menu.findItem(R.id.reply).setVisible(true);
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onDestroyView() {
        // Clears pending attachments and posts an EditSkitchEvent with the version id to the bus
        // before the view goes away.
        sendView.clearAttachments();
        RxBus.post(new EditSkitchEvent(versionId));
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Leaves the send view visible with its input state reset when the page is paused.
        sendView.resetInputState();
        sendView.setVisibility(View.VISIBLE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeEvents(CustomLifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. The view is attached before any presenter call, and initView reads
        // the skitch that initData stores. The project is loaded last so the mention picker and
        // permission checks can use it.
        presenter.attachView(this);
        initData();
        initView();
        presenter.loadProject(projectId);
    }

    @Override
    public void onItemClick(int position) {
        final Activity activity = adapter.getActivity(position);
        // Tapping the user's own comment does nothing. Others' comments open an action sheet where
        // only reply is enabled.
        if (activity == null || presenter.getUserId().equals(activity.get_creatorId())) {
            return;
        }
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.text_activity_comment_fragment_47a)
                .track(R.string.text_activity_comment_fragment_3d0);

        ItemActionSheet mentionSheet = new ItemActionSheet.ItemActionSheetBuilder()
                .setReply(true)
                .setWhisper(false)
                .setHomeProfile(false)
                .setOrgHomeProfile(false)
                .setProjectPermission(false)
                .setListener(new ItemActionSheet.ItemActionListener() {
                    @Override
                    public void onReply() {
                        Analytics.newEvent()
                                .putResource(R.string.a_eprop_page, R.string.text_activity_comment_fragment_47a)
                                .track(R.string.a_event_prepare_to_reply);
                        Member member = new Member(activity.getCreator());
                        mentionHelper.addMention(member);
                        sendView.appendDraft("@" + member.getName() + " ");
                    }

                    @Override
                    public void onHomeProfile() {
                    }

                    @Override
                    public void onOrgHomeProfile() {
                    }

                    @Override
                    public void onWhisper() {
                    }

                    @Override
                    public void onProjectPermission() {
                    }
                })
                .build();
        if (getActivity() != null) {
            mentionSheet.show(getActivity().getSupportFragmentManager(), mentionSheet.getTag());
        }
    }

    @Override
    public void onItemLongClick(int position) {
        // Routes a long press to the context menu built in onCreateContextMenu for that position.
        recyclerView.showContextMenuForItem(position);
    }

    @Override
    public void closePage() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
