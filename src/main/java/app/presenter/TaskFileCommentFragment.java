/*
 * Shows the comment thread of one skitch on a task file inside a bottom sheet, and lets the user
 * post, edit, delete, copy and mention. Its arguments supply the task file, version, project and
 * skitch. SkitchCommentPresenter receives every load, save, update, delete and hide request, and
 * its results return through the overridden show callbacks, which update ActivityAdapter. The
 * sheet expands after layout, and only its first expanded state loads the comments; collapsing or
 * hiding the sheet closes the screen. RxBus events received while the screen is resumed reload or
 * prune the list, and destroying the view posts an EditSkitchEvent carrying the version id.
 */
package app.presenter;

import activity.ItemActionSheet;
import activity.MentionInputController;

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

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Activity;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.TaskFile;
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
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import ih.ExceptionMessages;

import app.common.Analytics;
import app.common.DialogUtils;
import app.deeplink.DeepLinkHandler;
import app.rxbus.RxBus;

import activity.permission.ActivityPermissionChecker;

import java.util.List;

public class TaskFileCommentFragment extends BaseCommonFragment implements View.OnClickListener,
    BaseSendView.SendListener,
    SkitchView2,
    ActivityAdapter.OnActivityActionListener {

  RelativeLayout header;
  View headerDivider;
  ImageView closeButton;
  ImageView deleteButton;
  CommentSendView sendView;
  ContextMenuRecyclerView recyclerView;
  View bottomSheetView;
  TextView countText;
  FrameLayout rootView;
  View expandButton;

  /**
   * Filled from the fragment arguments in initData; taskFile supplies the ids that every presenter
   * call needs.
   */
  private TaskFile taskFile;
  private String versionId;
  private String projectId;
  private Skitch skitch;
  private SkitchCommentPresenter activityPresenter;
  private ActivityAdapter adapter;
  private MentionInputController mentionHelper;
  /**
   * Set by root layout changes: true after the root gets shorter, false after it grows. The touch
   * and drag handlers restore the send view only while it is true.
   */
  private boolean atBottom;
  private BottomSheetBehavior bottomSheet;
  /**
   * Makes only the first STATE_EXPANDED callback load comments, so later re-expansions keep the
   * list already shown.
   */
  private boolean stateHandled = false;

  /**
   * Only records an analytics event for turning a comment into a task; no dialog is shown. The
   * category is self or others, depending on who wrote the comment.
   */
  private void showEditPropertyDialog(boolean isMe) {
    Analytics.EventBuilder builder = Analytics.newEvent()
        .putResource(R.string.a_eprop_page, R.string.text_activity_comment_fragment_47a)
        .putResource(R.string.a_eprop_control, R.string.a_control_menu_bar)
        .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_51c);
    if (isMe) {
      builder.putResource(R.string.a_eprop_category, R.string.a_category_self).track(R.string.a_event_convert_to_task);
    } else {
      builder.putResource(R.string.a_eprop_category, R.string.a_category_others).track(R.string.a_event_convert_to_task);
    }
  }

  /**
   * Only records the copy analytics event. Like the method above, it picks the self or others
   * category from isMe.
   */
  private void showCopyPropertyDialog(boolean isMe) {
    Analytics.EventBuilder builder = Analytics.newEvent()
        .putResource(R.string.a_eprop_page, R.string.text_activity_comment_fragment_47a)
        .putResource(R.string.a_eprop_control, R.string.a_control_menu_bar);
    if (isMe) {
      builder.putResource(R.string.a_eprop_category, R.string.a_category_self).track(R.string.a_event_copy_comment);
    } else {
      builder.putResource(R.string.a_eprop_category, R.string.a_category_others).track(R.string.a_event_copy_comment);
    }
  }

  /**
   * Puts the text on the clipboard as a plain-text clip with no label; the toast at the end shows
   * even when no clipboard service is returned.
   */
  private void copyToClipboard(Context context, String content) {
    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    if (cm != null) {
      ClipData clipData = ClipData.newPlainText(null, content);
      cm.setPrimaryClip(clipData);
    }
    ToastUtils.showToastRes(R.string.toast_activity_comment_fragment_824);
  }

  /**
   * Prefills the edit text with the current comment and puts the cursor after its last character;
   * the dialog's button callback passes the edited text to updateComment.
   */
  private void showEditCommentDialog(final Activity activity) {

    View contentView = LayoutInflater.from(getActivity())
        .inflate(com.lanvaza.account.R.layout.dialog_edittext, null);
    final EditText editText = (EditText) contentView.findViewById(com.lanvaza.account.R.id.editText);
    editText.setText(activity.getContent().getComment());
    editText.setSelection(activity.getContent().getComment().length());

    DialogUtils.showTitledViewDialog(getActivity(), R.string.text_activity_comment_fragment_60f,
        contentView, (dialog, which) -> updateComment(editText, activity, dialog, which));
  }

  /**
   * Blank text is refused with a toast. Otherwise the presenter gets the task file ids, the
   * version id and the new text, and showSkitchUpdated later patches the list.
   */
  private void updateComment(EditText editText, Activity activity, DialogInterface dialog, int which) {
    if (!StringUtils.isBlank(editText.getText().toString())) {
      activityPresenter.updateSkitch(
          taskFile.get_id(),
          activity.get_id(),
          taskFile.getTaskId(),
          taskFile.getBoundToObjectId(),
          taskFile.getBoundToObjectType(),
          versionId,
          editText.getText().toString()
      );
    } else {
      ToastUtils.showToastRes(R.string.toast_activity_comment_fragment_800);
    }
  }

  /**
   * Request code 2203 is checked again in onActivityResult. The organization id is null until
   * fetchProject has delivered a project.
   */
  private void openMentionPicker() {
    MentionMemberActivity.startFromFragment(
        ObjectType.TASK,
        taskFile.getTaskId(),
        this,
        activityPresenter.getProject() == null ? null : activityPresenter.getProject().get_organizationId(),
        projectId,
        2203
    );
  }

  /**
   * Targets the last adapter position; it does nothing before the views are bound.
   */
  private void scrollToBottom() {
    if (recyclerView != null) {
      recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }
  }

  /**
   * Compares the root view's old and new bottom edges. If the bottom moved up (say from 1800 to
   * 1100), the list is flagged at bottom and scrolled there once the current layout pass ends; if
   * it moved down, the flag clears; equal edges change nothing.
   */
  private void onLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    if (oldBottom - bottom > 0) {
      atBottom = true;
      recyclerView.post(this::scrollToBottom);
    } else if (bottom - oldBottom > 0) {
      atBottom = false;
    }
  }

  /**
   * Returning false leaves the touch unconsumed, so the list still scrolls; a move while atBottom
   * only resets the send view and makes it visible.
   */
  private boolean onTouchMove(View view, MotionEvent event) {
    if (atBottom && event.getAction() == MotionEvent.ACTION_MOVE) {
      sendView.resetInputState();
      sendView.setVisibility(View.VISIBLE);
    }
    return false;
  }

  private void expandSheet() {
    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
  }

  /**
   * Collapsing triggers the sheet callback's STATE_COLLAPSED branch, which closes the screen.
   */
  private void collapseSheet(View view) {
    bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
  }

  /**
   * Confirm callback for the header delete button. It hides the whole skitch by its id, unlike
   * deleteActivity, which removes a single comment.
   */
  private void removeSkitch(boolean confirmed) {
    if (confirmed) {
      activityPresenter.hideSkitch(
          taskFile.get_id(),
          skitch.id,
          taskFile.getTaskId(),
          taskFile.getBoundToObjectId(),
          taskFile.getBoundToObjectType()
      );
    }
  }

  /**
   * Confirm callback for one comment's delete item; a declined dialog does nothing.
   */
  private void deleteActivity(Activity activity, boolean confirmed) {
    if (confirmed) {
      activityPresenter.deleteSkitch(
          taskFile.get_id(),
          activity.get_id(),
          taskFile.getTaskId(),
          taskFile.getBoundToObjectId(),
          taskFile.getBoundToObjectType()
      );
    }
  }

  /**
   * Closes the screen once the presenter reports that a skitch was created.
   */
  @Override
  public void showSkitchCreated() {
    if (getActivity() != null) {
      getActivity().onBackPressed();
    }
  }

  @Override
  public void showNotSupported() {
    ToastUtils.showToastRes(R.string.toast_activity_comment_fragment_10b5);
  }

  @Override
  public void showNotSupportedEdit() {
    ToastUtils.showToastRes(R.string.toast_activity_comment_fragment_10b5);
  }

  /**
   * Tracks the edit, then replaces the text of the comment with this id in the adapter.
   */
  @Override
  public void showSkitchUpdated(String id, String newContent) {
    Analytics.newEvent()
        .putResource(R.string.a_eprop_page, R.string.text_activity_comment_fragment_47a)
        .putResource(R.string.a_eprop_control, R.string.a_control_menu_bar)
        .putResource(R.string.a_eprop_category, R.string.a_category_self)
        .track(R.string.a_event_edited_comment);
    adapter.updateComment(id, newContent);
  }

  @Override
  public void showSkitchDone() {
    if (getActivity() != null) {
      getActivity().onBackPressed();
    }
  }

  @Override
  public void onSkitchRemoved(String skitchId) {
    Analytics.newEvent()
        .putResource(R.string.a_eprop_page, R.string.text_activity_comment_fragment_47a)
        .putResource(R.string.a_eprop_control, R.string.a_control_menu_bar)
        .putResource(R.string.a_eprop_category, R.string.a_category_self)
        .track(R.string.a_event_deleted_comment);
    adapter.removeActivity(skitchId);
  }

  /**
   * Appends one comment and scrolls so that the newest one is visible.
   */
  @Override
  public void showActivity(Activity activity) {
    adapter.addActivity(activity);
    if (recyclerView != null) {
      recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }
  }

  /**
   * Replaces the whole list. A null list skips scrolling, and an empty list asks for position -1.
   */
  @Override
  public void showActivities(List<Activity> list) {
    adapter.setActivities(list);
    if (recyclerView != null && list != null) {
      recyclerView.scrollToPosition(list.size() - 1);
    }
  }

  @Override
  public void showSendError() {
    ToastUtils.showToastRes(R.string.toast_activity_comment_fragment_1370);
  }

  /**
   * Clears the tracked mentions when sending ends, so the next draft starts without them.
   */
  @Override
  public void setSendState2(BaseSendView.MsgSendState state) {
    sendView.setSendState(state);
    if (state == BaseSendView.MsgSendState.STATE_ENDED) {
      mentionHelper.clearMentions();
    }
  }

  /**
   * Only a batch of exactly one item is saved. That item is cast to a path item, and its path, the
   * skitch and the built mention data go to saveSkitch; batches of any other size are ignored.
   */
  @Override
  public void onSend(UploadBatch data) {
    if (1 == data.getCount()) {
      final UploadBatch.PathUploadItem item = (UploadBatch.PathUploadItem) data.getItem();
      activityPresenter.saveSkitch(
          taskFile.get_id(),
          taskFile.getTaskId(),
          taskFile.getBoundToObjectId(),
          taskFile.getBoundToObjectType(),
          versionId,
          skitch,
          item.getPath(),
          mentionHelper.buildMentionData());
    }
  }

  /**
   * Tapping another user's comment opens an action sheet whose only enabled action is reply.
   * Tapping one's own comment, or a position with no comment, does nothing.
   */
  @Override
  public void onItemClicked(final int pos) {
    final Activity activity = adapter.getActivityAt(pos);
    if (activity != null
        && !activityPresenter.getUserId().equals(activity.get_creatorId())) {
      Analytics.newEvent()
          .putResource(R.string.a_eprop_page, R.string.text_activity_comment_fragment_47a)
          .track(R.string.text_activity_comment_fragment_3d0);
      // 打开底层动作
      ItemActionSheet actionSheet = new ItemActionSheet.ItemActionSheetBuilder()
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
              final Member member = new Member(activity.getCreator());
              mentionHelper.addMention(member);
              sendView.appendDraft("@" + member.getName() + " ");
            }

            @Override
            public void onWhisper() {
              /* empty */
            }

            @Override
            public void onHomeProfile() {
              /* empty */
            }

            @Override
            public void onOrgHomeProfile() {
              /* empty */
            }

            @Override
            public void onProjectPermission() {
              /* empty */
            }
          }).build();
      if (getActivity() != null) {
        actionSheet.show(getActivity().getSupportFragmentManager(), actionSheet.getTag());
      }
    }
  }

  /**
   * A long press opens the context menu that onCreateContextMenu builds for this position.
   */
  @Override
  public void onItemLongClicked(int pos) {
    recyclerView.showContextMenuForItem(pos);
  }

  /**
   * A failed skitch change is shown as a toast with the error's message.
   */
  @Override
  public void showErrorMessage(Throwable throwable) {
    ToastUtils.showToast(ExceptionMessages.getExceptionMessage(throwable));
  }

  @Override
  public void onCancel() {
  }

  /**
   * Menu items that carry no recycler menu info, or that point at a position with no comment, are
   * left unhandled.
   */
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    if (!(item.getMenuInfo() instanceof ContextMenuRecyclerView.RecyclerContextMenuInfo)) {
      return false;
    }

    final ContextMenuRecyclerView.RecyclerContextMenuInfo info = ((ContextMenuRecyclerView.RecyclerContextMenuInfo) item.getMenuInfo());
    Activity activity = adapter.getActivityAt(info.position);
    if (activity == null) {
      return false;
    }

    // Here isMe only selects analytics categories; which items are offered was already decided
    // when the menu was built.
    final boolean isMe = activityPresenter.getUserId().equals(activity.get_creatorId());
    switch (item.getItemId()) {
      case R.id.action_comment_edit:
        Analytics.newEvent()
            .putResource(R.string.a_eprop_page, R.string.text_activity_comment_fragment_47a)
            .putResource(R.string.a_eprop_control, R.string.a_control_menu_bar)
            .putResource(R.string.a_eprop_category, R.string.a_category_self)
            .track(R.string.a_event_edit_comment);
        showEditCommentDialog(activity);
        break;
      case R.id.action_comment_task:
        // 编辑属性上报
        showEditPropertyDialog(isMe);
        // Opens task creation seeded with the comment's text.
        DeepLinkHandler.startAddTaskFromActivity(getActivity(), activity.getContent().getComment(), null, 2567);
        break;
      case R.id.action_comment_delete:
        Analytics.newEvent()
            .putResource(R.string.a_eprop_page, R.string.text_activity_comment_fragment_47a)
            .putResource(R.string.a_eprop_control, R.string.a_control_menu_bar)
            .putResource(R.string.a_eprop_category, R.string.a_category_self)
            .track(R.string.a_event_delete_comment);
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.label_activity_comment_fragment_80f), confirmed -> deleteActivity(activity, confirmed));
        break;
      case R.id.action_comment_copy:
        showCopyPropertyDialog(isMe);
        copyToClipboard(getContext(), activity.getContent().getComment());
        break;
      case R.id.action_comment_mention:
        final Member member = new Member(activity.getCreator());
        mentionHelper.addMention(member);
        sendView.appendDraft("@" + member.getName() + " ");
        break;
      default:
        /* empty */
    }

    return super.onContextItemSelected(item);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.close:
        if (getActivity() != null) {
          getActivity().onBackPressed();
        }
        break;
      // This id belongs to the header delete button; removing the skitch waits for the confirm
      // dialog.
      case R.id.recognize_button:
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.label_activity_comment_fragment_141f), this::removeSkitch);
        break;
      default:
        /* empty */
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created once per fragment instance, so the presenter outlives view recreation; setView
    // attaches the new view in onViewCreated.
    activityPresenter = new SkitchCommentPresenter();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_skitch_comment, container, false);
    header = (RelativeLayout) view.findViewById(R.id.header);
    headerDivider = view.findViewById(R.id.header_divider);
    closeButton = (ImageView) view.findViewById(R.id.close);
    deleteButton = (ImageView) view.findViewById(R.id.recognize_button);
    sendView = (CommentSendView) view.findViewById(R.id.send_view);
    recyclerView = (ContextMenuRecyclerView) view.findViewById(R.id.activity_list);
    bottomSheetView = view.findViewById(R.id.bottom_sheet);
    countText = (TextView) view.findViewById(butterknife.R.id.title);
    rootView = (FrameLayout) view.findViewById(R.id.root_view);
    expandButton = view.findViewById(R.id.expand_button);
    return view;
  }

  /**
   * Clears pending attachments and posts the version id before the view is torn down.
   */
  @Override
  public void onDestroyView() {
    sendView.clearAttachments();
    RxBus.post(new EditSkitchEvent(versionId));
    super.onDestroyView();
  }

  /**
   * Leaves the send view visible and in its reset input state whenever the screen pauses.
   */
  @Override
  public void onPause() {
    sendView.resetInputState();
    sendView.setVisibility(View.VISIBLE);
    super.onPause();
  }

  /**
   * Subscribes again on every resume, bound to the ON_PAUSE lifecycle event.
   */
  @Override
  public void onResume() {
    super.onResume();
    registerBusEvents(CustomLifecycle.Event.ON_PAUSE);
  }

  private void registerBusEvents(CustomLifecycle.Event lifecycle) {
    RxBus.observeUntil(
        this, RemoveActivityEvent.class, lifecycle)
        .subscribe(this::onRemoveActivityEvent);
    RxBus.observeUntil(
        this, NewActivityEvent.class, lifecycle)
        .subscribe(this::onNewActivityEvent);
  }

  /**
   * Reloads the whole comment list, but only when the event belongs to this task file; events for
   * other files are ignored.
   */
  private void onNewActivityEvent(NewActivityEvent event) throws Exception {
    if (taskFile.get_id().equals(event.boundToObjectId)) {
      activityPresenter.loadActivities(taskFile.get_id(),
          taskFile.getTaskId(),
          taskFile.getBoundToObjectId(),
          taskFile.getBoundToObjectType(),
          skitch.id);
    }
  }

  private void onRemoveActivityEvent(RemoveActivityEvent event) throws Exception {
    adapter.removeActivity(event.activityId);
  }

  /**
   * Order matters here: the view is attached before any callback can arrive, initData must fill
   * taskFile and skitch before initView reads them, and the project is fetched last. Until it
   * arrives, mention and permission lookups see no project.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    activityPresenter.setView(this);
    initData();
    initView();
    activityPresenter.fetchProject(projectId);
  }

  /**
   * Without arguments the screen backs out and the fields stay null.
   */
  private void initData() {
    if (getArguments() == null) {
      if (getActivity() != null) {
        getActivity().onBackPressed();
      }
      return;
    }

    this.taskFile = (TaskFile) getArguments().getSerializable("task_file");
    this.versionId = getArguments().getString("versionId");
    this.projectId = getArguments().getString("projectId");
    this.skitch = (Skitch) getArguments().getSerializable("data_obj");
  }

  /**
   * A skitch num above -1 shows the header, count and list; num 3, for example, gives the label
   * followed by "3". Any num of -1 or below hides the header, divider and list.
   */
  private void initView() {
    if (skitch.num > -1) {
      header.setVisibility(View.VISIBLE);
      headerDivider.setVisibility(View.VISIBLE);
      countText.setText(getResources().getText(R.string.label_activity_comment_fragment_141c) + String.valueOf(skitch.num));
      closeButton.setOnClickListener(this);
      deleteButton.setOnClickListener(this);
      recyclerView.setVisibility(View.VISIBLE);
    } else {
      header.setVisibility(View.GONE);
      headerDivider.setVisibility(View.GONE);
      recyclerView.setVisibility(View.GONE);
    }
    mentionHelper = new MentionInputController(sendView.inputEditText);
    // Typing @ at the start, after a non-word character or after a CJK ideograph opens the member
    // picker; an @ directly after a letter, digit or underscore does not.
    mentionHelper.addPattern("^@$|\\W@$|[\\u4E00-\\u9FA5]@$", () -> openMentionPicker());
    sendView.hideExtraButtons();
    sendView.attach(getFragmentManager(), this);
    if (adapter == null) {
      adapter = new ActivityAdapter(getContext(), this);
      recyclerView.setAdapter(adapter);
    }
    rootView.addOnLayoutChangeListener((view, l, t, r, b, oL, oT, oR, oB) -> onLayoutChanged(view, l, t, r, b, oL, oT, oR, oB));
    recyclerView.setOnTouchListener(this::onTouchMove);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    registerForContextMenu(recyclerView);

    bottomSheet = BottomSheetBehavior.from(bottomSheetView);
    // Expanding after the sheet is laid out fires STATE_EXPANDED, which performs the first comment
    // load.
    bottomSheetView.post(this::expandSheet);
    expandButton.setOnClickListener(this::collapseSheet);
    bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Either state resets input and closes the screen; the expand button reaches this branch
        // by collapsing the sheet.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED
            || newState == BottomSheetBehavior.STATE_HIDDEN) {
          sendView.resetInputState();
          if (getActivity() != null) {
            getActivity().onBackPressed();
          }
        } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
          // Dragging restores the send view only while the list is flagged at bottom.
          if (atBottom) {
            sendView.resetInputState();
            sendView.setVisibility(View.VISIBLE);
          }
        } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
          if (!stateHandled) {
            stateHandled = true;
            activityPresenter.loadActivities(taskFile.get_id(),
                taskFile.getTaskId(),
                taskFile.getBoundToObjectId(),
                taskFile.getBoundToObjectType(),
                skitch.id);
          }
        }
      }

      @Override
      public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        /* empty */
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result from the mention picker is handled. The name is appended without "@"
    // because typing the "@" is what opened the picker.
    if (resultCode == android.app.Activity.RESULT_OK && requestCode == 2203) {
      final MentionShowInfo member = (MentionShowInfo) data.getSerializableExtra("member");
      if (member != null) {
        mentionHelper.showMentionHint(member, BoundToObjectType.task.toString());
        mentionHelper.addMention(member);
        sendView.appendDraft(member.getName() + " ");
      }
    }
  }

  /**
   * For one's own comment, edit is shown when UPDATE is permitted, and delete when DELETE is
   * permitted and the position is above 0, so the entry at position 0 never offers delete. For
   * others' comments the mention item is shown. Items not set here keep the visibility that the
   * menu resource gives them.
   */
  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    ContextMenuRecyclerView.RecyclerContextMenuInfo info = ((ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo);
    Activity activity = adapter.getActivityAt(info.position);
    if (activity == null) {
      return;
    }

    if (getActivity() != null) {
      getActivity().getMenuInflater().inflate(R.menu.menu_activity_comment_fragment, menu);
    }
    final boolean isMe = activityPresenter.getUserId().equals(activity.get_creatorId());
    if (isMe) {
      Analytics.newEvent()
          .putResource(R.string.a_eprop_page, R.string.text_activity_comment_fragment_47a)
          .putResource(R.string.a_eprop_type, R.string.text_activity_comment_fragment_4f3)
          .putResource(R.string.a_eprop_category, R.string.a_category_self)
          .track(R.string.text_activity_comment_fragment_3ab);

      final ActivityPermissionChecker checker = new ActivityPermissionChecker(activityPresenter.getUserId());
      checker.setActivity(activity);
      checker.setProject(activityPresenter.getProject());
      final boolean notFirstItem = info.position > 0;
      menu.findItem(R.id.action_comment_edit).
          setVisible(checker.checkPermission(ActivityAction.UPDATE));
      menu.findItem(R.id.action_comment_delete).
          setVisible(notFirstItem && checker.checkPermission(ActivityAction.DELETE));
    } else {
      Analytics.newEvent()
          .putResource(R.string.a_eprop_page, R.string.text_activity_comment_fragment_47a)
          .putResource(R.string.a_eprop_type, R.string.text_activity_comment_fragment_4f3)
          .putResource(R.string.a_eprop_category, R.string.a_category_others)
          .track(R.string.text_activity_comment_fragment_3ab);

      menu.findItem(R.id.action_comment_mention).setVisible(true);
    }

    super.onCreateContextMenu(menu, v, menuInfo);
  }

}
