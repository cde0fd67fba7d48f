/*
 * Shows the chat conversation list in a pull-to-refresh RecyclerView and acts as the view for a
 * ChatPresenter. Taps, menu choices and event-bus events go to the presenter, which calls back
 * into the view methods here (showMessages, appendMessages, updateMessage, onMarkAllReadSuccess
 * and the rest) to change the adapter and placeholder. The presenter and bus subscriptions are set
 * up in onCreate and last until destroy, while the views are bound later in onCreateView and
 * onViewCreated. The toolbar title holds a push-notification switch driven by LiveData from
 * NtfHelper. Bulk actions from the overflow popup are posted as "private" bus events, and this
 * fragment's own subscriptions handle them.
 */
package com.lanvaza.lanvaza.chat;

import android.content.Context;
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

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.app.notification.NotificationHost;
import com.lanvaza.logic.HeaderIdChecker;
import com.lanvaza.logic.ReminderRules;
import com.lanvaza.model.Message;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.response.SnoozeResponse;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.event.DeleteAllReadMessagesEvent;
import com.lanvaza.lanvaza.common.event.MarkAllReadEvent;
import com.lanvaza.lanvaza.common.event.RefreshUnreadCountEvent;
import com.lanvaza.lanvaza.common.event.SyncMessagesEvent;
import com.lanvaza.lanvaza.executor.LifecycleAwareExecutor;
import com.lanvaza.lanvaza.executor.LifecycleExecutorProvider;
import com.lanvaza.lanvaza.inbox.MessageView;
import com.lanvaza.lanvaza.message.MessageReadHandler;
import com.lanvaza.lanvaza.notifications.push.NtfHelper;
import com.lanvaza.lanvaza.snapper.event.ChangeMessageEvent;
import com.lanvaza.lanvaza.snapper.event.NewChatMessageEvent;
import com.lanvaza.lanvaza.snapper.event.NewMessageEvent;
import com.lanvaza.lanvaza.snapper.event.ReadAllMessagesEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveAllChatMessageEvent;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.CalendarPresenterHelper;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.widget.LinearLayoutManagerWithSmoothScroller;
import app.util.ThemeUtils;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.util.widget.fragment.ToolbarFragment;
import com.lanvaza.util.widget.popup.ActionItem;
import com.lanvaza.util.widget.popup.ActionItemAdapter.ToolBarTitleListener;
import com.lanvaza.util.widget.popup.ActionPopupMenu;
import com.lanvaza.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's MessageView, the adapter's click listener, a notification host for the
 * chat tab and the listener for the overflow popup.
 */
public class ChatMessageFragment extends ToolbarFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, NotificationHost, ChatAdapter.MessageActionListener, MessageView, ToolBarTitleListener {

    @BindView(R.id.message_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(com.lanvaza.todo.R.id.place_holder)
    View place_holder;
    @BindView(R.id.send_message)
    TextView sendMessage;
    /**
     * Replaced on each onViewCreated; scrollToNextUnread reads the first visible position from it.
     */
    LinearLayoutManager layoutManager;
    ToolBarTitleListener emptyListener = new ToolBarTitleListener() {
        @Override
        public void onActionItemClick(ActionItem item, int position) {

        }
    };

    private ChatPresenter presenter;
    private ChatAdapter adapter;
    /**
     * Set while the refresh spinner is shown, so repeated showProgressBar calls turn it on only
     * once until dismissProgressBar clears the flag.
     */
    private boolean refreshing;
    private CalendarPresenterHelper scrollHelper;
    /**
     * Holds the last long-press menu so dismissMenuDialog can close it once the presenter has
     * acted.
     */
    private MaterialDialog optionsDialog;

    /**
     * Built on first use in showMoreActions and reused after that.
     */
    ActionPopupMenu moreActionsMenu;
    /**
     * Message index, not counting headers, of the last unread message jumped to; -1 until the
     * first jump.
     */
    private int scrollTarget = -1;
    /**
     * Static, so one value is shared by every instance; it is also written to and read back from
     * saved instance state.
     */
    private static boolean needFetchMessages;

    /**
     * The arguments Bundle is empty; the fragment takes no parameters.
     */
    public static ChatMessageFragment newInstance() {
        Bundle bundle = new Bundle();
        ChatMessageFragment instance = new ChatMessageFragment();
        instance.setArguments(bundle);
        return instance;
    }

    public static void setNeedFetchMessages(boolean needFetchMessages) {
        ChatMessageFragment.needFetchMessages = needFetchMessages;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The presenter is created and attached here rather than with the view, so it survives
        // view re-creation for the fragment's whole life.
        presenter = new ChatPresenter(new ReminderRules(), new HeaderIdChecker());
        presenter.attachView(this);

        // Bound to this fragment, so the observer goes away with it.
        NtfHelper.getPushChangeResult().observe(this, ChatMessageFragment::showPushToast);

        // These callbacks run from scrollHelper.handleClick, which onTabReselected triggers.
        scrollHelper = new CalendarPresenterHelper(new CalendarPresenterHelper.PendingActionCallback() {
            @Override
            public void scrollToTop() {
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
            }

            @Override
            public void scrollToNextUnread() {
                if (adapter == null || recyclerView == null) {
                    return;
                }
                int headerCount = adapter.getHeaderCount();
                // The list can still scroll down, so the search starts from the first visible row,
                // moved from adapter positions to message indexes.
                if (recyclerView.canScrollVertically(1)) {
                    // Example: with 1 header and the first visible adapter position at 5, pos is
                    // 4; if the next unread is at index 7, the list scrolls to adapter position 8
                    // and scrollTarget becomes 7.
                    int pos = layoutManager.findFirstVisibleItemPosition() - headerCount;
                    int next = adapter.findNextUnread(pos, adapter.getMessages());
                    if (next >= 0) {
                        recyclerView.smoothScrollToPosition(headerCount + next);
                        scrollTarget = next;
                    }
                } else {
                    // At the bottom of the list: continue from the last target instead of the visible position
                    scrollTarget = adapter.findNextUnread(scrollTarget, adapter.getMessages());
                    if (scrollTarget >= 0) {
                        recyclerView.smoothScrollToPosition(scrollTarget + headerCount);
                    }
                }
            }
        });
        subscribeEvents(CustomLifecycle.Event.ON_DESTROY);
    }

    /**
     * A null value means no result has been posted yet, so no toast; true shows the
     * restore-success text and false the cancel-success text.
     */
    private static void showPushToast(Boolean isSet) {
        if (isSet == null) return;

        ToastUtils.show(isSet
                ? R.string.restore_mobile_push_suc
                : R.string.cancle_mobile_push_suc
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chat_message, container, false);
        ButterKnifeBind(this, rootView);
        // Restores the static flag after process death; the key must match the one written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            needFetchMessages = savedInstanceState.getBoolean("NeedFetchMessages", false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sendMessage.setOnClickListener(this);
        // The adapter is kept across view re-creation so loaded messages stay, while the layout
        // manager and RecyclerView wiring are redone for the new view.
        if (adapter == null) {
            adapter = new ChatAdapter(getActivity(), this);
        }
        layoutManager = new LinearLayoutManagerWithSmoothScroller(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Dividers are hidden for header rows through isHeaderPosition and are also drawn after
        // the last item.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) this::isHeaderPosition)
                .showLastDivider().build());
        registerForContextMenu(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (refreshLayout != null) {
                    // Pull-to-refresh is enabled only when the list cannot scroll further up, so a
                    // downward drag mid-list scrolls instead of refreshing.
                    refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any scroll callback that finds the list at its bottom asks the presenter for the
                // next page.
                if (!recyclerView.canScrollVertically(1)) {
                    presenter.loadMore();
                }
            }
        });

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getRefreshColors(getContext()));
    }

    /**
     * Header rows take the first getHeaderCount adapter positions; with 2 headers, positions 0 and
     * 1 count as headers.
     */
    private boolean isHeaderPosition(int position, RecyclerView parent) {
        return position < adapter.getHeaderCount();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Both toolbar actions are forced visible each time the menu is prepared.
        MenuItem moreActionsItem = menu.findItem(R.id.menu_more_actions);
        if (moreActionsItem != null) {
            moreActionsItem.setVisible(true);
        }
        MenuItem createItem = menu.findItem(R.id.menu_create);
        if (createItem != null) {
            createItem.setVisible(true);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_create:
                ActivityNavigator.start(this, ChatDetailActivity.class);
                return true;
            case R.id.menu_more_actions:
                showMoreActions(item);
                return true;
        }
        // Returning false for other ids lets other handlers deal with them.
        return false;
    }

    private void showMoreActions(MenuItem item) {
        // Returns early when detached, because the popup needs both the context and the activity.
        if (getContext() == null || item == null || getActivity() == null) return;

        if (moreActionsMenu == null) {
            // The ids given here are the ones onActionItemClick switches on.
            List<ActionItem> actionItems = new ArrayList<>();
            actionItems.add(new ActionItem("action_mark_all_read",
                    R.drawable.icon_double_check,
                    getString(R.string.mark_all_messages_read))
            );
            actionItems.add(new ActionItem("action_remove_all_read",
                    R.drawable.ic_delete,
                    getString(R.string.remove_all_read_messages))
            );
            moreActionsMenu = new ActionPopupMenu(getActivity(), actionItems, this);
        }
        moreActionsMenu.show(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onBindToolBarTitleView(View titleView) {
        ((TextView) titleView.findViewById(R.id.tvInboxTitle)).setText(R.string.chat);

        ImageView pushStateIcon = titleView.findViewById(R.id.ivPushState);
        pushStateIcon.setOnClickListener(this::showPushStateDialog);

        // Bound to this fragment's lifecycle, like the observer in onCreate.
        NtfHelper.getPushEnabled().observe(this, pushStateIcon::setActivated);
        NtfHelper.getPushSwitchVisible().observe(this, visible -> updatePushIcon(pushStateIcon, visible));
    }

    private void showPushStateDialog(View v) {
        // No dialog is shown until the push state is known; the positive button text offers the
        // opposite of the current state.
        Boolean pushEnabled = NtfHelper.getPushEnabled().getValue();
        if (pushEnabled == null) return;

        new MaterialDialog.Builder(requireActivity())
                .title(requireActivity().getResources().getString(R.string.remind))
                .content(requireActivity().getResources().getString(R.string.login_web))
                .positiveText(pushEnabled
                        ? requireActivity().getResources().getString(R.string.cancle_mobile_push)
                        : requireActivity().getResources().getString(R.string.restore_mobile_push))
                .negativeText(requireActivity().getResources().getString(R.string.cancel))
                .onPositive((dialog, which) -> togglePushState(pushEnabled, dialog, which))
                .build().show();
    }

    /**
     * Writes the inverse of the push state captured when the dialog was built; the dialog and
     * action arguments are not used.
     */
    private static void togglePushState(Boolean pushEnabled, MaterialDialog dialog, DialogAction which) {
        NtfHelper.setPushEnabled(!pushEnabled);
    }

    private static void updatePushIcon(ImageView v, Boolean visible) {
        // A null visibility value is treated the same as false: the icon is hidden.
        if (visible == null) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected View onCreateToolBarTitleView(ViewGroup parent) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.item_inbox_toolbar, parent, false);
    }

    @Override
    public void showProgressBar() {
        if (refreshLayout != null) {
            // Posted to the layout so the spinner is set after any pending layout pass; the
            // refreshing flag drops duplicate requests.
            refreshLayout.post(this::showRefreshingIndicator);
        }
    }

    private void showRefreshingIndicator() {
        if (refreshLayout != null && !refreshing) {
            refreshing = true;
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void dismissProgressBar() {
        // Clearing the flag lets the next showProgressBar show the spinner again.
        refreshing = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads messages on every resume through an executor tied to this fragment and the
        // STARTED state.
        LifecycleExecutorProvider.create(this, Lifecycle.State.STARTED, LifecycleAwareExecutor.FilterMethod.NO_EARLIER_THAN).execute(() -> loadMessages());

        if (needFetchMessages) {
            needFetchMessages = false;
        }
    }

    private void loadMessages() {
        presenter.loadMessages();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the static flag across process death; onCreateView reads it back under the same
        // key.
        outState.putBoolean("NeedFetchMessages", needFetchMessages);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showToast(int textRes) {
        ToastUtils.show(textRes);
    }

    @Override
    public void showMessages(List<Message> messages) {
        // Replaces the whole list, while appendMessages adds a page; both then refresh the
        // empty-state placeholder.
        adapter.setMessages(messages);
        scrollToTopIfAtTop();
        updatePlaceHolder();
    }

    @Override
    public void appendMessages(List<Message> messages) {
        adapter.addMessages(messages);
        scrollToTopIfAtTop();
        updatePlaceHolder();
    }

    public void updatePlaceHolder() {
        // The placeholder is shown only when the adapter holds zero messages.
        if (adapter.getMessageCount() == 0) {
            place_holder.setVisibility(View.VISIBLE);
        } else {
            place_holder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMessagesFailed() {
        updatePlaceHolder();
        showToast(R.string.load_inbox_msg_failed);
    }

    @Override
    public void markMessageRead(String id) {
        if (adapter != null) {
            Message message = adapter.findMessage(id);
            if (message != null) {
                message.setRead(true);
                message.setUnreadActivitiesCount(0);
                adapter.updateMessage(message);
            }
        }
    }

    @Override
    public void onMessageRead(Message message) {
        MessageReadHandler.getInstance().handleRead(message);
    }

    @Override
    public void dismissMenuDialog() {
        optionsDialog.dismiss();
    }

    @Override
    public void openChat(Message record) {
        // Analytics category comes from the message's read state before the chat opens.
        int msgType = !record.isRead() ? R.string.a_category_unread : R.string.a_category_read;
        int segmentType = getMessageTypeResId(record);
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chat)
                .putProperty(R.string.a_eprop_type, segmentType)
                .putProperty(R.string.a_eprop_category, msgType)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_begin_to_chat);
        // The message is passed to the detail screen under "data_obj" and started for a result
        // with request code 1024.
        Intent intent = new Intent(getActivity(), ChatDetailActivity.class);
        intent.putExtra("data_obj", record);
        startActivityForResult(intent, 1024);
    }

    /**
     * Checks in order project id, group id, then creator id, and the first non-empty one wins; a
     * message with both a project and a group id is tracked as a project, and one with none of
     * them falls through to the last type.
     */
    private int getMessageTypeResId(Message record) {
        Message.Project project = record.getProject();
        if (project != null && !TextUtils.isEmpty(project.get_id())) {
            return R.string.a_control_project;
        }

        Message.Group group = record.getGroup();
        if (group != null && !TextUtils.isEmpty(group.get_id())) {
            return R.string.a_type_group;
        }

        SimpleUser creator = record.getCreator();
        if (creator != null && !TextUtils.isEmpty(creator.get_id())) {
            return R.string.a_segment_private;
        }

        return R.string.a_control_group;
    }

    @Override
    public void showMessageMenu(Message message) {
        // Snooze and mark-read rows are always hidden in this menu; the mute rows are wired only
        // for project or group messages, and isMute decides which one of the two is visible.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_inbox_menu, (ViewGroup) getView(), false);
        view.findViewById(R.id.snooze_layout).setVisibility(View.GONE);
        view.findViewById(R.id.cancel_snooze_layout).setVisibility(View.GONE);
        view.findViewById(R.id.delete_layout).setOnClickListener(this);
        if (HeaderIdChecker.isProjectMessage(message) || HeaderIdChecker.isGroupMessage(message)) {
            view.findViewById(R.id.mute_layout).setVisibility(message.isMute() ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.cancel_mute_layout).setVisibility(message.isMute() ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.mute_layout).setOnClickListener(this);
            view.findViewById(R.id.cancel_mute_layout).setOnClickListener(this);
        }
        view.findViewById(R.id.mark_read_layout).setVisibility(View.GONE);

        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chats)
                .putProperty(R.string.a_eprop_method, R.string.a_method_long_click)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_chat)
                .track(R.string.a_event_open_dialog_menu);

        // Stored in optionsDialog so dismissMenuDialog can close it after the delete or mute click
        // is handled.
        optionsDialog = new MaterialDialog.Builder(getActivity()).customView(view, false).build();
        optionsDialog.show();
    }

    @Override
    public void onMessageDeleted(Message message) {
        // The unread-count refresh is posted even when the view is gone; the list is changed only
        // while the adapter and placeholder exist.
        EventBus.post(new RefreshUnreadCountEvent());
        if (adapter != null && place_holder != null) {
            adapter.removeMessage(message);
            updatePlaceHolder();
        }
    }

    @Override
    public void onMarkAllReadSuccess() {
        // Must run before adapter.markAllRead, because it picks out the unread messages by their
        // isRead flag, which markAllRead sets on every message.
        markUnreadMessagesRead();
        adapter.markAllRead();
        scrollToTopIfAtTop();
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chats).track(R.string.a_event_mark_all_as_read);
    }

    @Override
    public void onMarkAllReadFailed() {
        ToastUtils.show(R.string.mark_msg_read_failed);
    }

    @Override
    public void onDeleteAllReadSuccess() {
        // Removes read items locally, then updates the placeholder since the list may now be
        // empty.
        adapter.removeReadMessages();
        scrollToTopIfAtTop();
        updatePlaceHolder();
        ToastUtils.show(R.string.delete_inbox_msg_suc);
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chat)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_deleted_all_read_msg);
    }

    @Override
    public void onDeleteAllReadFailed() {
        ToastUtils.show(R.string.delete_inbox_msg_failed);
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    /**
     * All eight subscriptions end at the given lifecycle event, which onCreate sets to ON_DESTROY.
     */
    private void subscribeEvents(CustomLifecycle.Event endEvent) {
        EventBus.observe(this, SyncMessagesEvent.class, endEvent).subscribe(this::onSyncEvent);
        EventBus.observe(this, ChangeMessageEvent.class, endEvent).subscribe(this::onChangeMessage);
        EventBus.observe(this, NewMessageEvent.class, endEvent).subscribe(this::onNewMessage);
        EventBus.observe(this, NewChatMessageEvent.class, endEvent).subscribe(this::onNewChatMessage);
        EventBus.observe(this, ReadAllMessagesEvent.class, endEvent).subscribe(this::onReadAllMessages);
        EventBus.observe(this, RemoveAllChatMessageEvent.class, endEvent).subscribe(this::onRemoveAllChatMessages);
        EventBus.observe(this, MarkAllReadEvent.class, endEvent).subscribe(this::onMarkAllReadEvent);
        EventBus.observe(this, DeleteAllReadMessagesEvent.class, endEvent).subscribe(this::onDeleteAllReadEvent);
    }

    private void onSyncEvent(SyncMessagesEvent event) throws Exception {
        presenter.syncMessages();
        // A sync counts as the pending fetch, so the shared flag is cleared.
        ChatMessageFragment.setNeedFetchMessages(false);
    }

    private void onChangeMessage(ChangeMessageEvent event) throws Exception {
        // The current message count is passed along with the changed message, and the unread badge
        // is refreshed afterward.
        presenter.onMessageChanged(adapter.getMessageCount(), event.getMessage());
        EventBus.post(new RefreshUnreadCountEvent());
    }

    private void onNewMessage(NewMessageEvent event) throws Exception {
        presenter.onNewMessage(adapter.getMessageCount(), event.getMessage());
        EventBus.post(new RefreshUnreadCountEvent());
    }

    private void onNewChatMessage(NewChatMessageEvent event) throws Exception {
        presenter.onNewMessage(adapter.getMessageCount(), event.getMessage());
        EventBus.post(new RefreshUnreadCountEvent());
    }

    private void onReadAllMessages(ReadAllMessagesEvent event) throws Exception {
        // Only events of type "private" are handled; any other type is ignored.
        if ("private".equals(event.type)) {
            presenter.onAllMessagesRead();
            EventBus.post(new RefreshUnreadCountEvent());
        }
    }

    private void onRemoveAllChatMessages(RemoveAllChatMessageEvent event) throws Exception {
        // Unlike the handlers around it, this one acts on every event with no type check.
        presenter.onAllReadMessagesRemoved();
    }

    private void onMarkAllReadEvent(MarkAllReadEvent event) throws Exception {
        // The overflow popup posts this event with type "private", so it comes back here and
        // reaches the presenter.
        if ("private".equals(event.type)) {
            presenter.markAllMessagesRead();
            EventBus.post(new RefreshUnreadCountEvent());
        }
    }

    private void onDeleteAllReadEvent(DeleteAllReadMessagesEvent event) throws Exception {
        if ("private".equals(event.type)) {
            presenter.deleteAllReadMessages();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: delete and mute come from the long-press dialog, send_message
        // from the compose button.
        if (v.getId() == R.id.delete_layout) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chats).track(R.string.a_event_delete_chat);
            presenter.deleteMessage();
        } else if (v.getId() == R.id.send_message) {
            ActivityNavigator.start((Context) getActivity(), ChatDetailActivity.class);
        } else if (v.getId() == R.id.mute_layout) {
            presenter.setMute(true);
        } else if (v.getId() == R.id.cancel_mute_layout) {
            presenter.setMute(false);
        }
    }

    @Override
    public void onMessageClick(Message message) {
        presenter.onMessageClick(message);
    }

    @Override
    public void onMessageLongClick(Message message) {
        presenter.onMessageLongClick(message);
    }

    private void markUnreadMessagesRead() {
        // Passes each still-unread message to MessageReadHandler one at a time; read ones are
        // skipped.
        for (Message message : adapter.getMessages()) {
            if (!message.isRead()) {
                MessageReadHandler.getInstance().handleRead(message);
            }
        }
    }

    @Override
    public void onTabReselected() {
        // scrollHelper decides between scrolling to the top and jumping to the next unread
        // message.
        scrollHelper.handleClick();
    }

    @Override
    public void updateMessage(Message message) {
        adapter.updateMessage(message);
        scrollToTopIfAtTop();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        adapter.setHasMore(hasMore);
    }

    @Deprecated
    private void scrollToTopIfAtTop() {
        if (recyclerView != null
                && recyclerView.getAdapter() != null
                && !recyclerView.canScrollVertically(-1)) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public boolean hasExtraToolBarPart() {
        return false;
    }

    @Override
    public int getUnreadCount() {
        // Reports 0 until the adapter has been created in onViewCreated.
        return adapter == null ? 0 : adapter.getUnreadCount();
    }

    @Override
    public NotificationHostType getNotificationHostType() {
        return NotificationHostType.CHAT_TAB;
    }

    /**
     * Snooze callbacks do nothing on this screen, and showMessageMenu hides the snooze rows.
     */
    @Override
    public void onSnoozeCanceled(Message message) {

    }

    @Override
    public void showSnoozedMessages(List<Message> messages) {

    }

    @Override
    public void onMessageSnoozed(Message message, SnoozeResponse snoozeResponse) {

    }

    @Override
    public void onActionItemClick(ActionItem item, int position) {
        // The ids match those built in showMoreActions; each case logs analytics and posts a
        // "private" event that this fragment's own subscription picks up.
        switch (item.getId()) {
            case "action_mark_all_read":
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chats).track(R.string.a_event_mark_all_as_read);
                EventBus.post(new MarkAllReadEvent("private"));
                break;
            case "action_remove_all_read":
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chats).track(R.string.a_event_delete_all_read_msg);
                EventBus.post(new DeleteAllReadMessagesEvent("private"));
                break;
            default:
        }
    }

    @Override
    public String getScreenName() {
        // Returns null for the screen name.
        return null;
    }
}
