/*
 * Runs one chat room screen: it shows the room's messages in a list, sends new ones and reacts to
 * taps and long presses on messages and members. The factory methods store the room id, type and
 * flags in the arguments bundle, and onCreateView passes them to a ChatRoomPresenter before
 * building the views. The presenter loads the room and its messages and calls back through the
 * view methods, which fill the ChatAdapter, the toolbar title, the menu items and the empty state.
 * Sending goes through an ActivitySendPresenter, with mention data added when the chat isn't
 * private. RxBus events, the storage permission result and shared text or files from the arguments
 * feed into the same flow.
 */
package com.lanvaza.lanvaza.chat;

import activity.ItemActionSheet;
import activity.MentionInputController;
import activity.VoiceController;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.ChatAdapter;
import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.ShareHelper;
import app.core.ActivityRepository;
import app.core.MemberHelper;
import app.core.UserSession;
import app.deeplink.DeepLinkHandler;
import lanvaza.error.ErrorConsumer;
import io.reactivex.disposables.Disposable;
import app.message.list.ActivitySendPresenter;
import app.message.list.ActivitySendView;
import app.message.list.MessageListFragment;
import app.util.PermissionHelper2;
import app.util.StringArrayCallback;
import schedulers.SchedulerProvider;
import app.rxbus.RxBus;
import app.activity.comment.SelectionManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.app.notification.NotificationHost;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Activity;
import com.lanvaza.model.HrefPreview;
import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Project;
import com.lanvaza.model.Room;
import com.lanvaza.model.Share;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.User;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.chat.setting.GroupChatSettingActivity;
import com.lanvaza.lanvaza.comment.BaseSendView;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.common.event.ActivityEvent;
import com.lanvaza.lanvaza.common.event.ActivityNotifyEvent;
import com.lanvaza.lanvaza.common.event.FlagEvent;
import com.lanvaza.lanvaza.common.event.ReservedEvent;
import com.lanvaza.lanvaza.common.event.UploadBatch;
import com.lanvaza.lanvaza.member.MentionMemberActivity;
import com.lanvaza.lanvaza.member.PermissionSettingActivity;
import com.lanvaza.lanvaza.organization.member.OrgMemberProfileHomeActivity;
import com.lanvaza.lanvaza.others.TextEnlargementActivity;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.lanvaza.project.ProjectGroupChatChecker;
import com.lanvaza.lanvaza.snapper.event.ChangeChatActivityEvent;
import com.lanvaza.lanvaza.snapper.event.ChangeRoomEvent;
import com.lanvaza.lanvaza.snapper.event.NewChatMessageEvent;
import com.lanvaza.lanvaza.widget.KeyBoardLayout;
import com.lanvaza.todo.R;
import com.lanvaza.util.devicepermission.PermissionCallback;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Registers itself as every adapter, send-view, keyboard and permission listener it implements, so
 * all callbacks from the list and the input bar arrive in this class. Its NotificationHost
 * identity is taken from the presenter's target id and host type.
 */
public class ChatFragmentFactory extends BaseCommonFragment implements ActivitySendView, ChatAdapter.MemberListener, ChatAdapter.ResendListener, ChatAdapter.ActivityListener,
        PermissionCallback, BaseSendView.SendListener, ChatAdapter.ShareListener, BaseSendView.OnCommentItemClickListener, KeyBoardLayout.OnSoftKeyboardListener,
        ChatAdapter.PreviewListener, NotificationHost {

    /**
     * Has no methods; setListener stores an instance in the listener field.
     */
    public interface ChatListener {

    }

    /**
     * View references are bound in onCreateView and stay null before it runs; updateEmptyView
     * checks emptyView for that reason.
     */
    KeyBoardLayout keyBoardLayout;
    ChatSendView chatSendView;
    RecyclerView recyclerView;
    RelativeLayout emptyView;
    TextView emptyTitleView;
    TextView emptySubtitleView;
    ImageView emptyIconView;
    /**
     * Created in onCreate, before any view exists, so onCreateView can hand it the room arguments;
     * detached in onDestroy.
     */
    private ChatRoomPresenter presenter;
    /**
     * Sends, resends and saves drafts; its view is set in initView and it is detached in
     * onDestroyView.
     */
    private ActivitySendPresenter messageSender;
    /**
     * Built in initView only when the chat is not private, and null otherwise; onSend,
     * setSendState and onDestroyView null-check it, while sendDraft and resendActivity branch on
     * presenter.isPrivateChat instead.
     */
    private MentionInputController mentionDetector;

    private Toolbar toolbar;
    TextView groupTitleView;
    /**
     * Menu item references are assigned in onCreateOptionsMenu, so they are null until the options
     * menu has been inflated, and stay null for ids the inflated menu lacks.
     */
    MenuItem menuItemPin;
    MenuItem menuItemUnpin;
    MenuItem menuItemMute;
    MenuItem menuItemUnmute;
    MenuItem menuItemClear;

    /**
     * Created only when null in initView, so the same adapter and its messages are reused if the
     * fragment's view is rebuilt.
     */
    private ChatAdapter adapter;

    /**
     * Puts the text on the clipboard as a plain-text clip with no label, then confirms with a
     * toast.
     */
    private void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtils.showToastRes(R.string.copy_success);
    }
    /**
     * Builds the long-press menu labels; an empty list means onActivityLongPress shows no dialog.
     * The first option needs both the view-type check and presenter.isDateAvailable on the
     * creation time; the other three are added together only for messages that hold more than
     * attachments and no voice content. For example, a voice message that passes the first check
     * yields a single option.
     */
    private List<String> buildItemOptions(Activity item, int viewType) {
        List<String> items = new ArrayList<>();
        // A fragment without a host activity cannot resolve strings, so it returns no options.
        if (getActivity() == null || !isAdded()) {
            return items;
        }

        boolean isValidViewType = adapter.getItemViewType(viewType) == 1
                || adapter.getItemViewType(viewType) == 3;
        if (isValidViewType && presenter.isDateAvailable(item.getCreated())) {
            items.add(getString(R.string.label_chat_fragment_factory_634));
        }

        if (!item.onlyContainAttachment() && !ActivityRepository.hasVoiceContent(item)) {
            items.add(getString(R.string.label_chat_fragment_factory_604));
            items.add(getString(R.string.label_chat_fragment_factory_640));
            items.add(getString(R.string.label_chat_fragment_factory_603));
        }

        return items;
    }

    private void onNewChatMessage(NewChatMessageEvent event) {
        presenter.onNewMessage(event);
    }

    /**
     * Events without an activity are ignored; otherwise the reload uses the current message count
     * and passes the changed activity along.
     */
    private void onChatActivityChanged(ChangeChatActivityEvent event) {
        if (event.activity != null) {
            presenter.loadActivities(adapter.getActivities().size(), false, false, event.activity);
        }
    }

    /**
     * Redraws the toolbar title so its mute icon follows the room's new mute state.
     */
    private void onRoomChanged(ChangeRoomEvent event) {
        setFavorite(event.room.isMute());
    }

    /**
     * Scans only the rows currently attached to the RecyclerView and updates the first audio row
     * whose id matches the event's activity, giving it the voice progress percentage and seconds.
     */
    private void onVoiceProgressUpdated(ActivityEvent event) {
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            // Rows whose tag is not an AudioHolder are skipped.
            if (view.getTag() == null || !(view.getTag() instanceof ChatAdapter.AudioHolder)) {
                continue;
            }
            ChatAdapter.AudioHolder audioHolder = (ChatAdapter.AudioHolder) view.getTag();
            if (event.activity.get_id().equals(audioHolder.getAudioId())) {
                audioHolder.setProgress(event.activity.getContent().getVoice().getProgressPercentage(),
                        event.activity.getContent().getVoice().getProgressSec());
                break;
            }

        }
    }

    /**
     * Same scan as onVoiceProgressUpdated, but for a download notification: it sets button state
     * 60 and passes the voice duration where the progress update passes seconds.
     */
    private void onVoiceDownloadUpdated(ActivityNotifyEvent notify) {
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            if (view.getTag() == null || !(view.getTag() instanceof ChatAdapter.AudioHolder)) {
                continue;
            }
            ChatAdapter.AudioHolder audioHolder = (ChatAdapter.AudioHolder) view.getTag();
            if (notify.activity.get_id().equals(audioHolder.getAudioId())) {
                audioHolder.setButtonState(60);
                audioHolder.setProgress(notify.activity.getContent().getVoice().getProgressPercentage(),
                        notify.activity.getContent().getVoice().getDuration());
                break;
            }
        }
    }

    /**
     * Disposes any earlier user subscription first, so at most one user stream is active; results
     * come back on the main thread to onUserLoaded or onUserLoadError.
     */
    private void subscribeUserEvents(final ReservedEvent ignore) {
        if (subscription != null) {
            subscription.dispose();
        }
        subscription = presenter.getUserObservable()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(user -> onUserLoaded(user), throwable -> onUserLoadError(throwable));
    }

    /**
     * Shared by subscribeUserEvents, onNetworkStateChanged and onDestroyView; onDestroyView
     * disposes it and sets it to null.
     */
    private Disposable subscription;


    /**
     * A set secondaryFlag ends the handler at once. While a user subscription is still active,
     * that subscription is disposed and the pending rows are kept; only when no active
     * subscription exists are pending rows removed and the empty view refreshed.
     */
    private void onNetworkStateChanged(FlagEvent flagEvent) {
        if (flagEvent.secondaryFlag) {
            return;
        }

        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            return;
        }
        adapter.removePending();
        updateEmptyView(adapter.getActivities());
    }

    /**
     * Marks the message as sending and not failed and redraws its row before calling resend, so
     * the row leaves the failed state at once. Mention data is attached only outside private
     * chats, the only case in which mentionDetector exists.
     */
    private void resendActivity(Activity activity, MaterialDialog dialog, DialogAction which) {
        activity.setSending(true);
        activity.setSendFailed(false);
        adapter.updateSendState(activity);
        UserCollectionData collectionData = presenter.isPrivateChat ? null : mentionDetector.buildMentionData();
        messageSender.resend(activity, collectionData);
    }


    /**
     * Acquired in onCreate and released in onDestroy; the two calls must stay paired.
     */
    private SelectionManager sessionTracker = SelectionManager.getInstance();
    private ChatListener listener;
    /**
     * Read from the arguments in onCreateView; when true, setFavorite leaves the toolbar alone.
     */
    private boolean notRenderToolbar;
    /**
     * Makes presenter.onViewReady run once per fragment instance, even when the view is destroyed
     * and created again.
     */
    private boolean viewInitialized;
    /**
     * Starts empty and is filled by showRoomInfo; setFavorite copies it into the toolbar title.
     */
    private String chatTitle = "";

    /**
     * Toolbar is rendered and the detail flag is off; isImmediatelySend is read later by
     * handleSharedText.
     */
    public static ChatFragmentFactory newInstanceForSend(String id, String type, boolean isImmediatelySend) {
        return newInstance(id, type, false, false, isImmediatelySend);
    }

    public static ChatFragmentFactory newInstanceWithOptions(String id, String type, boolean showGotoDetail, boolean notRenderToolbar) {
        return newInstance(id, type, showGotoDetail, notRenderToolbar, false);
    }

    /**
     * The showTitle argument is stored under "showGotoDetail". onActivityCreated and showRoomInfo
     * also look in this same bundle for Intent.EXTRA_STREAM and Intent.EXTRA_TEXT.
     */
    public static ChatFragmentFactory newInstance(String id, String type, boolean showTitle, boolean notRenderToolbar, boolean isImmediatelySend) {
        ChatFragmentFactory fragment = new ChatFragmentFactory();
        Bundle arguments = new Bundle();
        arguments.putString("objectId", id);
        arguments.putString("objectType", type);
        arguments.putBoolean("showGotoDetail", showTitle);
        arguments.putBoolean("notRenderToolbar", notRenderToolbar);
        arguments.putBoolean("extra_is_immediately_send", isImmediatelySend);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // Storage permission is requested only when the EXTRA_STREAM key exists;
        // handleSharedStreams runs once the permission is granted.
        if (arguments != null && arguments.keySet().contains(Intent.EXTRA_STREAM)) {
            requestStoragePermission();
        }
    }

    /**
     * Turns shared stream extras into attachment paths for the send view. A single Uri is resolved
     * through ShareHelper into a list of one path. A list keeps only its String entries, so ["a",
     * someUri, "b"] gives ["a", "b"]. Any other type leaves attachments null when passed to
     * setAttachments.
     */
    private void handleSharedStreams(Bundle arguments) {
        Object streamData = arguments.get(Intent.EXTRA_STREAM);
        if (streamData == null) {
            return;
        }
        List<String> attachments = null;
        if (Uri.class.isAssignableFrom(streamData.getClass())) {
            Uri streamUri = (Uri) streamData;
            String path  = ShareHelper.resolveShareUri(getContext(), streamUri);

            attachments = new ArrayList<>(1);
            attachments.add(path);
            // Overwriting the extra with null leaves the key in place, so a later
            // onActivityCreated still asks for permission, but this method then returns at the
            // null check instead of attaching the files twice.
            arguments.putSerializable(Intent.EXTRA_STREAM, null);
        } else if (List.class.isAssignableFrom(streamData.getClass())) {
            List<?> streamUris = (List<?>) streamData;
            attachments = new ArrayList<>(streamUris.size());
            for (Object streamUri : streamUris) {
                if (streamUri instanceof String) {
                    attachments.add((String) streamUri);
                }
            }
            arguments.putSparseParcelableArray(Intent.EXTRA_STREAM, null);
        }
        chatSendView.setAttachments(attachments);
    }

    /**
     * Set from the scroll listener; it stays at -1 until a scroll happens while the list has
     * items. appendActivities uses it to pick the scroll target after older history arrives.
     */
    private int firstVisiblePosition = -1; // load more

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ChatRoomPresenter();
        presenter.setView(this);
        // Paired with sessionTracker.release in onDestroy.
        sessionTracker.acquire();
        messageSender = new ActivitySendPresenter();
        // Subscriptions are made once, in onCreate rather than with the view, so events may arrive
        // while no view exists.
        registerEventListeners();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_chat_room_activity, container, false);
        keyBoardLayout = contentView.findViewById(R.id.keyBoardLayout);
        chatSendView = contentView.findViewById(R.id.chatsendview);
        recyclerView = contentView.findViewById(R.id.chat_recyclerview);

        emptyView = contentView.findViewById(R.id.empty);
        emptyTitleView = contentView.findViewById(R.id.empty_title);
        emptySubtitleView = contentView.findViewById(R.id.empty_subtitle);
        emptyIconView = contentView.findViewById(R.id.empty_icon);
        if (getArguments() != null) {
            String targetId = getArguments().getString("objectId");
            boolean showGotoDetail = getArguments().getBoolean("showGotoDetail");
            String type = getArguments().getString("objectType");
            notRenderToolbar = getArguments().getBoolean("notRenderToolbar");
            // Runs before initView, which reads presenter.isPrivateChat to decide whether to build
            // the mention controller.
            presenter.setRoomInfo(targetId, showGotoDetail, type);
        }
        initView();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!viewInitialized) {
            viewInitialized = true;
            // The first view creation triggers the presenter's initial work; a recreated view
            // relies on the adapter's kept data.
            presenter.onViewReady();
        }
    }

    /**
     * Each RxBus subscription is owned by this fragment and sends one event type to its handler;
     * ReservedEvent restarts the user stream and FlagEvent is handled as a network-state change.
     */
    private void registerEventListeners() {
        RxBus.observeOwner(this, NewChatMessageEvent.class).subscribe(event -> onNewChatMessage(event));
        RxBus.observeOwner(this, ChangeChatActivityEvent.class).subscribe(event -> onChatActivityChanged(event));
        RxBus.observeOwner(this, ChangeRoomEvent.class).subscribe(event -> onRoomChanged(event));
        RxBus.observeOwner(this, ActivityEvent.class).subscribe(event -> onVoiceProgressUpdated(event));
        RxBus.observeOwner(this, ActivityNotifyEvent.class).subscribe(event -> onVoiceDownloadUpdated(event));
        RxBus.observeOwner(this, ReservedEvent.class).subscribe(event -> subscribeUserEvents(event));
        RxBus.observeOwner(this, FlagEvent.class).subscribe(event -> onNetworkStateChanged(event));
    }

    /**
     * Does nothing before views are bound. A null or empty list shows the empty view with the
     * texts last set by setRefreshing or showRoomInfo; any message hides it.
     */
    private void updateEmptyView(List<Activity> activities) {
        if (emptyView == null) {
            return;
        }
        if (activities != null && !activities.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyTitleView.setText(emptyTitleText);
            emptySubtitleView.setText(emptySubtitleText);
        }
    }

    /**
     * A null user is ignored; otherwise a voice draft row is added for the user, then the empty
     * state and scroll position follow the new row.
     */
    private void onUserLoaded(User user) {
        if (user != null) {
            adapter.addVoiceDraft(UserSession.toSimpleUser(user));
            updateEmptyView(adapter.getActivities());
            scrollToBottom();
        }
    }

    private void onUserLoadError(Throwable throwable) {
        presenter.handleError(throwable);
    }


    /**
     * emptyTitleText is set only in setRefreshing; emptySubtitleText is set there when not
     * available and in showRoomInfo for private chats.
     */
    private String emptyTitleText;
    private String emptySubtitleText;

    /**
     * A granted permission continues with the shared streams. A denial shows the storage toast and
     * closes the host activity.
     */
    private void requestStoragePermission() {
        StringArrayCallback callback = new StringArrayCallback() {
            @Override
            public void onArrayItemChosen(int which, String[] items, int grantResult) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    handleSharedStreams(getArguments());
                } else {
                    android.app.Activity activity = getActivity();
                    ToastUtils.showToastRes(R.string.permission_no_access_to_storage);
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        };
        PermissionHelper2.requestStoragePermission(getActivity(), callback);
    }

    /**
     * Wires the list, the scroll handling, the send view and, outside private chats, mention
     * detection. The adapter receives this fragment for all five listener parameters, so every row
     * callback lands here.
     */
    private void initView() {
        keyBoardLayout.setOnSoftKeyboardListener(this);
        messageSender.setView(this);
        if (adapter == null) {
            adapter = new ChatAdapter(getContext(), this, this, this, this, this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With no items there is no first visible row, so the last known position is kept.
                if (recyclerView.getAdapter().getItemCount() != 0) {
                    firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                }
                // Older messages load only when the scroll settles with row 0 visible; starting a
                // drag resets the input bar instead.
                if (firstVisiblePosition == 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    presenter.loadMoreIfVisible();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    chatSendView.resetInputState();
                }
            }
        });
        // Makes this fragment the send listener, so the send view's sends arrive in onSend.
        chatSendView.attach(getFragmentManager(), this);
        chatSendView.setOnCommentItemClickListener(this);
        // A null toolbar makes setFavorite return without drawing a title.
        toolbar = getToolbar();
        if (!presenter.isPrivateChat) {
            mentionDetector = new MentionInputController(chatSendView.inputEditText);
            // Opens the room's member picker when the input ends in "@" that is alone, follows a
            // non-word character, or follows a CJK ideograph in U+4E00 to U+9FA5. For example "hi
            // @" matches through the space, while "mail@" does not, because "l" is a word
            // character.
            mentionDetector.addPattern("^@$|\\W@$|[\\u4E00-\\u9FA5]@$", presenter::openRoomDetail);
        }
    }

    @Override
    public void onItemClick(String key) {
        // Only taps on the "panel-container" key are tracked, and only while the send view exists;
        // the category records whether the panel is showing.
        if (!"panel-container".equals(key) || chatSendView == null) {
            return;
        }

        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.text_chat_fragment_factory_427)
                .putResource(R.string.a_eprop_category, chatSendView.isPanelShowing() ? R.string.a_category_add_content : R.string.a_category_chat)
                .putResource(R.string.a_eprop_control, R.string.a_control_input_bar)
                .track(R.string.text_chat_fragment_factory_3d2);
    }

    /**
     * The permission-callback path mirrors the denied branch of requestStoragePermission: a toast,
     * then the host activity is closed.
     */
    @Override
    public void onRequestPermissionsRejected(int requestCode) {
        android.app.Activity activity = getActivity();
        ToastUtils.showToastRes(R.string.permission_no_access_to_storage);
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onRequestPermissionsGranted(int requestCode) {
        handleSharedStreams(getArguments());
    }

    @Override
    public void onMemberClick(Member member) {
        presenter.onMemberSelected(member);
    }


    /**
     * Logs the share card click with the presenter's resource ids and the share type, then lets
     * DeepLinkHandler open the share.
     */
    @Override
    public void onShareSelected(Share share) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_control, presenter.getAvatarResId())
                .putResource(R.string.a_eprop_segment, presenter.getBackgroundResId())
                .put(R.string.a_eprop_type, share.getType())
                .putResource(R.string.a_eprop_page, R.string.text_chat_fragment_factory_427)
                .track(R.string.a_event_click_share_card);

        DeepLinkHandler.handleShare(getContext(), share);
    }

    /**
     * A null room is ignored entirely. Private chats take their title from the user whose id
     * equals targetId, keeping the previous title if no user matches. Project rooms use the
     * project name and load the project. Group rooms use the group name and load the group and its
     * members. All three then redraw the title, pass the room to both presenters and load the
     * first page of messages.
     */
    @Override
    public void showRoomInfo(Room room, String targetId, boolean isPrivate, boolean isProject) {
        if (room != null) {
            if (isPrivate) {
                List<SimpleUser> users = room.getUsers();
                for (SimpleUser user : users) {
                    if (user.get_id().equals(targetId)) {
                        chatTitle = user.getName();
                        emptySubtitleText = getResources().getString(R.string.chat_default_empty_subtitle);
                        break;
                    }
                }

                if (room.isNoReply()) {
                    chatSendView.showHint(getString(R.string.no_reply));
                }
            } else if (isProject) {
                Room.Project project = room.getProject();
                if (project != null) {
                    chatTitle = project.getName();
                }
                presenter.loadProject(targetId);
            } else {
                Room.Group group = room.getGroup();
                if (group != null) {
                    chatTitle = group.getName();
                }
                presenter.loadGroup(targetId);
                // Group rooms load the group and then its members, both by targetId.
                presenter.loadChatMembers();
            }

            setFavorite(room.isMute());
            messageSender.setRoom(room);
            presenter.setRoom(room);
            // The third argument is true only here, on the first load after room info arrives;
            // other reload calls in this class pass false.
            presenter.loadActivities(adapter.getActivities().size(), false, true);
            Bundle arguments = getArguments();
            // Shared text is handled only after the room has been passed to messageSender, which
            // sendTextMessage sends through.
            if (arguments != null && arguments.keySet().contains(Intent.EXTRA_TEXT)) {
                handleSharedText(arguments);
            }

            // Rebuilding the menu triggers onPrepareOptionsMenu, which lets the presenter update
            // the title bar for the new room.
            ActivityCompat.invalidateOptionsMenu(getActivity());
        }
    }

    @Override
    public void showMember(Member member) {
        mentionDetector.addMention(member);
        chatSendView.appendDraft("@" + member.getName() + " ");
    }

    /**
     * Pin and unpin visibility are always opposite; unpin is null-checked because the inflated
     * menu may not contain it.
     */
    @Override
    public void setEmptyVisible(boolean enable) {
        menuItemPin.setVisible(enable);
        if (menuItemUnpin != null) {
            menuItemUnpin.setVisible(!enable);
        }
    }

    /**
     * Once a send ends, the collected mentions are cleared so they aren't attached to the next
     * message.
     */
    @Override
    public void setSendState(BaseSendView.MsgSendState msgSendState) {
        chatSendView.setSendState(msgSendState);

        if (mentionDetector != null && msgSendState == BaseSendView.MsgSendState.STATE_ENDED) {
            mentionDetector.clearMentions();
        }
    }

    /**
     * The batch goes out with mention data when a detector exists, and with null in private chats.
     */
    @Override
    public void onSend(UploadBatch batch) {
        UserCollectionData collectionData = mentionDetector == null ? null : mentionDetector.buildMentionData();
        messageSender.sendActivity(batch, collectionData);
    }

    /**
     * With a subject (or, failing that, a title) the text is added as a markdown link: subject
     * "Doc" and text "t" give "[Doc](t)". Without one, the text is either sent at once or put in
     * the draft, depending on the immediate-send flag. A null text adds nothing.
     */
    private void handleSharedText(Bundle arguments) {
        String text = arguments.getString(Intent.EXTRA_TEXT);
        String subject = arguments.getString(Intent.EXTRA_SUBJECT);
        boolean isImmediatelySend = arguments.getBoolean("extra_is_immediately_send", false);

        if (subject == null) {
            subject = arguments.getString(Intent.EXTRA_TITLE);
        }

        if (text != null) {
            if (subject != null) {
                chatSendView.appendDraft(String.format("[%s](%s)", subject, text));
            } else {
                if (isImmediatelySend){
                    sendTextMessage(text);
                }else {
                    chatSendView.appendDraft(text);
                }

            }
        }
        // Nulling the extra keeps the key present, so a later showRoomInfo call reaches this
        // method again but finds no text to add twice.
        arguments.putString(Intent.EXTRA_TEXT, null);
    }

    public void sendTextMessage(String text) {
        // Empty text is never sent.
        if (StringUtils.isEmpty(text)) {
            return;
        }

        messageSender.sendMessage(text);
    }

    @Override
    public int countItems(boolean hadMember) {
        // Returns a string resource id, private-chat when hadMember is true and group-chat
        // otherwise, not a count.
        return hadMember ? R.string.a_control_private_chat : R.string.a_control_group_chat;
    }

    /**
     * Only logs an analytics event; no view changes.
     */
    @Override
    public void showNoMore() {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_control, R.string.a_control_private_chat)
                .putResource(R.string.a_eprop_page, R.string.text_chat_fragment_factory_427)
                .putResource(R.string.a_eprop_segment, R.string.text_chat_fragment_factory_4a2)
                .track(R.string.text_chat_fragment_factory_3f8);
    }

    @SuppressLint("NewApi")
    private void scrollToBottom() {
        // Scrolls to index itemCount - 1, the newest row at the bottom.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public int findPosition(boolean isProject) {
        // Returns a string resource id chosen by whether the room is a project room.
        return isProject ? R.string.text_chat_fragment_factory_4a2 : R.string.text_chat_fragment_factory_49b;
    }


    /**
     * Replaces the whole list. The header is shown only when exactly 20 messages came back, and
     * the list scrolls to the bottom only when the adapter was empty before, so a first load of 20
     * scrolls to index 19 while later replacements keep the scroll position.
     */
    @Override
    public void showActivities(List<Activity> activities) {
        updateEmptyView(activities);
        if(activities == null) {
            activities = new ArrayList<>();
        }
        setEditable(activities.size() == 20);
        boolean shouldScrollToBottom = adapter.getActivities().isEmpty();
        adapter.setActivities(activities);
        if (shouldScrollToBottom) {
            scrollToBottom();
        }
    }

    @Override
    public void showActivityPin(Activity msg) {
        // A non-null message gets its prepare id from the sender before the presenter handles it;
        // a null one triggers a reload from the current count.
        if (msg != null) {
            msg = messageSender.attachPrepareId(msg);
            presenter.onActivityReceived(msg);
        } else {
            if (presenter != null) {
                presenter.loadActivities(adapter.getActivities().size(), false, false);
            }
        }
    }

    /**
     * Adds older messages. The header stays visible while a batch brings anything, and the scroll
     * target is firstVisiblePosition + batch size + 1, so with position 0 and 15 new messages the
     * list scrolls to 16.
     */
    @Override
    public void appendActivities(List<Activity> activities) {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        setEditable(!activities.isEmpty());
        adapter.addHistory(activities);
        recyclerView.scrollToPosition(firstVisiblePosition + activities.size() + 1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        boolean canFav = GrayscaleFeatures.INSTANCE.isAlwaysAllowed();
        // The grayscale flag picks which menu resource to inflate; findItem returns null for ids
        // that resource lacks.
        inflater.inflate(canFav ? R.menu.menu_chat_list_pro : R.menu.menu_chat_list, menu);

        menuItemPin = menu.findItem(R.id.pin);
        menuItemUnpin = menu.findItem(R.id.unpin);
        menuItemMute = menu.findItem(R.id.mute);
        menuItemUnmute = menu.findItem(R.id.unmute);
        menuItemClear = menu.findItem(R.id.delete_all_reminds);

    }

    /**
     * Redraws the toolbar title, with a mute icon when isMute is true. A new custom view is
     * inflated on every call and replaces the previous one, and groupTitleView is repointed each
     * time, so onActivityResult writes into the title that is on screen. Nothing happens when the
     * toolbar is disabled or missing.
     */
    @Override
    public void setFavorite(boolean isMute) {
        if (notRenderToolbar) {
            return;
        }
        if (toolbar == null) {
            return;
        }
        toolbar.setNavigationIcon(com.lanvaza.account.R.drawable.ic_back);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActivityCompat.invalidateOptionsMenu(activity);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                View customView = LayoutInflater.from(activity).inflate(R.layout.view_chat_toolbar, toolbar, false);
                groupTitleView = (TextView) customView;
                groupTitleView.setText(chatTitle);
                groupTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isMute ? R.drawable.ic_mute : 0, 0);
                actionBar.setTitle("");
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setCustomView(customView);
                actionBar.show();
            }
        }
    }

    /**
     * Sets the empty-state title and icon for when no messages exist. The available branch leaves
     * the subtitle as it was; the other branch picks its title by the grayscale flag and also sets
     * the subtitle.
     */
    @Override
    public void setRefreshing(boolean available) {
        if (available) {
            emptyTitleText = getResources().getString(R.string.empty_project_view_title_opened);
            emptyIconView.setBackgroundResource(com.lanvaza.todo.R.drawable.ic_empty_backlog);
        } else {
            int id = GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.empty_project_view_title_closed_grayscale_pro : R.string.empty_project_view_title_closed;
            emptyTitleText = getResources().getString(id);
            emptySubtitleText = getResources().getString(R.string.empty_project_view_title_closed_grayscale);
            emptyIconView.setBackgroundResource(com.lanvaza.todo.R.drawable.ic_empty_backlog);
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // The adapter header's visibility is all this controls here; showActivities,
        // appendActivities and the error paths decide it.
        adapter.setHeaderVisible(editable);
    }

    @Override
    public void setMuted(boolean muted) {
        // Mute and unmute are always shown in opposite states.
        menuItemMute.setVisible(!muted);
        menuItemUnmute.setVisible(muted);
    }

    @Override
    public void setClearMenuVisible(boolean visible) {
        menuItemClear.setVisible(visible);
    }

    @Override
    public String getHostId() {
        // The notification host identity is delegated to the presenter's target id and host type.
        return presenter.getTargetId();
    }

    @Override
    public NotificationHost.NotificationHostType getHostType() {
        return presenter.getNotificationHostType();
    }

    public void setListener(ChatListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        // The draft and its mentions are saved before the sender is detached and attachments
        // cleared; saving after detach would lose the typed text.
        UserCollectionData collectionData = mentionDetector == null ? null : mentionDetector.buildMentionData();
        messageSender.saveDraft(chatSendView.getDraft(), collectionData);
        messageSender.detach();
        chatSendView.clearAttachments();
        if (subscription != null) {
            subscription.dispose();
            // Nulling after dispose lets onNetworkStateChanged and subscribeUserEvents see that no
            // user stream is active.
            subscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the tracker acquired in onCreate before the presenter is detached.
        sessionTracker.release();
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        presenter.onDetach();
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Voice playback stops and the keyboard closes whenever the fragment leaves the
        // foreground.
        VoiceController.getInstance().stopPlaybackAndReset();
        KeyboardUtils.hideKeyboard(getView());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs after each invalidateOptionsMenu call, so the presenter refreshes the title bar
        // whenever the menu is rebuilt.
        presenter.updateTitleBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the host activity; mute, unmute, pin and the clear item go to the presenter.
        // All cases still fall through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (item.getItemId() == R.id.mute) {
            presenter.updateMute(true);
        } else if (item.getItemId() == R.id.unmute) {
            presenter.updateMute(false);
        } else if (item.getItemId() == R.id.pin) {
            presenter.refreshProjectRoom();
        } else if (item.getItemId() == R.id.delete_all_reminds) {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.text_chat_fragment_factory_428)
                    .putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419)
                    .putResource(R.string.a_eprop_type, R.string.text_project_select_fragment_4eb)
                    .track(R.string.text_chat_fragment_factory_3e1);

            presenter.updateRoomTitle();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // The mute state is refreshed each time the fragment becomes visible again.
            presenter.refreshMuteState();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Request 2203 matches openMentionMember and appends
        // the picked name plus a space, without the "@" that showMember adds. Request 343 matches
        // showMessage and copies the returned "data_obj" string into the toolbar title.
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == 2203) {
                MentionShowInfo mentionInfo = (MentionShowInfo) data.getSerializableExtra("member");
                chatSendView.appendDraft(mentionInfo.getName() + " ");
                mentionDetector.addMention(mentionInfo);
                presenter.onMentionTypeSelected(mentionInfo.getMentionType());
            } else if (requestCode == 343) {
                groupTitleView.setText(data.getStringExtra("data_obj"));
            }
        }
    }

    @Override
    public void showProjectName(Project project, String title) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_51c)
                .putResource(R.string.a_eprop_page, R.string.text_chat_fragment_factory_427)
                .putResource(R.string.a_eprop_control, R.string.a_control_comment)
                .putResource(R.string.a_eprop_method, R.string.text_chat_fragment_factory_40e)
                .track(R.string.a_event_add_content);

        // Logs the add-content event and then starts task creation with the title and project,
        // using request code 2567.
        DeepLinkHandler.startAddTaskFromActivity(getActivity(), title, project, 2567);
    }

    @Override
    public void showProject(Project project) {
        if (project == null) {
            return;
        }
        // The checker decides whether the project allows group chat; if not, the input shows a
        // disabled hint instead.
        ProjectGroupChatChecker groupChatChecker = new ProjectGroupChatChecker(project);
        if (groupChatChecker.canShowGroupChat()) {
            chatSendView.hideHint();
        } else {
            chatSendView.showHint(getString(R.string.group_chat_project_disabled));
        }
    }

    @Override
    public void showTitle(String projectId) {
        // Opens the project detail screen with the project id under "data_obj_id".
        Bundle extras = new Bundle();
        extras.putString("data_obj_id", projectId);
        ActivityNavigator.startFragmentWithExtras(this, ProjectDetailActivity.class, extras);
    }

    @Override
    public void showLoadError(Throwable throwable) {
        // Refreshes the empty state from whatever the adapter already holds and hides the header.
        updateEmptyView(adapter.getActivities());
        setEditable(false);
    }

    @Override
    public void showErrorAndExit(Throwable error) {
        // Reports the error first, then closes the host activity unless it is already finishing.
        new ErrorConsumer().accept(error);
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void hideLoading() {
        // Shows the storage-access toast and closes the host activity unless it is already
        // finishing.
        ToastUtils.showToastRes(R.string.permission_no_access_to_storage);
        android.app.Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Restores a saved draft. Outside private chats the detector is unbound while the text is
     * appended, gets the saved mention collection back if there is one, and is attached again
     * afterwards.
     */
    @Override
    public void sendDraft(String draft, UserCollectionData collectionData) {
        if (presenter.isPrivateChat) {
            chatSendView.appendDraft(draft);
        } else {
            mentionDetector.unbind();
            chatSendView.appendDraft(draft);
            if (collectionData != null) {
                mentionDetector.setCollection(collectionData);
            }
            mentionDetector.attach();
        }
    }

    @Override
    public void showSendSuccess(Activity activity) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_type, R.string.text_chat_fragment_factory_4c8)
                .putResource(R.string.a_eprop_page, R.string.text_chat_fragment_factory_427)
                .putResource(R.string.a_eprop_control, presenter.getAvatarResId())
                .putResource(R.string.a_eprop_segment, presenter.getBackgroundResId())
                .track(R.string.a_event_added_content);
        // After the analytics event, the sent message is merged like any other update.
        showActivityUpdated(activity);
    }

    @Override
    public void showSendFailed(Activity activity) {
        adapter.updateSendState(activity);
    }

    /**
     * Builds the action sheet for a tapped member. Reply is offered when the member's status is 0,
     * whisper when the member is not the current account and the last workspace is not personal,
     * and the org or plain profile depending on org membership. The project-permission action
     * needs hasHidePermission and no reply.
     */
    @Override
    public void showMemberSelected(Member member, String name, boolean hasHidePermission) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_control, R.string.a_control_group_chat)
                .putResource(R.string.a_eprop_page, R.string.text_chat_fragment_factory_427)
                .putResource(R.string.a_eprop_segment, R.string.text_chat_fragment_factory_49b)
                .track(R.string.text_chat_fragment_factory_3f8);
        int status = MemberHelper.findMemberStatus(member.get_id(),
                presenter.getMembers());
        boolean canReply = status == 0;
        List<Member> members = presenter.getMembers();
        Member target = IterableKt.findFirst(members, member1 -> isSameMember(member, member1));
        boolean isOrgMember = false;
        if (presenter.getProject() != null) {
            // Org membership is checked only when a project is loaded; group and private rooms
            // keep it false, which shows the plain profile action.
            isOrgMember = MemberHelper.isActiveOrgMember(target, presenter.getProject().getOrgRoleLevel());
        }
        // isSelf is true when the account's access token equals the member's user id field.
        boolean isSelf = AccountManager2.getInstance().getAccessToken().equals(member.get_userId());
        presenter.showHiddenHint(canReply);
        ItemActionSheet actionSheet = new ItemActionSheet.ItemActionSheetBuilder()
                .setReply(canReply)
                .setWhisper(!isSelf && !OrganizationLogic.isLastWorkspacePersonal())
                .setHomeProfile(!isOrgMember)
                .setOrgHomeProfile(isOrgMember)
                .setProjectPermission(hasHidePermission && !canReply)
                .setListener(new ItemActionSheet.ItemActionListener() {
                    @Override
                    public void onWhisper() {
                        if (getActivity() != null) {
                            Analytics.newEvent()
                                    .putResource(R.string.a_eprop_page, R.string.text_chat_fragment_factory_427)
                                    .putResource(R.string.a_eprop_type, R.string.text_chat_fragment_factory_4c8)
                                    .putResource(R.string.a_eprop_control, R.string.a_control_group_chat)
                                    .putResource(R.string.a_eprop_segment, R.string.text_chat_fragment_factory_49b)
                                    .track(R.string.text_chat_fragment_factory_391);
                            Intent intent = new Intent(getActivity(), ChatDetailActivity.class);
                            intent.putExtra("userId", member.get_id());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onOrgHomeProfile() {
                        // Uses the project's organization id when present, otherwise the group's
                        // when the group has an id, otherwise an empty string.
                        String orgId = "";
                        if (presenter.getProject() != null && !StringUtils.isEmpty(presenter.getProject().get_organizationId())) {
                            orgId = presenter.getProject().get_organizationId();
                        }
                        if (StringUtils.isEmpty(orgId) && presenter.getGroup() != null && !StringUtils.isEmpty(presenter.getGroup().get_id())) {
                            orgId = presenter.getGroup().get_organizationId();
                        }
                        OrgMemberProfileHomeActivity.start(getContext(), orgId, member.get_id());
                    }

                    @Override
                    public void onReply() {
                        Analytics.newEvent()
                                .putResource(R.string.a_eprop_type, R.string.text_chat_fragment_factory_4c8)
                                .putResource(R.string.a_eprop_control, R.string.a_control_group_chat)
                                .putResource(R.string.a_eprop_segment, R.string.text_chat_fragment_factory_49b)
                                .putResource(R.string.a_eprop_page, R.string.text_chat_fragment_factory_427)
                                .track(R.string.a_event_comment_reply);
                        showMember(member);
                    }

                    @Override
                    public void onHomeProfile() {
                        Analytics.newEvent()
                                .putResource(R.string.a_eprop_type, R.string.text_chat_fragment_factory_50a)
                                .putResource(R.string.a_eprop_control, R.string.a_control_member_card)
                                .putResource(R.string.a_eprop_segment, R.string.text_chat_fragment_factory_49b)
                                .putResource(R.string.a_eprop_page, R.string.text_chat_fragment_factory_427)
                                .track(R.string.a_event_open_detail);
                        showMemberAlias(member, name);
                    }

                    @Override
                    public void onProjectPermission() {
                        PermissionSettingActivity.start((BaseActivity) getContext(),
                                presenter.getProject().get_id(), member.get_id());
                    }
                }).build();
        // The sheet is shown only while a host activity and its fragment manager exist.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            actionSheet.show(getActivity().getSupportFragmentManager(), actionSheet.getTag());
        }
    }


    /**
     * Compares member ids with Objects.equals, so two null ids count as equal.
     */
    private static Boolean isSameMember(Member member, Member it) {
        return Objects.equals(it.get_id(), member.get_id());
    }

    @Override
    public void showDeletedActivity(Activity activity) {
        if (activity != null) {
            // Flags the message list for a refetch, then reloads this room.
            MessageListFragment.setNeedFetchMessages(true);
            presenter.loadActivities(adapter.getActivities().size(), false, false);
        }
    }

    @Override
    public void showMentionLimitExceeded(int limit, int current) {
        // Only the limit goes into the message; the current count is not shown.
        ToastUtils.showToast(String.format(getString(R.string.mention_limit_exceeded), limit));
    }

    @Override
    public void onMemberLongClick(Member member) {
        int status = MemberHelper.findMemberStatus(member.get_id(),
                presenter.getMembers());
        // Members with a non-zero status are ignored on long press.
        if (status != 0) {
            return;
        }
        presenter.onMemberAdded(member);
    }

    @Override
    public void showMemberAlias(Member member, String alias) {
        // A blank member id stops here, but the profile is opened with the member's user id.
        if (member != null && !StringUtils.isBlank(member.get_id())) {
            if (getActivity() != null) {
                presenter.openProfile(getActivity(), member.get_userId(), alias);
            }
        }
    }

    /**
     * A non-null message is merged into the list; if addOrReplace reports true, the list scrolls
     * down and the message list is flagged for refetch. A null message drops pending rows. Either
     * way the empty state is refreshed and a reload runs with its second flag true.
     */
    @Override
    public void showActivityUpdated(Activity activity) {
        if (activity != null) {
            if (adapter.addOrReplace(activity)) {
                scrollToBottom();
                MessageListFragment.setNeedFetchMessages(true);
            }
        } else {
            adapter.removePending();
        }
        updateEmptyView(adapter.getActivities());
        presenter.loadActivities(adapter.getActivities().size(), true, false);
    }

    @Override
    public void showSendingActivity(Activity activity) {
        // The sending row goes into the list before the server answers, then the view scrolls down
        // to it.
        adapter.addOrReplace(activity);
        updateEmptyView(adapter.getActivities());
        scrollToBottom();
    }

    @Override
    public void updateAlias(String targetType, boolean isMember) {
        // Chooses the tracked event by whether the target type is "group" and its type by
        // membership.
        int target = "group".equals(targetType) ? R.string.text_chat_fragment_factory_100f : R.string.text_chat_fragment_factory_1014;
        int method = isMember ? R.string.text_search_item_opener_507 : R.string.text_project_select_fragment_4eb;
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.text_chat_fragment_factory_428)
                .putResource(R.string.a_eprop_type, method)
                .track(target);
    }

    @Override
    public void onShown(final int keyboardHeight) {
        // Keeps the newest message visible when the soft keyboard opens.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void showMessage(String groupId) {
        Bundle bundle = new Bundle();
        bundle.putString("key.groupid", groupId);
        // Opens group settings for result 343, which onActivityResult uses to update the title.
        ActivityNavigator.startFragmentForResultWithExtras(this, GroupChatSettingActivity.class, 343, bundle);
    }

    @Override
    public void openMentionMember(String roomId) {
        // Organization and project ids are null when no project is loaded; results come back under
        // request 2203.
        MentionMemberActivity.startFromFragment(ObjectType.ROOM, roomId, this,
                presenter.getProject() == null ? null : presenter.getProject().get_organizationId(),
                presenter.getProject() == null ? null : presenter.getProject().get_id(), 2203);
    }

    @Override
    public void showEmptyState() {
        // A single OK dialog; the positive callback just dismisses it.
        new MaterialDialog.Builder(getContext())
                .content(R.string.no_message_sent)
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

    @Override
    public void showNoticeToast() {
        ToastUtils.showToastRes(R.string.toast_chat_fragment_factory_1001);
    }

    @Override
    public void onActivityLongPress(final Activity item, int viewType) {
        // show dialog
        final List<String> items = buildItemOptions(item, viewType);
        // An empty option list, for example when the fragment is detached, shows no dialog.
        if (items.size() == 0) {
            return;
        }
        new MaterialDialog.Builder(getActivity())
                .items(items)
                .itemsCallback((dialog, view, which, text) -> handleItemOption(item, dialog, view, which, text))
                .build()
                .show();
    }

    /**
     * Matches the tapped text against the same string resources buildItemOptions used, so both
     * places must use identical labels. The first label jumps to the message, the others copy its
     * comment, pass it to presenter.onTitleChanged, or open ChatDetailActivity with ACTION_SEND
     * and that comment.
     */
    private void handleItemOption(Activity item, MaterialDialog dialog, View view, int which, CharSequence text) {
        if (text.equals(getString(R.string.label_chat_fragment_factory_634))) {
            presenter.jumpToActivity(item);
        } else if (text.equals(getString(R.string.label_chat_fragment_factory_604))) {
            copyToClipboard(view.getContext(), item.getContent().getComment());
        } else if (text.equals(getString(R.string.label_chat_fragment_factory_603))) {
            presenter.onTitleChanged(item.getContent().getComment());
        } else if (text.equals(getString(R.string.label_chat_fragment_factory_640))) {
            ChatDetailActivity.start(getContext(), Intent.ACTION_SEND, item.getContent().getComment(), true);
        }
    }

    @Override
    public void onActivityRetry(Activity item) {
        // Only the positive button resends; cancel closes the dialog and leaves the message
        // failed.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.failed_to_send)
                .content(R.string.confirm_retry)
                .positiveText(R.string.bt_ok)
                .negativeText(R.string.bt_cancel)
                .onPositive((dialog, which) -> resendActivity(item, dialog, which))
                .build()
                .show();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void showFailure(Throwable error) {
        updateEmptyView(adapter.getActivities());
        // The header stays visible only when at least 20 messages are already loaded; a null or
        // shorter list hides it.
        if (adapter.getActivities() == null || adapter.getActivities().size() < 20) {
            setEditable(false);
        }
    }

    @Override
    public void showNoStorageAccess() {
        ToastUtils.showToastRes(R.string.permission_no_access_to_storage);
    }

    @Override
    public void onTextSelected(String text) {
        TextEnlargementActivity.launch(getActivity(), text);
    }

    @Override
    public void onPreviewSelected(HrefPreview preview) {
        // The preview link is parsed into an ACTION_VIEW intent and opened through
        // DeepLinkHandler, with the result going to the two static handlers below.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(preview.getHref()));
        DeepLinkHandler.startIntent(getContext(), intent)
                .subscribe(ChatFragmentFactory::onPreviewOpenSuccess, ChatFragmentFactory::onPreviewOpenError);
    }

    private static void onPreviewOpenSuccess() throws Exception {

    }

    /**
     * Errors with a non-empty message go to ErrorConsumer; a null or empty message shows the
     * generic unknown-resource toast.
     */
    private static void onPreviewOpenError(Throwable error) throws Exception {
        if (error.getMessage() != null && !error.getMessage().isEmpty()) {
            new ErrorConsumer().accept(error);
        } else {
            ToastUtils.showToastRes(R.string.access_unknown_resource);
        }
    }
}
