/*
 * Shows the inbox as a swipe-to-refresh RecyclerView and routes every load and message action
 * through MessageInboxPresenter, which reports back through the MessageView callbacks implemented
 * here (appendMessages, updateMessages, showProgressBar, dismissProgressBar and others). onCreate
 * builds the presenter, the SequenceDetector and the RxBus subscriptions, which last until
 * ON_DESTROY, so they exist before onViewCreated wires the adapter and scroll listener. The
 * overflow menu does not call the presenter directly: it posts NameEvent or TextEvent carrying
 * "private", and this fragment's own subscriptions turn them into presenter calls. The static
 * needFetchMessages flag is shared by all instances and is carried through saved instance state.
 */
package app.message.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import menu.MenuAdapter;
import menu.MenuItem2;
import menu.MenuPopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.account.R;
import com.lanvaza.app.notification.NotificationHost;
import com.lanvaza.model.Message;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.response.SnoozeResponse;
import com.lanvaza.lanvaza.chat.ChatDetailActivity;
import com.lanvaza.lanvaza.common.event.TextEvent;
import com.lanvaza.lanvaza.common.event.CancelEvent;
import com.lanvaza.lanvaza.common.event.ReloadEvent;
import com.lanvaza.lanvaza.common.event.NameEvent;
import com.lanvaza.lanvaza.executor.LifecycleAwareExecutor;
import com.lanvaza.lanvaza.executor.ExecutorProvider;
import com.lanvaza.lanvaza.inbox.MessageView;
import com.lanvaza.lanvaza.snapper.event.ChangeMessageEvent;
import com.lanvaza.lanvaza.snapper.event.NewChatMessageEvent;
import com.lanvaza.lanvaza.snapper.event.NewMessageEvent;
import com.lanvaza.lanvaza.snapper.event.ReadAllMessagesEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveAllChatMessageEvent;
import com.lanvaza.lanvaza.widget.LinearLayoutManagerWithSmoothScroller;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.util.widget.fragment.ViewCacheFragment;
import com.lanvaza.utils.ToastUtils;

import app.core.MemberRepository;
import app.core.MessageLogic;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.SequenceDetector;

import app.notification.NotificationStateHolder;
import app.notification3.NotificationDispatcher;

import app.rxbus.RxBus;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, the swipe and click listener, the adapter's row-action listener,
 * the notification host and the popup-menu listener, so one instance receives all of these
 * callbacks.
 */
public class MessageListFragment extends ViewCacheFragment implements
        MessageView,
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        MessageAdapter.MessageActionListener,
        NotificationHost,
        MenuAdapter.OnMenuItemClickListener {
    /**
     * The view fields are looked up in onCreateView and replaced each time the view is recreated.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    View placeHolder;
    TextView chatEntryView;

    /**
     * Built on first use in showMoreMenu and reused for later taps.
     */
    MenuPopupWindow actionPopupMenu;

    /**
     * Created in onCreate, so the event handlers, scroll listener and onResume can rely on it
     * being set.
     */
    private MessageInboxPresenter presenter;
    /**
     * Kept across view recreation: onViewCreated only builds a new adapter when this is null, so
     * loaded messages survive.
     */
    private MessageAdapter adapter;

    private SequenceDetector scrollController;

    /**
     * Static, so a value set through setNeedFetchMessages affects every instance; it is saved and
     * restored under the key "NeedFetchMessages".
     */
    private static boolean needFetchMessages = false;
    /**
     * Holds the dialog most recently built by onMessageUpdated, so onActionStart can dismiss it.
     */
    private MaterialDialog dialog;

    /**
     * True while the spinner has been turned on by setRefreshingState and not yet cleared by
     * dismissProgressBar.
     */
    private boolean refreshing;

    MenuAdapter.OnMenuItemClickListener noOpActionListener = new MenuAdapter.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(MenuItem2 item, int position) {
        }
    };

    /**
     * Index into the adapter's message list, not counting headers; -1 means no position
     * remembered. Read and updated by the bottom-of-list branch of onPatternReset.
     */
    private int pendingScrollPosition = -1;

    /**
     * Cancels the notification of each message that is still unread; read messages are skipped.
     * onRequestFinished calls this before adapter.markAllRead so the isRead filter sees each
     * message's state as it was loaded.
     */
    private void markLoadedMessagesRead() {
        for (Message msg : adapter.getMessages()) {
            if (!msg.isRead()) {
                NotificationDispatcher.getInstance().cancelNotification(msg);
            }
        }
    }

    @Deprecated
    private void scrollToTopIfNeeded() {
        // Scrolls only when the list cannot scroll up, i.e. it already rests at the top; a list
        // the user has scrolled down is left where it is.
        if (recyclerView != null && recyclerView.getAdapter() != null && !recyclerView.canScrollVertically(-1)) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Picks the analytics title by precedence: project id, then group id, then creator id,
     * otherwise guidance. For example, a message with both a group id and a creator id yields
     * message_from_group, because the group check runs first. An empty id counts as absent.
     */
    private int getMessageTitleRes(Message message) {
        final Message.Project project = message.getProject();
        if (project != null && !TextUtils.isEmpty(project.get_id())) {
            return R.string.msg_title_all_project;
        }

        final Message.Group group = message.getGroup();
        if (group != null && !TextUtils.isEmpty(group.get_id())) {
            return R.string.message_from_group;
        }

        final SimpleUser creator = message.getCreator();
        if (creator != null && !TextUtils.isEmpty(creator.get_id())) {
            return R.string.message_from_private;
        }

        return R.string.message_from_guidance;
    }

    /**
     * Writes the inverse of the value captured when the dialog opened: a captured true calls
     * setMute(false). The dialog and action arguments are not read; they match the onPositive
     * callback's parameters.
     */
    private static void applyMuteState(Boolean muted, MaterialDialog materialDialog, DialogAction dialogAction) {
        NotificationStateHolder.INSTANCE.setMute(!muted);
    }

    private void showMuteDialog(View view) {
        // Reads the current LiveData value; while it is still null no dialog is shown.
        Boolean muted = NotificationStateHolder.INSTANCE.getNotificationsEnabled().getValue();
        if (muted == null) return;
        // The positive label and the action both use the value captured here, so confirming
        // toggles relative to the state when the dialog opened, not when it is clicked.
        new MaterialDialog.Builder(requireActivity())
                .title(requireActivity().getResources().getString(R.string.message_setting))
                .content(requireActivity().getResources().getString(R.string.mute_msg_hint))
                .positiveText(muted ? requireActivity().getResources().getString(R.string.mute_start) : requireActivity().getResources().getString(R.string.mute_end))
                .negativeText(requireActivity().getResources().getString(R.string.cancel))
                .onPositive((dialog, which) -> applyMuteState(muted, dialog, which))
                .build()
                .show();
    }

    /**
     * null and false both hide the icon; only true shows it.
     */
    private static void updateMuteIcon(ImageView icon, Boolean muted) {
        if (muted == null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(muted ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called for each value from getMuteChanged; a null value shows no toast.
     */
    private static void showMuteToast(Boolean muted) {
        if (muted == null) return;
        ToastUtils.showToastRes(muted ? R.string.tip_mute : R.string.tip_unmute);
    }

    private void onNewChatMessage(NewChatMessageEvent event) throws Exception {
        // Passes the current message count along with the message so the presenter knows how much
        // of the list is loaded.
        presenter.onItemUpdated(adapter.getMessageCount(), event.getMessage());
        RxBus.post(new CancelEvent());
    }

    private void onReadAllMessages(ReadAllMessagesEvent event) throws Exception {
        // Only events of type "private" reload the list; other types are ignored here.
        if ("private".equals(event.type)) {
            presenter.reloadIfIdle();
            RxBus.post(new CancelEvent());
        }
    }

    private void onRemoveAllChatMessages(RemoveAllChatMessageEvent event) throws Exception {
        presenter.reloadIfIdle();
    }

    /**
     * NameEvent("private") is posted by the "mark all read" menu action in onMenuItemClick; events
     * with other names are ignored.
     */
    private void onMarkAllReadEvent(NameEvent nameEvent) throws Exception {
        if ("private".equals(nameEvent.name)) {
            presenter.markAllRead();
            RxBus.post(new CancelEvent());
        }
    }

    /**
     * TextEvent("private") is posted by the "remove all read" menu action; other texts are
     * ignored.
     */
    private void onRemoveAllReadEvent(TextEvent textEvent) throws Exception {
        if ("private".equals(textEvent.text)) {
            presenter.removeAllRead();
        }
    }

    /**
     * A reload request reloads the list and clears the shared fetch flag for every instance.
     */
    private void onClearMessagesEvent(ReloadEvent reloadEvent) throws Exception {
        presenter.reloadMessages();
        setNeedFetchMessages(false);
    }

    private void onChangeMessage(ChangeMessageEvent changeMessageEvent1) throws Exception {
        // A changed message is reported to the presenter as a removal, with the current loaded
        // count.
        presenter.onItemRemoved(adapter.getMessageCount(), changeMessageEvent1.getMessage());
        RxBus.post(new CancelEvent());
    }

    private void onNewMessage(NewMessageEvent event) throws Exception {
        presenter.onItemUpdated(adapter.getMessageCount(), event.getMessage());
        RxBus.post(new CancelEvent());
    }

    private void refreshPresenter() {
        presenter.loadMessages();
    }

    /**
     * Returns true only for header positions: with 2 headers, positions 0 and 1 give true and 2
     * onward false. The result feeds the divider decoration's visibility provider in
     * onViewCreated.
     */
    private boolean shouldDrawDivider(int pos, RecyclerView parent) {
        return pos < adapter.getHeaderCount();
    }

    /**
     * dismissProgressBar stops the spinner and resets refreshing to false, so this method can
     * turn the spinner on again for the next load.
     */
    private void setRefreshingState() {
        // The refreshing check stops repeated showProgressBar calls from restarting the spinner
        // while a load is already showing it.
        if (swipeRefreshLayout != null && !refreshing) {
            refreshing = true;
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Arguments are an empty Bundle; the fragment needs no parameters.
     */
    public static MessageListFragment newInstance() {
        Bundle args = new Bundle();
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each subscription ends when the given lifecycle event occurs; onCreate passes ON_DESTROY, so
     * handlers stay active while the view is torn down and rebuilt.
     */
    private void subscribeEvents(CustomLifecycle.Event event) {
        RxBus.observeUntil(this, ReloadEvent.class, event).subscribe(this::onClearMessagesEvent);
        RxBus.observeUntil(this, ChangeMessageEvent.class, event).subscribe(this::onChangeMessage);
        RxBus.observeUntil(this, NewMessageEvent.class, event).subscribe(this::onNewMessage);
        RxBus.observeUntil(this, NewChatMessageEvent.class, event).subscribe(this::onNewChatMessage);
        RxBus.observeUntil(this, ReadAllMessagesEvent.class, event).subscribe(this::onReadAllMessages);
        RxBus.observeUntil(this, RemoveAllChatMessageEvent.class, event).subscribe(this::onRemoveAllChatMessages);
        RxBus.observeUntil(this, NameEvent.class, event).subscribe(this::onMarkAllReadEvent);
        RxBus.observeUntil(this, TextEvent.class, event).subscribe(this::onRemoveAllReadEvent);
    }

    public static void setNeedFetchMessages(boolean needFetch) {
        MessageListFragment.needFetchMessages = needFetch;
    }

    /**
     * Returns without showing anything when the fragment is detached or the anchor item is
     * missing.
     */
    private void showMoreMenu(MenuItem menuItem) {
        if (getContext() == null || menuItem == null || getActivity() == null) {
            return;
        }

        if (actionPopupMenu == null) {
            List<MenuItem2> list = new ArrayList<>();
            list.add(new MenuItem2("action_mark_all_read", R.drawable.ic_action_mark_present, getString(R.string.mark_all_read)));
            list.add(new MenuItem2("action_remove_all_read", R.drawable.ic_clear_gray, getString(R.string.remove_all_read)));
            // This fragment is the click listener, so picks arrive in onMenuItemClick.
            actionPopupMenu = new MenuPopupWindow(getActivity(), list, this);
        }

        actionPopupMenu.showAt(menuItem);
    }

    @Override
    public void onMessageLongClick(Message message) {
        // Stores the message in the presenter; the dialog actions in onClick pass no message of
        // their own.
        presenter.setCurrentMessage(message);
    }

    @Override
    public void showLoadError() {
        ToastUtils.showToastRes(R.string.message_load_error);
    }

    @Override
    public void showMessage(String message) {
        // The argument is a message id. If a loaded message has that id, it is marked read, its
        // unread count becomes 0 and its row is redrawn; otherwise nothing happens.
        if (adapter != null) {
            Message msg = adapter.findMessageById(message);
            if (msg != null) {
                msg.setRead(true);
                msg.setUnreadActivitiesCount(0);
                adapter.refreshMessage(msg);
            }
        }
    }

    @Override
    public void renderMessages(List<Message> messages) {

    }

    @Override
    public void onRefreshFailed() {
        // Updates the placeholder before showing the toast, so an empty list still shows the
        // placeholder after a failed refresh.
        updatePlaceHolder();
        onPrompt(R.string.refresh_failed);
    }

    @Override
    public void onMessageClick(Message message) {
        presenter.selectMessage(message);
    }

    @Override
    public void onMessageUpdated(Message message) {

        // Builds a custom dialog from the attachment layout, hiding the text, download and trash
        // parts and routing close and mute clicks to onClick.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.view_attachment, (ViewGroup) getView(), false);
        dialogView.findViewById(R.id.attachment_text).setVisibility(View.GONE);
        dialogView.findViewById(R.id.attachment_download).setVisibility(View.GONE);
        dialogView.findViewById(R.id.attachment_close).setOnClickListener(this);

        // The mute rows are only set up for group or private messages; for other messages they
        // keep the layout's defaults. Exactly one of show and hide is visible, chosen by isMute.
        if (MemberRepository.isGroupMessage(message) || MemberRepository.isPrivateMessage(message)) {
            dialogView.findViewById(R.id.mute_dialog_show).setVisibility(message.isMute() ? View.GONE : View.VISIBLE);
            dialogView.findViewById(R.id.mute_dialog_hide).setVisibility(message.isMute() ? View.VISIBLE : View.GONE);
            dialogView.findViewById(R.id.mute_dialog_show).setOnClickListener(this);
            dialogView.findViewById(R.id.mute_dialog_hide).setOnClickListener(this);
        }
        dialogView.findViewById(R.id.attachment_trash).setVisibility(View.GONE);
        Analytics.newEvent().putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_message)
                .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.a_method_mute)
                .putResource(com.lanvaza.todo.R.string.a_eprop_segment, R.string.a_msg_type_system)
                .track(R.string.a_event_modal_window);

        // Stored in the field so onActionStart can close it after the user picks an action.
        dialog = new MaterialDialog.Builder(getActivity())
                .customView(dialogView, false)
                .build();

        dialog.show();
    }

    @Override
    public void onActionStart() {
        // Closes the dialog stored by onMessageUpdated.
        dialog.dismiss();
    }

    @Override
    public void appendMessages(List<Message> messages) {
        // Hands the list to adapter.updateMessages, while updateMessages below calls
        // adapter.appendMessages; the two names are crossed between view and adapter.
        adapter.updateMessages(messages);
        scrollToTopIfNeeded();
        updatePlaceHolder();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // The footer, shown while more pages exist, is driven by the presenter's hasMore flag.
        adapter.setFooterShown(hasMore);
    }

    @Override
    public void onRequestFinished() {
        // Cancels notifications before the adapter marks everything read; see
        // markLoadedMessagesRead for why the order matters.
        markLoadedMessagesRead();
        adapter.markAllRead();
        scrollToTopIfNeeded();

        Analytics.newEvent()
                .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_message)
                .track(R.string.a_event_read_all);
    }

    @Override
    public void onSnoozed(Message message, SnoozeResponse snoozeResponse) {

    }

    @Override
    public void onMessageRead(Message message) {
        NotificationDispatcher.getInstance().cancelNotification(message);
    }

    @Override
    public void onMessageCompleted(Message message) {
        RxBus.post(new CancelEvent());
        if (adapter != null && placeHolder != null) {
            adapter.removeMessage(message);
            updatePlaceHolder();
        }
    }

    @Override
    public void onMessageMarked(Message message) {

    }

    @Override
    public void onMessageChanged(Message message) {
        // Read state and title feed the analytics event before the chat detail screen opens.
        final int categoryResId = message.isRead()
                ? R.string.a_msg_category_read
                : R.string.a_msg_category_unread;
        final int titleRes = getMessageTitleRes(message);

        Analytics.newEvent()
                .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_message_detail)
                .putResource(R.string.a_eprop_msg_title, titleRes)
                .putResource(com.lanvaza.todo.R.string.a_eprop_category, categoryResId)
                .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.a_method_swipe)
                .track(R.string.a_event_swipe);

        // Opens the chat detail screen with the message under the "data_obj" extra and request
        // code 1024.
        Intent intent = new Intent(getActivity(), ChatDetailActivity.class);
        intent.putExtra("data_obj", message);
        startActivityForResult(intent, 1024);
    }

    @Override
    public int getCurrentPage() {
        // Reports the number of loaded messages, or 0 before the adapter exists.
        return adapter == null ? 0 : adapter.getMessageCount();
    }

    @Override
    public void dismissProgressBar() {
        // Clears the flag even if the layout is gone, so a later setRefreshingState can show the
        // spinner again.
        refreshing = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void updatePlaceHolder() {
        // The placeholder is visible exactly when the adapter holds 0 messages; both adapter and
        // placeHolder must already exist.
        if (adapter.getMessageCount() == 0) {
            placeHolder.setVisibility(View.VISIBLE);
        } else {
            placeHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean hasExtraToolBarPart() {
        return false;
    }

    @Override
    public String getHostId() {
        return null;
    }

    @Override
    public void hideLoadingMore() {
        // Drops read messages from the adapter, then refreshes the top position and placeholder
        // before the toast.
        adapter.removeReadMessages();
        scrollToTopIfNeeded();
        updatePlaceHolder();
        ToastUtils.showToastRes(R.string.remove_count_read_message_hint);

        Analytics.newEvent()
                .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_message_detail)
                .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.a_method_swipe)
                .track(R.string.a_event_navigation_button);
    }

    @Override
    public void showLoadMoreError() {
        ToastUtils.showToastRes(R.string.message_load_more_failed);
    }

    @Override
    public void initViews2() {
        // scrollController is created in onCreate, so this must run after it.
        scrollController.start();
    }

    @Override
    protected void onBindToolBarTitleView(View headView) {
        ((TextView) headView.findViewById(R.id.toolbar_title)).setText(R.string.title_tab_message);

        ImageView muteIcon = headView.findViewById(R.id.iv_mute);
        // Tapping the mute icon opens the dialog built in showMuteDialog.
        muteIcon.setOnClickListener(this::showMuteDialog);

        NotificationStateHolder holder = NotificationStateHolder.INSTANCE;
        // Observers are bound to this fragment's lifecycle. The icon is activated only for a TRUE
        // value; null and false both deactivate it.
        holder.getNotificationsEnabled().observe(this, muted -> muteIcon.setActivated(Boolean.TRUE.equals(muted)));
        // A second LiveData, getWebOnline, controls the icon's visibility through updateMuteIcon.
        holder.getWebOnline().observe(this, muted -> updateMuteIcon(muteIcon, muted));
    }

    @Override
    protected View onCreateToolBarTitleView(ViewGroup container) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.view_toolbar_title_message, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view fields are assigned here; placeHolder comes from a different resource package
        // than the other views.
        View root = inflater.inflate(R.layout.fragment_message, container, false);
        swipeRefreshLayout = root.findViewById(R.id.swipe_container);
        recyclerView = root.findViewById(R.id.recycler);
        placeHolder = root.findViewById(com.lanvaza.todo.R.id.place_holder);
        chatEntryView = root.findViewById(R.id.chat_entry);

        if (savedInstanceState != null) {
            // After recreation the shared flag is restored from saved state, defaulting to false
            // when the key is missing.
            needFetchMessages = savedInstanceState.getBoolean("NeedFetchMessages", false);
        }

        return root;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Create-chat opens the chat detail screen; the more-actions item anchors the popup; any
        // other id returns false so other handlers can take it.
        if (id == R.id.menu_create_chat) {
            ActivityNavigator.startFragmentActivity(this, ChatDetailActivity.class);
            return true;
        } else if (id == com.lanvaza.todo.R.id.menu_more_actions) {
            showMoreMenu(item);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Both actions are forced visible whenever the menu contains them.
        MenuItem moreAction = menu.findItem(com.lanvaza.todo.R.id.menu_more_actions);
        if (moreAction != null) {
            moreAction.setVisible(true);
        }
        MenuItem createChatAction = menu.findItem(R.id.menu_create_chat);
        if (createChatAction != null) {
            createChatAction.setVisible(true);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPrompt(int msg) {
        ToastUtils.showToastRes(msg);
    }

    @Override
    public void onRefresh() {
        // The swipe gesture asks the presenter to refresh; the spinner is then driven by
        // showProgressBar and dismissProgressBar.
        presenter.refreshMessages();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume queues a load on an executor tied to this lifecycle, configured with STARTED
        // and NO_EARLIER_THAN.
        ExecutorProvider.create(
                this,
                Lifecycle.State.STARTED,
                LifecycleAwareExecutor.FilterMethod.NO_EARLIER_THAN)
                .execute(this::refreshPresenter);

        if (needFetchMessages) {
            needFetchMessages = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the shared flag under the same key onCreateView reads back.
        outState.putBoolean("NeedFetchMessages", needFetchMessages);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        chatEntryView.setOnClickListener(this);

        if (adapter == null) {
            // The adapter is reused if it survived a view recreation, but a new layout manager is
            // attached each time.
            adapter = new MessageAdapter(getActivity(), this);
        }
        layoutManager = new LinearLayoutManagerWithSmoothScroller(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Dividers use the decoration library's builder; shouldDrawDivider decides per position,
        // and the last row also gets a divider.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider((pos, view1) -> shouldDrawDivider(pos, view1))
                .showLastDivider()
                .build());

        registerForContextMenu(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (swipeRefreshLayout != null) {
                    // Pull-to-refresh is enabled only while the list cannot scroll further up, so
                    // the gesture only starts refreshes from the top.
                    swipeRefreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll callback that finds no more content below asks the presenter to
                // refresh if idle; repeats while at the bottom are left to the presenter's idle
                // check.
                if (!recyclerView.canScrollVertically(1)) {
                    presenter.refreshIfIdle();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor(getContext()));
    }

    @Override
    public void onMessageRemoved(Message message) {
        // A removal only refreshes the row in the adapter; the item is not taken out here.
        adapter.refreshMessage(message);
        scrollToTopIfNeeded();
    }

    @Override
    public void updateMessages(List<Message> messages) {
        adapter.appendMessages(messages);
        scrollToTopIfNeeded();
        updatePlaceHolder();
    }

    @Override
    public void showProgressBar() {
        if (swipeRefreshLayout != null) {
            // Posted to the layout's queue, so the refreshing flag and spinner change on a later
            // pass of the main thread.
            swipeRefreshLayout.post(this::setRefreshingState);
        }
    }

    @Override
    public void onMenuItemClick(MenuItem2 menuItem, int position) {
        // Menu picks are posted as events rather than calling the presenter; this fragment's
        // subscriptions handle them, and so does any other subscriber to those event types.
        switch (menuItem.getMenuId()) {
            case "action_mark_all_read":
                Analytics.newEvent()
                        .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_message)
                        .track(R.string.a_event_read_all);
                RxBus.post(new NameEvent("private"));
                break;
            case "action_remove_all_read":
                Analytics.newEvent()
                        .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_message)
                        .track(R.string.a_event_remove_all_read);

                RxBus.post(new TextEvent("private"));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Shared by the chat entry view and the dialog buttons, so the branch is chosen by view
        // id; ids not listed do nothing.
        if (v.getId() == R.id.attachment_close) {
            Analytics.newEvent()
                    .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_message)
                    .track(R.string.a_event_cancel);

            presenter.removeMessage();
        } else if (v.getId() == R.id.chat_entry) {
            ActivityNavigator.startActivity(getActivity(), ChatDetailActivity.class);
        } else if (v.getId() == R.id.mute_dialog_show) {
            // The show row calls toggleMute(true) and the hide row calls toggleMute(false).
            presenter.toggleMute(true);
        } else if (v.getId() == R.id.mute_dialog_hide) {
            presenter.toggleMute(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built here so it exists before onViewCreated's scroll listener and
        // onResume use it.
        setHasOptionsMenu(true);
        presenter = new MessageInboxPresenter(new MessageLogic(), new MemberRepository());
        presenter.setView(MessageListFragment.this);

        // Bound to this fragment, so the observer goes away with it.
        NotificationStateHolder.INSTANCE.getMuteChanged()
                .observe(this, MessageListFragment::showMuteToast);

        // The detector's callbacks act on recyclerView and adapter only when both exist, since it
        // is created before any view.
        scrollController = new SequenceDetector(new SequenceDetector.SequenceListener() {
            @Override
            public void onPatternMatched() {
                if (recyclerView != null) {
                    // A matched pattern scrolls back to the top.
                    recyclerView.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onPatternReset() {
                if (adapter == null || recyclerView == null) {
                    return;
                }

                int headerCount = adapter.getHeaderCount();
                // True means the list can still scroll down, i.e. it is not at the bottom.
                boolean lastVisible = MessageListFragment.this.recyclerView.canScrollVertically(1);
                if (lastVisible) {
                    // step 1 calculate next Unread
                    int current = MessageListFragment.this.layoutManager.findFirstVisibleItemPosition() - headerCount;

                    // current excludes headers: with 1 header and first visible adapter position
                    // 5, current is 4. If findNextUnread returns 7, the list scrolls to 8 and 7 is
                    // remembered.
                    int nextUnread = adapter.findNextUnread(current, adapter.getMessages());

                    // step 2 scroll to it and remember the position
                    if (nextUnread >= 0) {
                        MessageListFragment.this.recyclerView.smoothScrollToPosition(nextUnread + headerCount);
                        pendingScrollPosition = nextUnread;
                    }
                } else {
                    // at the bottom: continue from the last position scrolled to
                    int nextUnread = adapter.findNextUnread(pendingScrollPosition, adapter.getMessages());

                    // The result is stored even when negative, so a failed search resets the
                    // remembered position; a negative value skips the scroll.
                    pendingScrollPosition = nextUnread;
                    if (pendingScrollPosition >= 0) {
                        MessageListFragment.this.recyclerView.smoothScrollToPosition(pendingScrollPosition + headerCount);
                    }
                }
            }
        });

        // Subscribed last, after the presenter and adapter-free state exist, and kept until
        // ON_DESTROY.
        subscribeEvents(CustomLifecycle.Event.ON_DESTROY);
    }

    @Override
    public NotificationHost.NotificationHostType getHostType() {
        // Identifies this host to notification handling as the chat tab.
        return NotificationHost.NotificationHostType.CHAT_TAB;
    }

}
