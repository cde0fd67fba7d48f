/*
 * Shows one chat room as a scrolling list of messages with an input bar below it, acting as the
 * view that ChatPresenter drives and the callback target for ChatSender, the list adapter and the
 * input view. onCreate builds the presenter, the sender and the event-bus subscriptions;
 * onCreateView hands the arguments to presenter.init and wires the views; onViewCreated starts the
 * presenter once. When the presenter reports the room through onRoomLoaded, the title is set, the
 * room is passed to both presenter and sender, the first page of messages is fetched, and any
 * shared text in the arguments is placed in the input. Scrolling to the top pages in older
 * messages, menu items cached in onCreateOptionsMenu are shown or hidden by presenter callbacks,
 * and the unsent draft is saved in onDestroyView.
 */
package com.lanvaza.lanvaza.chat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.app.notification.NotificationHost;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.logic.ActivityTypeChecker;
import com.lanvaza.logic.MemberLogic;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.logic.UserLogic;
import com.lanvaza.model.HrefPreview;
import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Project;
import com.lanvaza.model.Room;
import com.lanvaza.model.Share;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.User;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.chat.setting.ChatDetailAdapter;
import com.lanvaza.lanvaza.chat.setting.GroupChatSettingActivity;
import com.lanvaza.lanvaza.client.ClientErrorLogger;
import com.lanvaza.lanvaza.comment.AudioRecordManager;
import com.lanvaza.lanvaza.comment.BaseSendView;
import com.lanvaza.lanvaza.comment.CommentMenuDialog;
import com.lanvaza.lanvaza.comment.MentionTextWatcher;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.common.event.ActivityUpdateEvent;
import com.lanvaza.lanvaza.common.event.CurrentUserEvent;
import com.lanvaza.lanvaza.common.event.RecordStateEvent;
import com.lanvaza.lanvaza.common.event.PlaybackProgressEvent;
import com.lanvaza.lanvaza.common.event.VoiceStartEvent;
import com.lanvaza.lanvaza.member.MentionMemberActivity;
import com.lanvaza.lanvaza.member.PermissionSettingActivity;
import com.lanvaza.lanvaza.navigator.Navigator;
import com.lanvaza.lanvaza.organization.member.OrgMemberProfileHomeActivity;
import com.lanvaza.lanvaza.others.TextEnlargementActivity;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.lanvaza.project.ProjectPermission2;
import com.lanvaza.lanvaza.snapper.event.ChangeChatActivityEvent;
import com.lanvaza.lanvaza.snapper.event.ChangeRoomEvent;
import com.lanvaza.lanvaza.snapper.event.NewChatMessageEvent;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.UriResolver;
import com.lanvaza.lanvaza.util.permission.PermissionRequest;
import com.lanvaza.lanvaza.widget.KeyBoardLayout;
import app.activity.comment.SelectionManager;
import app.util.PermissionHelper;
import com.lanvaza.util.devicepermission.PermissionCallback;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.CollectionUtils;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements the adapter, send-view, keyboard and permission listener interfaces so that every one
 * of those components calls back into this single object; setupViews passes this fragment to the
 * adapter five times, once for each adapter listener it implements.
 */
public class ChatDetailFragment extends BaseFragment implements NotificationHost, ChatView,
        ChatDetailAdapter.MemberListener, ChatDetailAdapter.ActivityListener, ChatDetailAdapter.HrefPreviewListener,
        ChatDetailAdapter.ActivityActionListener, ChatDetailAdapter.ShareListener,
        BaseSendView.SendStateListener,
        BaseSendView.CommentInputListener, KeyBoardLayout.KeyboardListener, PermissionCallback {
    public static final String TAG = ChatDetailFragment.class.getSimpleName();
    @BindView(R.id.chatSendView)
    ChatSendView chatSendView;
    @BindView(R.id.chat_room_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.keyboard_layout)
    KeyBoardLayout keyBoardLayout;
    @BindView(R.id.nick)
    TextView nick;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.no_history_layout)
    RelativeLayout noChatHistory;
    @BindView(R.id.place_holder_img)
    ImageView placeHolderImg;
    /**
     * Created in onCreate and not in onCreateView, so it outlives a destroyed view;
     * presenter.destroy runs in onDestroy and presenter.detach in onDetach, which Android calls
     * after onDestroy.
     */
    private ChatPresenter presenter;
    /**
     * Attached to this fragment in setupViews and released in onDestroyView, right after the draft
     * is saved through it.
     */
    private ChatSender chatSender;
    /**
     * Kept across view recreation: setupViews builds a new adapter only when this is null, so
     * messages already loaded stay in it when the view is rebuilt.
     */
    private ChatDetailAdapter adapter;
    private Toolbar toolbar;
    /**
     * Points to the custom toolbar view that updateTitle inflated most recently; each call to
     * updateTitle replaces it, and the group-settings result in onActivityResult writes the new
     * name into it.
     */
    TextView titleView;
    /**
     * Only created in setupViews for chats that are not private, so it stays null in private
     * chats; onDestroyView, onSendStateChanged and onActivityUpdated check it for null, while
     * setDraftText and showResendDialog check presenter.isPrivateChat instead.
     */
    private MentionTextWatcher mentionHelper;
    /**
     * Filled by onRoomLoaded with the other user's name, the project name or the group name, and
     * keeps the empty string when none of these is found.
     */
    private String title = "";
    /**
     * Starts at -1 and is only updated while the adapter has items; onMoreActivitiesLoaded also
     * uses it to put the previously visible row back on screen.
     */
    private int firstVisiblePosition = -1; //recycler第一条显示的位置，用户判断是否开始加载更多消息
    /**
     * onViewCreated runs again every time the view is rebuilt, and this flag lets presenter.start
     * run only on the first of those calls.
     */
    private boolean initialized;
    private ChatDetailListener listener;
    /**
     * When true, updateTitle returns at once and the host's toolbar is left as it is.
     */
    private boolean notRenderToolbar;
    /**
     * Set by updatePlaceholder and onRoomLoaded and shown by updateEmptyState when the list has no
     * messages.
     */
    private String placeholderTitle;
    private String placeholderDescription;
    /**
     * Holds the latest current-user observation started in onUserObserved; each new
     * CurrentUserEvent overwrites it, and onRefreshStateChanged disposes it when a failure
     * arrives.
     */
    private Disposable subscription;
    private SelectionManager chatSession = SelectionManager.getInstance();

    /**
     * Null until onCreateOptionsMenu runs; findItem returns null when the inflated menu lacks an
     * id, which is why updateProjectItems checks projectHomeItem before using it.
     */
    MenuItem goToProjectItem;
    MenuItem projectHomeItem;
    MenuItem muteOnItem;
    MenuItem muteOffItem;
    MenuItem groupSettingItem;

    public interface ChatDetailListener {
    }

    /**
     * Example: newInstance("r1", type, true) is the same as the five-argument form with
     * showGotoDetail and notRenderToolbar both false and isImmediatelySend true.
     */
    public static ChatDetailFragment newInstance(String objectId, String objectType, boolean isImmediatelySend) {
        return newInstance(objectId, objectType, false, false, isImmediatelySend);
    }

    /**
     * Delegates with isImmediatelySend set to false, so shared text is placed in the input box
     * instead of being sent.
     */
    public static ChatDetailFragment newInstance(String objectId, String objectType, boolean showGotoDetail, boolean notRenderToolbar) {
        return newInstance(objectId, objectType, showGotoDetail, notRenderToolbar, false);
    }

    /**
     * onCreateView and sendSharedText read these keys back from this bundle; onActivityCreated and
     * onRoomLoaded also look for Intent.EXTRA_STREAM and Intent.EXTRA_TEXT in the same bundle, and
     * those keys are not set here.
     */
    public static ChatDetailFragment newInstance(String objectId, String objectType, boolean showGotoDetail, boolean notRenderToolbar, boolean isImmediatelySend) {
        ChatDetailFragment fragment = new ChatDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString("objectId", objectId);
        arguments.putString("objectType", objectType);
        arguments.putBoolean("showGotoDetail", showGotoDetail);
        arguments.putBoolean("notRenderToolbar", notRenderToolbar);
        arguments.putBoolean("extra_is_immediately_send", isImmediatelySend);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setListener(ChatDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter and event subscriptions exist before any view, because events can arrive
        // before onCreateView. chatSession is released again in onDestroy.
        super.onCreate(savedInstanceState);
        presenter = new ChatPresenter();
        presenter.attach(this);
        chatSession.acquire();
        chatSender = new ChatSender();
        subscribeEvents();
    }

    @Override
    public void onDetach() {
        presenter.detach();
        super.onDetach();
    }

    /**
     * presenter.init gets the arguments before setupViews runs, because setupViews reads
     * presenter.isPrivateChat to decide whether to attach a mention watcher to the input.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, contentView);
        if (getArguments() != null) {
            String objectId = getArguments().getString("objectId");
            boolean gotoDetail = getArguments().getBoolean("showGotoDetail");
            String objectType = getArguments().getString("objectType");
            // Read here, before any call to updateTitle, which returns early when this flag is
            // true.
            this.notRenderToolbar = getArguments().getBoolean("notRenderToolbar");
            presenter.init(objectId, gotoDetail, objectType);
        }
        setupViews();
        return contentView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a rebuilt view the adapter already holds its messages, so the presenter is not
        // started a second time.
        if (!initialized) {
            initialized = true;
            presenter.start();
        }
    }

    /**
     * Shared files are only attached after storage permission is granted: a grant leads to
     * attachSharedStreams, a refusal closes the host activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle extra = getArguments();
        if (extra != null && extra.keySet().contains(Intent.EXTRA_STREAM)) {
            requestStoragePermission();
        }
    }

    private void requestStoragePermission() {
        PermissionHelper.requestPermissions(new PermissionRequest(getActivity(), this));
    }

    @Override
    public void onRequestPermissionsGranted(int code) {
        // The request code is ignored; the only permission this fragment requests is for shared
        // streams.
        attachSharedStreams(getArguments());
    }

    /**
     * Without the permission the shared content cannot be read, so after the toast the host
     * activity is closed when one is attached.
     */
    @Override
    public void onRequestPermissionsRejected(int code) {
        Activity activity = getActivity();
        ToastUtils.show(R.string.no_permission_tip);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Accepts either one Uri, resolved to a file path through UriResolver, or a List whose String
     * elements are kept and every other element dropped; e.g. a list holding "a.jpg" and a Uri
     * yields just ["a.jpg"]. The resulting paths go to the input view as attachments.
     */
    private void attachSharedStreams(Bundle bundle) {
        Object object = bundle.get(Intent.EXTRA_STREAM);
        if (object == null) {
            return;
        }

        List<String> paths = null;
        if (Uri.class.isAssignableFrom(object.getClass())) {
            String path = UriResolver.getPath(getContext(), (Uri) object);
            paths = new ArrayList<>(1);
            paths.add(path);
            // Overwriting the entry with null makes any later call return at the null check, so
            // the same file is not attached twice.
            bundle.putSerializable(Intent.EXTRA_STREAM, null);
        } else if (List.class.isAssignableFrom(object.getClass())) {
            List objectList = (List) object;
            paths = new ArrayList<>(objectList.size());
            for (Object o : objectList) {
                if (o instanceof String) {
                    paths.add((String) o);
                }
            }
            // Clears the list entry for the same reason as in the Uri branch.
            bundle.putSparseParcelableArray(Intent.EXTRA_STREAM, null);
        }
        chatSendView.addAttachments(paths);
    }

    /**
     * Three cases: with a subject (or EXTRA_TITLE in its place) the text is inserted as a Markdown
     * link, e.g. subject "Docs" and text "x" give "[Docs](x)"; without a subject it is sent at
     * once when "extra_is_immediately_send" is true; otherwise it is only inserted into the input.
     * Text with a subject is never sent automatically.
     */
    private void sendSharedText(Bundle bundle) {
        String text = bundle.getString(Intent.EXTRA_TEXT);
        String subject = bundle.getString(Intent.EXTRA_SUBJECT);
        boolean isImmediatelySend = bundle.getBoolean("extra_is_immediately_send", false);
        if (subject == null) {
            subject = bundle.getString(Intent.EXTRA_TITLE);
        }
        if (text != null) {
            if (subject != null) {
                chatSendView.insertText(String.format("[%s](%s)", subject, text));
            } else {
                if (isImmediatelySend) {
                    sendTextMessage(text);
                } else {
                    chatSendView.insertText(text);
                }
            }
        }
        // The key remains but its value is now null, so when onRoomLoaded runs again the text is
        // neither inserted nor sent a second time.
        bundle.putString(Intent.EXTRA_TEXT, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();

    }

    /**
     * Any recording still running is stopped and the soft keyboard is hidden whenever the fragment
     * leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        AudioRecordManager.getInstance().stop();
        KeyboardUtils.hideKeyboard(getView());
    }

    /**
     * The draft is read from chatSendView before it and the sender are released; mentions are null
     * in private chats, where no mention watcher exists.
     */
    @Override
    public void onDestroyView() {
        UserCollectionData mentions = mentionHelper == null ? null : mentionHelper.getMentions();
        chatSender.saveDraft(chatSendView.getDraft(), mentions);
        chatSender.release();
        chatSendView.release();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        chatSession.release();
        presenter.destroy();
        super.onDestroy();
    }

    /**
     * Handles the two results this fragment asks for: 2203 comes from openMentionMember and 343
     * from openGroupSetting. Cancelled results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2203) {
                // The picked member's name is inserted with a trailing space and also recorded in
                // mentionHelper, so the text is sent as a mention, not plain text.
                MentionShowInfo info = (MentionShowInfo) data.getSerializableExtra("member");
                chatSendView.insertText(info.getName() + " ");
                mentionHelper.addMention(info);
                presenter.trackMention(info.getMentionType());
            } else if (requestCode == 343) {
                // The group-settings screen returns the new group name under "data_obj", which
                // replaces the toolbar title.
                titleView.setText(data.getStringExtra("data_obj"));
            }
        }
    }

    /**
     * A control value of "group" is tracked as a mention of everyone and any other value as a
     * mention of one member; isProject picks the project or group type for the event.
     */
    @Override
    public void trackMentionClick(String control, boolean isProject) {
        int control_type = "group".equals(control) ? R.string.mention_all : R.string.mention_groupchat_member;
        int type_type = isProject ? R.string.a_type_project : R.string.a_type_group;
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chat_detail).putProperty(R.string.a_eprop_type,
                type_type).track(control_type);

    }

    /**
     * Runs on every view creation; the keyboard listener and the sender are attached again each
     * time, while the adapter is reused when it already exists.
     */
    private void setupViews() {
        keyBoardLayout.setOnSoftKeyboardListener(this);
        chatSender.attach(this);

        if (adapter == null) {
            adapter = new ChatDetailAdapter(getContext(), this, this, this, this, this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The first visible position is stored only when the list has items. When the scroll
        // settles with row 0 on screen, older messages are requested; when a drag begins, the
        // input's extra panel is folded away. E.g. stopping at the very top calls loadMore, while
        // stopping at row 5 does nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getAdapter().getItemCount() != 0) {
                    firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                }

                if (firstVisiblePosition == 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    presenter.loadMore();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    chatSendView.collapsePanel();
                }
            }
        });
        // Gives the input view the fragment manager it needs for its own dialogs and panels.
        chatSendView.init(getFragmentManager(), this);
        chatSendView.setOnCommentItemClickListener(this);
        // The toolbar has to be stored before updateTitle runs, because updateTitle does nothing
        // when it is null.
        toolbar = getToolbar();
        if (!presenter.isPrivateChat) {
            mentionHelper = new MentionTextWatcher(chatSendView.commentInput);
            mentionHelper.watch("^@$|\\W@$|[\\u4E00-\\u9FA5]@$", presenter::onMentionInput);
        }
    }

    /**
     * With showChatTitle true only the title and image change, so a description set earlier, such
     * as the private-chat tip from onRoomLoaded, stays; otherwise the group-chat title, chosen by
     * GrayscaleSwitch, and the group tip are both set.
     */
    @Override
    public void updatePlaceholder(boolean showChatTitle) {
        if (showChatTitle) {
            placeholderTitle = getResources().getString(R.string.chat_title);
            placeHolderImg.setBackgroundResource(R.drawable.ic_inbox_chat_placeholder);
        } else {
            placeholderTitle = getResources().getString(GrayscaleSwitch.isEnabled() ? R.string.start_group_chat : R.string.gray_regression_start_group_chat);
            placeholderDescription = getResources().getString(R.string.group_chat_placeholder_tip);
            placeHolderImg.setBackgroundResource(R.drawable.ic_inbox_chat_placeholder);
        }
    }

    /**
     * Appends one message, hides the empty placeholder if it was visible, and jumps to the newest
     * row.
     */
    @Override
    public void addActivity(com.lanvaza.model.Activity activity) {
        adapter.addActivity(activity);
        updateEmptyState(adapter.getActivities());
        scrollToBottom();
    }

    @Override
    public void updateActivity(com.lanvaza.model.Activity activity) {
        adapter.updateActivity(activity);
    }

    /**
     * Only currentCount is put into the warning text.
     */
    @Override
    public void showTooManyAttachments(int currentCount, int maxCount) {
        String msg = String.format(getString(R.string.warn_too_many_attachments), currentCount);
        ToastUtils.showText(msg);
    }

    /**
     * A non-null sent message marks the message list as needing a refetch through
     * ChatMessageFragment's static flag, then reloads the room's messages starting from the
     * adapter's current count.
     */
    @Override
    public void onActivitySent(com.lanvaza.model.Activity activity) {
        if (activity != null) {
            ChatMessageFragment.setNeedFetchMessages(true);
            presenter.fetchActivities(adapter.getItemCount(), false, false);
        }
    }

    @Override
    public void showNoPermissionTip() {
        ToastUtils.show(R.string.no_permission_tip);
    }

    /**
     * The dialog only informs; its single button dismisses it and nothing else happens.
     */
    @Override
    public void showRecallDialog() {
        new MaterialDialog.Builder(getContext())
                .content(R.string.recall_tip)
                .positiveText(R.string.ok)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows the tip and closes the host activity unless it is already finishing, so finish is not
     * called twice.
     */
    @Override
    public void onPermissionDenied() {
        ToastUtils.show(R.string.no_permission_tip);
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * Records the added-content analytics event with the presenter's control and segment, then
     * adds and refreshes exactly as refreshActivity does.
     */
    @Override
    public void onActivityAdded(com.lanvaza.model.Activity activity) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_chat)
                .putProperty(R.string.a_eprop_page, R.string.a_page_chat)
                .putProperty(R.string.a_eprop_control, presenter.getControlRes())
                .putProperty(R.string.a_eprop_segment, presenter.getSegmentRes())
                .track(R.string.a_event_added_content);
        refreshActivity(activity);
    }

    /**
     * adapter.addActivity reports whether the message was added; only then does the list scroll
     * down and the message list get marked stale. A null activity instead removes the pending
     * placeholder row. In both cases the empty state is refreshed and messages are fetched again
     * from the adapter's current count.
     */
    @Override
    public void refreshActivity(com.lanvaza.model.Activity activity) {
        if (activity != null) {
            if (adapter.addActivity(activity)) {
                scrollToBottom();
                ChatMessageFragment.setNeedFetchMessages(true);
            }
        } else {
            adapter.removePending();
        }
        updateEmptyState(adapter.getActivities());
        presenter.fetchActivities(adapter.getItemCount(), true, false);
    }

    /**
     * Chat input is enabled or disabled according to ProjectPermission2.isChatEnabled, with a
     * closed-chat notice when disabled; a null project leaves the input unchanged.
     */
    @Override
    public void onProjectLoaded(Project project) {
        if (project != null) {
            ProjectPermission2 permission2 = new ProjectPermission2(project);
            if (permission2.isChatEnabled()) {
                chatSendView.enableInput();
            } else {
                chatSendView.disableInput(getString(R.string.project_chat_close));
            }
        }
    }

    /**
     * Does nothing when the room is null. A private chat takes its title from the room user whose
     * id equals userId and disables input for no-reply rooms; a project chat takes the project
     * name and loads the project; a group chat takes the group name and loads the group and its
     * members.
     */
    @Override
    public void onRoomLoaded(Room room, String userId, boolean isPrivateChat, boolean isProjectChat) {
        if (room != null) {
            if (isPrivateChat) {
                for (SimpleUser user : room.getUsers()) {
                    if (user.get_id().equals(userId)) {
                        this.title = user.getName();
                        this.placeholderDescription = getResources().getString(R.string.chat_tip);
                        break;
                    }
                }
                if (room.isNoReply()) {
                    chatSendView.disableInput(getString(R.string.dms_no_reply));
                }
            } else {
                if (isProjectChat) {
                    Room.Project project = room.getProject();
                    if (project != null) {
                        this.title = project.getName();
                    }
                    presenter.loadProject(userId);
                } else {
                    Room.Group group = room.getGroup();
                    if (group != null) {
                        this.title = group.getName();
                    }

                    presenter.loadGroup(userId);
                    presenter.loadGroupMembers(userId);
                }
            }

            // updateTitle runs only after one of the branches above has set the title, since it
            // copies the title field into the toolbar.
            updateTitle(room.isMute());
            // Both the sender and the presenter need the room before messages are sent or fetched,
            // so they receive it before the first fetch below.
            chatSender.setRoom(room);
            presenter.setRoom(room);
            presenter.fetchActivities(adapter.getItemCount(), false, true);

            Bundle extra = getArguments();
            //如果是分享文字进入该详情页
            if (extra != null && extra.keySet().contains(Intent.EXTRA_TEXT)) {
                sendSharedText(extra);
            }

            // Rebuilding the menu makes onPrepareOptionsMenu run again now that the room is known,
            // so the presenter can set the menu items for this room.
            ActivityCompat.invalidateOptionsMenu(getActivity());
        }
    }

    /**
     * A room that cannot be loaded is reported and the screen is closed, since the chat cannot
     * work without it.
     */
    @Override
    public void onRoomError(Throwable throwable) {
        new ClientErrorLogger.ErrorReporter().handle(throwable);
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * The empty state is checked on the raw list, so null or empty shows the placeholder. Exactly
     * 20 results keep the header loader on and 19 or fewer hide it. The list jumps to the bottom
     * only if the adapter was empty before, so a refetch leaves the scroll position alone.
     */
    @Override
    public void onActivitiesLoaded(List<com.lanvaza.model.Activity> activities) {
        updateEmptyState(activities);

        if (activities == null) {
            activities = new ArrayList<>();
        }
        setHeaderLoading(activities.size() == 20);
        boolean scrollToBottom = adapter.getActivities().isEmpty();
        adapter.setActivities(activities);
        if (scrollToBottom) {
            scrollToBottom();
        }
    }

    /**
     * The header loader is hidden only when fewer than 20 messages are loaded; otherwise it stays
     * so the user can scroll up and trigger another load.
     */
    @Override
    public void onMoreError(Throwable e) {
        updateEmptyState(adapter.getActivities());
        if (adapter.getActivities() == null || adapter.getItemCount() < 20) {
            setHeaderLoading(false);
        }
    }

    /**
     * Older messages are added above the current ones, and the list is moved so the row that was
     * on top stays in view. E.g. with firstVisiblePosition 0 and 20 older messages, it scrolls to
     * position 21.
     */
    @Override
    public void onMoreActivitiesLoaded(List<com.lanvaza.model.Activity> activities) {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        // 加载更多返回的activities为空时，不需要再次加载loading数据
        setHeaderLoading(!activities.isEmpty());
        adapter.addOlderActivities(activities);
        recyclerView.scrollToPosition(firstVisiblePosition + activities.size() + 1);

    }

    /**
     * After a failed refresh the header loader is hidden and the placeholder reflects whatever the
     * adapter still holds.
     */
    @Override
    public void onRefreshError(Throwable throwable) {
        updateEmptyState(adapter.getActivities());
        setHeaderLoading(false);
    }

    /**
     * Records the long-press analytics event, then opens task creation for the given project and
     * task id with request code 2567.
     */
    @Override
    public void onProjectTaskClick(Project project, String taskId) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .putProperty(R.string.a_eprop_page, R.string.a_page_chat)
                .putProperty(R.string.a_eprop_control, R.string.a_control_comment)
                .putProperty(R.string.a_eprop_method, R.string.a_method_long_click)
                .track(R.string.a_event_add_content);
        Navigator.createTask(getActivity(), taskId, project, 2567);
    }

    /**
     * A failed message is converted back into a send request and handed to the presenter again; a
     * null activity only triggers a refetch from the current count.
     */
    @Override
    public void onActivityRetry(com.lanvaza.model.Activity activity) {
        if (activity != null) {
            presenter.handleSent(chatSender.convert(activity));
        } else {
            if (presenter != null) {
                presenter.fetchActivities(adapter.getItemCount(), false, false);
            }
        }
    }

    /**
     * Subscribed from onCreate, so these handlers can run before the view exists; each of the
     * seven event types goes to its own private handler below.
     */
    private void subscribeEvents() {
        EventBus.observe(this, NewChatMessageEvent.class).subscribe(this::onNewChatMessage);
        EventBus.observe(this, ChangeChatActivityEvent.class).subscribe(this::onChangeChatActivity);
        EventBus.observe(this, ChangeRoomEvent.class).subscribe(this::onChangeRoom);
        EventBus.observe(this, PlaybackProgressEvent.class).subscribe(this::onVoiceProgress);
        EventBus.observe(this, VoiceStartEvent.class).subscribe(this::onVoiceStart);
        EventBus.observe(this, CurrentUserEvent.class).subscribe(this::onUserObserved);
        EventBus.observe(this, RecordStateEvent.class).subscribe(this::onRefreshStateChanged);
    }

    private void onNewChatMessage(NewChatMessageEvent event) throws Exception {
        presenter.onNewMessage(event);
    }

    /**
     * Events without an activity are ignored; otherwise the presenter syncs the changed message
     * using the adapter's current item count.
     */
    private void onChangeChatActivity(ChangeChatActivityEvent event) throws Exception {
        if (event.activity != null) {
            presenter.syncActivity(adapter.getItemCount(), false, false, event.activity);
        }
    }

    /**
     * Only the mute state from the changed room is used, to redraw the title and its mute icon.
     */
    private void onChangeRoom(ChangeRoomEvent event) throws Exception {
        updateTitle(event.room.isMute());
    }

    /**
     * Only rows currently attached to the RecyclerView are scanned, and a row counts when its tag
     * is a VoiceViewHolder whose activity id matches the event. The first match is updated and the
     * loop stops; a message that is off screen gets no update.
     */
    private void onVoiceProgress(PlaybackProgressEvent event) throws Exception {
        int size = recyclerView.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = recyclerView.getChildAt(i);
            if (view.getTag() != null && view.getTag() instanceof ChatDetailAdapter.VoiceViewHolder) {
                ChatDetailAdapter.VoiceViewHolder holder = (ChatDetailAdapter.VoiceViewHolder) view.getTag();
                if (event.activity.get_id().equals(holder.getActivityId())) {
                    holder.updateProgress(event.activity.getContent().getVoice().getProgressPercentage(),
                            event.activity.getContent().getVoice().getProgressSec());
                    break;
                }
            }
        }
    }

    /**
     * Uses the same on-screen scan as onVoiceProgress, but also sets the button state and passes
     * the voice's total duration in place of the elapsed seconds.
     */
    private void onVoiceStart(VoiceStartEvent event) throws Exception {
        int size = recyclerView.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = recyclerView.getChildAt(i);
            if (view.getTag() != null && view.getTag() instanceof ChatDetailAdapter.VoiceViewHolder) {
                ChatDetailAdapter.VoiceViewHolder holder = (ChatDetailAdapter.VoiceViewHolder) view.getTag();
                if (event.activity.get_id().equals(holder.getActivityId())) {
                    holder.setButtonState(60);
                    holder.updateProgress(event.activity.getContent().getVoice().getProgressPercentage(),
                            event.activity.getContent().getVoice().getDuration());
                    break;
                }
            }
        }
    }

    /**
     * Each CurrentUserEvent starts a new observation of the presenter's current user, delivered on
     * the main thread; the Disposable is stored so that onRefreshStateChanged can cancel it.
     */
    private void onUserObserved(CurrentUserEvent event) throws Exception {
        subscription = presenter.observeCurrentUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    onUserLoaded(user);
                }, e -> {
                    onUserLoadError(e);
                });
    }

    /**
     * The user is turned into a message row through UserLogic.toActivity and appended like any new
     * message; a null user is ignored.
     */
    private void onUserLoaded(User user) throws Exception {
        if (user != null) {
            adapter.addActivity(UserLogic.toActivity(user));
            updateEmptyState(adapter.getActivities());
            scrollToBottom();
        }
    }

    private void onUserLoadError(Throwable error) throws Exception {
        presenter.handleError(error);
    }

    /**
     * Successful events are ignored. On failure, a user observation that is still running is
     * cancelled; when none is running, the pending row is removed and the empty state is updated
     * instead.
     */
    private void onRefreshStateChanged(RecordStateEvent event) throws Exception {
        if (!event.success) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            } else {
                adapter.removePending();
                updateEmptyState(adapter.getActivities());

            }
        }
    }

    private void scrollToBottom() {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void setHeaderLoading(boolean show) {
        adapter.showHeaderLoading(show);
    }

    /**
     * Outside group chats presenter.getGroup() is null, so null organization and group ids are
     * passed; the pick returns to onActivityResult under request code 2203.
     */
    @Override
    public void openMentionMember(String orgId) {
        MentionMemberActivity.start(ObjectType.ROOM, orgId, this,
                presenter.getGroup() == null ? null : presenter.getGroup().get_organizationId(),
                presenter.getGroup() == null ? null : presenter.getGroup().get_id(),
                2203);
    }

    /**
     * Each time the fragment becomes visible again the presenter reloads the room.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            presenter.reload();
        }
    }

    /**
     * GrayscaleSwitch picks which of the two menus is inflated; the items are kept in fields so
     * the presenter's update callbacks can show or hide them later.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        int menuResId = GrayscaleSwitch.isEnabled() ? R.menu.menu_chat : R.menu.gray_regression_menu_chat;
        inflater.inflate(menuResId, menu);
        goToProjectItem = menu.findItem(R.id.action_go_to_project);
        projectHomeItem = menu.findItem(R.id.menu_project_home);
        muteOnItem = menu.findItem(R.id.action_mute_on);
        muteOffItem = menu.findItem(R.id.action_mute_off);
        groupSettingItem = menu.findItem(R.id.action_group_setting);
    }

    /**
     * Item visibility comes from presenter.updateMenu; the updateProjectItems, updateMuteItems and
     * updateGroupSettingItem methods below act on the items cached in onCreateOptionsMenu.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        presenter.updateMenu();
    }

    @Override
    public void openProjectDetail(String projectId) {
        Bundle bd = new Bundle();
        bd.putString("data_obj_id", projectId);
        ActivityNavigator.start(this, ProjectDetailActivity.class, bd);
    }

    /**
     * Home closes the host activity; mute, project and group-setting actions are handed to the
     * presenter. The result of super is returned for every item, so the selection is not reported
     * as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (item.getItemId() == R.id.action_mute_on) {
            this.presenter.setMute(true);
        } else if (item.getItemId() == R.id.action_mute_off) {
            this.presenter.setMute(false);
        } else if (item.getItemId() == R.id.action_go_to_project) {
            this.presenter.openProject();
        } else if (item.getItemId() == R.id.action_group_setting) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chat_detail)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                    .putProperty(R.string.a_eprop_type, R.string.a_type_group)
                    .track(R.string.a_event_toggle_group_settings);
            this.presenter.onGroupSettingSelected();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Request code 343 routes the result to onActivityResult, which shows the returned group name.
     */
    @Override
    public void openGroupSetting(String gid) {
        Bundle extras = new Bundle();
        extras.putString("key.groupid", gid);
        ActivityNavigator.startForResult(this, GroupChatSettingActivity.class, 343, extras);
    }

    /**
     * Inflates a new custom title view on every call, puts the title and, when muted, a mute icon
     * at its end, and blanks the ActionBar's own title so only the custom view shows. The menu is
     * also invalidated so the mute items match the new state.
     */
    @Override
    public void updateTitle(boolean isMute) {
        if (notRenderToolbar) {
            return;
        }
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_back);

            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            if (appCompatActivity != null) {
                ActivityCompat.invalidateOptionsMenu(appCompatActivity);
                ActionBar actionBar = appCompatActivity.getSupportActionBar();
                if (actionBar != null) {
                    View customView = LayoutInflater.from(appCompatActivity).inflate(R.layout.item_chat_toolbar, toolbar, false);
                    titleView = (TextView) customView;
                    titleView.setText(title);
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isMute ? R.drawable.ic_mute : 0, 0);
                    actionBar.setTitle("");
                    actionBar.setDisplayShowCustomEnabled(true);
                    actionBar.setCustomView(customView);
                    actionBar.show();
                }
            }

        }

    }

    @Override
    public void onViewMemberInfo() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_control, R.string.a_control_private_chat)
                .putProperty(R.string.a_eprop_page, R.string.a_page_chat)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_private)
                .track(R.string.a_event_view_member_info);
    }

    /**
     * Private chats insert the draft directly. In other chats the watcher is disabled while the
     * draft goes in, so @ signs inside it do not open the member picker; then the saved mentions
     * are restored and the watcher is turned back on.
     */
    @Override
    public void setDraftText(String draft, UserCollectionData mentions) {
        if (presenter.isPrivateChat) {
            chatSendView.insertText(draft);
        } else {
            mentionHelper.disable();
            chatSendView.insertText(draft);
            if (mentions != null) {
                mentionHelper.restoreMentions(mentions);
            }
            mentionHelper.enable();
        }
    }

    /**
     * Once a send reaches STATE_ENDED the recorded mentions are cleared, so the next message does
     * not carry them over.
     */
    @Override
    public void onSendStateChanged(BaseSendView.MsgSendState state) {
        chatSendView.setSendState(state);
        if (mentionHelper != null && state == BaseSendView.MsgSendState.STATE_ENDED) {
            mentionHelper.clear();
        }
    }

    /**
     * On confirm the message is marked as sending and not failed, and its row is redrawn before
     * the resend starts; mentions come from the current watcher, or null in private chats.
     */
    @Override
    public void showResendDialog(com.lanvaza.model.Activity activity) {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.resend)
                .content(R.string.resend_content)
                .positiveText(R.string.bt_ok)
                .negativeText(R.string.bt_cancel)
                .onPositive((dialog, which) -> {
                    activity.setSending(true);
                    activity.setSendFailed(false);
                    adapter.updateActivity(activity);
                    UserCollectionData mentions = presenter.isPrivateChat ? null : mentionHelper.getMentions();
                    chatSender.resend(activity, mentions);
                })
                .build()
                .show();
    }

    /**
     * Member management is offered only when MemberLogic.getRoleLevel returns 0 for this member
     * among the presenter's members.
     */
    @Override
    public void onMemberLongClick(Member member) {
        if (MemberLogic.getRoleLevel(member.get_id(), presenter.getMembers()) == 0) {
            presenter.manageMember(member);
        }
    }

    @Override
    public void onMemberClick(Member member) {
        presenter.selectMember(member);
    }

    @Override
    public void onMemberAvatarClick(Member member, String sourceId) {
        if (member != null && !StringUtils.isBlank(member.get_id())) {
            if (getActivity() != null) {
                presenter.openMemberProfile(getActivity(), member.get_userId(), sourceId);
            }
        }
    }

    /**
     * Builds the member card: isSelf is true when the role level is 0, selfAdmin needs a loaded
     * group and an admin result from MemberLogic.isAdmin, and isCurrentUser compares the account's
     * user id with the member's user id. Private chat is hidden for the current user and for
     * restricted organizations, permission and profile entries are shown one at a time by
     * selfAdmin, and mention needs the mention flag and not isSelf.
     */
    @Override
    public void showMemberMenu(Member member, String memberId, boolean mention) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_control, R.string.a_control_group_chat)
                .putProperty(R.string.a_eprop_page, R.string.a_page_chat)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_group)
                .track(R.string.a_event_view_member_info);
        boolean isSelf = MemberLogic.getRoleLevel(member.get_id(), presenter.getMembers()) == 0;
        Member self = CollectionUtils.find(presenter.getMembers(), target -> isSameMember(member, target));
        boolean selfAdmin = presenter.getGroup() != null && MemberLogic.isAdmin(self, presenter.getGroup().getOrgRoleLevel());
        boolean isCurrentUser = AccountManager2.getInstance().getUserId().equals(member.get_userId());

        presenter.markSelf(isSelf);

        CommentMenuDialog menuDialog = new CommentMenuDialog.CommentMenuBuilder()
                .setSelf(isSelf)
                .setPrivateChatVisible(!isCurrentUser && !OrganizationLogic.isRestricted())
                .setPermissionVisible(!selfAdmin)
                .setProfileVisible(selfAdmin)
                .setMentionVisible(mention && !isSelf)
                .setListener(new CommentMenuDialog.CommentMenuListener() {
                    @Override
                    public void onMention() {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_chat)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_group_chat)
                                .putProperty(R.string.a_eprop_segment, R.string.a_segment_group)
                                .putProperty(R.string.a_eprop_page, R.string.a_page_chat)
                                .track(R.string.a_event_comment_reply);
                        mentionMember(member);
                    }

                    @Override
                    public void onPrivateChat() {
                        if (getActivity() != null) {
                            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chat)
                                    .putProperty(R.string.a_eprop_type, R.string.a_type_chat)
                                    .putProperty(R.string.a_eprop_control, R.string.a_control_group_chat)
                                    .putProperty(R.string.a_eprop_segment, R.string.a_segment_group)
                                    .track(R.string.a_event_send_private_message);
                            // Starts a new chat screen with the member's _id under "userId"
                            // instead of reopening this one.
                            Intent intent = new Intent(getActivity(), ChatDetailActivity.class);
                            intent.putExtra("userId", member.get_id());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onOpenDetail() {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_project_member)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_member_card)
                                .putProperty(R.string.a_eprop_segment, R.string.a_segment_group)
                                .putProperty(R.string.a_eprop_page, R.string.a_page_chat)
                                .track(R.string.a_event_open_detail);
                        onMemberAvatarClick(member, memberId);
                    }

                    @Override
                    public void onOpenProfile() {
                        // The organization id is taken from the group when it has one, otherwise
                        // from the project when the project has a non-empty id; with neither it
                        // stays the empty string.
                        String _orgId = "";
                        if (presenter.getGroup() != null && !StringUtils.isEmpty(presenter.getGroup().get_organizationId())) {
                            _orgId = presenter.getGroup().get_organizationId();
                        }
                        if (StringUtils.isEmpty(_orgId) && presenter.getProject() != null && !StringUtils.isEmpty(presenter.getProject().get_id())) {
                            _orgId = presenter.getProject().get_organizationId();
                        }

                        OrgMemberProfileHomeActivity.start(getContext(), _orgId, member.get_id());
                    }

                    @Override
                    public void onSetPermission() {
                        // Permission settings are tied to a group, so nothing happens when no
                        // group is loaded.
                        if (presenter.getGroup() == null) {
                            return;
                        }
                        PermissionSettingActivity.start
                                ((BaseActivity) getContext(), presenter.getGroup().get_id(), member.get_id());
                    }
                }).build();
        // The dialog is shown only while the fragment is attached to an activity.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            menuDialog.show(getActivity().getSupportFragmentManager(), menuDialog.getTag());
        }
    }

    /**
     * Objects.equals treats two null ids as equal, so a member with no id matches the first member
     * in the list that also has none.
     */
    private static Boolean isSameMember(Member member, Member target) {
        return Objects.equals(target.get_id(), member.get_id());
    }

    @Override
    public void onMemberRemoved() {
        ToastUtils.show(R.string.member_has_been_removed);
    }

    /**
     * Project rooms show the go-to-project item and hide the project-home item; all other rooms do
     * the reverse.
     */
    @Override
    public void updateProjectItems(boolean isProjectRoom) {
        goToProjectItem.setVisible(isProjectRoom);
        if (projectHomeItem != null) {
            projectHomeItem.setVisible(!isProjectRoom);
        }
    }

    @Override
    public void updateMuteItems(boolean isMute) {
        muteOnItem.setVisible(!isMute);
        muteOffItem.setVisible(isMute);
    }

    @Override
    public void updateGroupSettingItem(boolean isGroupChat) {
        groupSettingItem.setVisible(isGroupChat);
    }

    @Override
    public void mentionMember(Member member) {
        mentionHelper.addMemberMention(member);
        chatSendView.insertText("@" + member.getName() + " ");
    }

    /**
     * No dialog opens when no action applies; a chosen item is identified by comparing its text
     * with the localized action strings.
     */
    @Override
    public void onActivityMenu(com.lanvaza.model.Activity activity, int position) {
        final List<String> actions = buildMessageActions(activity, position);
        if (actions.size() == 0) {
            return;
        }

        new MaterialDialog.Builder(getActivity())
                .items(actions)
                .itemsCallback((dialog, itemView, position1, text) -> {
                    if (text.equals(getString(R.string.action_recall))) {
                        presenter.recall(activity);
                    } else if (text.equals(getString(R.string.action_copy))) {
                        copyToClipboard(itemView.getContext(), activity.getContent().getComment());
                    } else if (text.equals(getString(R.string.action_convert_task))) {
                        presenter.convertToTask(activity.getContent().getComment());
                    } else if (text.equals(getString(R.string.action_send))) {
                        ChatDetailActivity.start(getContext(), Intent.ACTION_SEND, activity.getContent().getComment(), true);
                    }
                })
                .build()
                .show();
    }

    @Override
    public void onReplyTo(String content) {
        TextEnlargementActivity.start(getActivity(), content);
    }

    /**
     * Returns an empty list when the fragment is detached. Recall is offered for adapter view
     * types 1 or 3 when presenter.canRecall accepts the creation time; copy, send and
     * convert-to-task are offered only for messages that are text and not attachments alone. E.g.
     * an attachment-only message of view type 2 gets no actions.
     */
    private List<String> buildMessageActions(com.lanvaza.model.Activity message, int position) {
        final List<String> actions = new ArrayList<>();
        if (getActivity() == null || !isAdded()) {
            return actions;
        }

        boolean canRecall = (adapter.getItemViewType(position) == 1
                || adapter.getItemViewType(position) == 3)
                && presenter.canRecall(message.getCreated());
        if (canRecall) {
            actions.add(getString(R.string.action_recall));
        }

        if (!message.onlyContainAttachment() && !ActivityTypeChecker.isNotText(message)) {
            actions.add(getString(R.string.action_copy));
            actions.add(getString(R.string.action_send));
            actions.add(getString(R.string.action_convert_task));
        }

        return actions;
    }

    /**
     * The clip has a null label and plain-text content, and a toast confirms the copy.
     */
    private void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtils.show(R.string.copy_completed);
    }

    /**
     * The send view's submitted content goes to the sender together with the current mentions,
     * which are null in private chats.
     */
    @Override
    public void onActivityUpdated(ActivityUpdateEvent event) {
        UserCollectionData mentions = mentionHelper == null ? null : mentionHelper.getMentions();
        chatSender.submit(event, mentions);
    }

    @Override
    public void onUploadStart() {
    }

    @Override
    public void onUploadEnd() {
    }

    /**
     * Null or empty text is dropped before it reaches the sender.
     */
    public void sendTextMessage(String text) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        chatSender.sendText(text);
    }


    /**
     * Records the share-card click with the share's type, then lets Navigator open the share.
     */
    @Override
    public void onShareSelected(Share share) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_control, presenter.getControlRes())
                .putProperty(R.string.a_eprop_segment, presenter.getSegmentRes())
                .putPropertyValue(R.string.a_eprop_type, share.getType())
                .putProperty(R.string.a_eprop_page, R.string.a_page_chat)
                .track(R.string.a_event_click_share_card);
        Navigator.openShare(getContext(), share);
    }

    /**
     * Events can call this before the views are bound, so it returns while noChatHistory is null.
     * The placeholder shows for a null or empty list, using the title and description stored
     * earlier.
     */
    private void updateEmptyState(List<com.lanvaza.model.Activity> activities) {
        if (noChatHistory == null) {
            return;
        }
        if (activities == null || activities.isEmpty()) {
            noChatHistory.setVisibility(View.VISIBLE);
            nick.setText(placeholderTitle);
            description.setText(placeholderDescription);
        } else {
            noChatHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public int getSegmentStringRes(boolean isPrivate) {
        return isPrivate ? R.string.a_segment_private : R.string.a_segment_group;
    }

    @Override
    public int getControlStringRes(boolean isPrivate) {
        return isPrivate ? R.string.a_control_private_chat : R.string.a_control_group_chat;
    }

    /**
     * Only taps tagged "panel-container" are tracked, in either add-content or chat category;
     * other tags are ignored.
     */
    @Override
    public void onItemClick(String tag) {
        switch (tag) {
            case "panel-container":
                if (chatSendView != null) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chat)
                            .putProperty(R.string.a_eprop_category, chatSendView.isAddContentMode() ? R.string.a_category_add_content : R.string.a_category_chat)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_input_bar)
                            .track(R.string.a_event_tap_plus_button);
                }
                break;
        }
    }

    /**
     * When the keyboard opens the list jumps to its last row, so the newest message stays visible;
     * the keyboard height is not used.
     */
    @Override
    public void onKeyboardShown(int keyboardHeight) {
        this.recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * The preview's href is opened as an ACTION_VIEW intent through Navigator.openLink; success
     * needs no action, and errors go to handleLinkError.
     */
    @Override
    public void onPreviewSelected(HrefPreview preview) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(preview.getHref()));
        Navigator.openLink(getContext(), intent)
                .subscribe(ChatDetailFragment::noOp, ChatDetailFragment::handleLinkError);
    }

    /**
     * Errors that carry a non-empty message are reported; a null or empty message only shows a
     * link-cannot-open toast.
     */
    private static void handleLinkError(Throwable throwable) throws Exception {
        String errMsg = throwable.getMessage();
        if (errMsg != null && !errMsg.isEmpty()) {
            new ClientErrorLogger.ErrorReporter().handle(throwable);
        } else {
            ToastUtils.show(R.string.link_cannot_open);
        }
    }

    /**
     * Both the host type and host id come from the presenter, which knows the current room.
     */
    @Override
    public NotificationHost.NotificationHostType getNotificationHostType() {
        return presenter.getHostType();
    }

    @Override
    public String getNotificationHostId() {
        return presenter.getHostId();
    }

    private static void noOp() throws Exception {
        // NoOp
    }
}
