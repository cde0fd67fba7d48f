/*
 * Shows one inbox segment (mentions, unread or normal, chosen by the VIEW_MODE argument) as a list
 * and acts as the view for the InboxPresenter it creates in onCreate. The presenter loads pages
 * and calls back into the render, update and append methods, which change the adapter and then
 * call updateEmptyState to switch between the list and a placeholder that matches the mode. RxBus
 * events, subscribed from onCreate until destruction, trigger reloads, removals and read-all
 * handling. A long press opens an action dialog whose buttons go through onClick to mark done,
 * snooze or mark read. The static autoLoadEnabled flag is shared by every instance and controls
 * automatic fetching.
 */
package com.lanvaza.lanvaza.inbox;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.lanvaza.model.Message;
import com.lanvaza.model.response.SnoozeResponse;
import com.lanvaza.lanvaza.common.event.MessageEvent;
import com.lanvaza.lanvaza.common.event.TextEvent;
import com.lanvaza.lanvaza.common.event.DelayEvent;
import com.lanvaza.lanvaza.common.event.NameEvent;
import com.lanvaza.lanvaza.executor.ExecutorProvider;
import com.lanvaza.lanvaza.executor.LifecycleAwareExecutor;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.snapper.event.ChangeMessageEvent;
import com.lanvaza.lanvaza.snapper.event.NewMessageEvent;
import com.lanvaza.lanvaza.snapper.event.ReadAllMessagesEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveAllNormalMessageEvent;
import com.lanvaza.todo.R;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ToastUtils;

import app.common.Analytics;
import app.common.AttentionListPresenter;


import com.lanvaza.lanvaza.notifications.MessageFragment;
import app.notification.PushRuleDialogFragment;

import app.notification3.NotificationDispatcher;

import app.rxbus.RxBus;

import app.schedulers.AppSchedulers;

import app.util.DateFormatUtils;

import io.reactivex.Observable;

import java.util.List;

public class InboxFragment extends MessageFragment {
    private InboxPresenter presenter;
    TextView titleView;
    TextView descriptionView;
    private MaterialDialog actionDialog;
    /**
     * Static, so one value is shared by every InboxFragment instance; fetchMessages and
     * setAutoLoadEnabled write it and shouldFetchMessages reads it.
     */
    private static boolean autoLoadEnabled = true;

    /**
     * The mode is stored as its getName() string and read back in onCreate with ViewMode.valueOf,
     * so getName() must return the constant's exact name or valueOf throws
     * IllegalArgumentException.
     */
    public static InboxFragment newInstance(MessageView.ViewMode viewMode) {
        Bundle args = new Bundle();
        args.putString("VIEW_MODE", viewMode.getName());
        InboxFragment fragment = new InboxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before the adapter is built below, because getSegmentType
        // switches on presenter.viewMode; without arguments the mode stays at the presenter's
        // default, NORMAL.
        presenter = new InboxPresenter();
        presenter.setView(this);
        Bundle args = getArguments();
        if (args != null) {
            String viewModeStr = args.getString("VIEW_MODE", MessageView.ViewMode.NORMAL.getName());
            presenter.viewMode = MessageView.ViewMode.valueOf(viewModeStr);
        }
        adapter = new MessageAdapter(getActivity(), getSegmentType());
        // Subscriptions last until ON_DESTROY rather than a view event, so bus events keep
        // arriving while the fragment is hidden.
        bindBusEvents(CustomLifecycle.Event.ON_DESTROY);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the spinner is turned on and the presenter
        // reloads the first page; renderMessages turns the spinner off.
        if (!hidden) {
            refreshLayout.setRefreshing(true);
            getMessageController().refreshMessages();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_message;
    }

    @Override
    protected MessageListPresenter getMessageController() {
        return presenter;
    }

    @Override
    protected int getSegmentType() {
        switch (presenter.viewMode) {
            case AT_ME:
                return 6;
            case UNREAD:
                return 5;
            case NORMAL:
                return 3;
            default:
                return -1;
        }
    }

    @Override
    protected boolean shouldFetchMessages() {
        return autoLoadEnabled;
    }

    @Override
    protected void fetchMessages(boolean isFetched) {
        autoLoadEnabled = isFetched;
    }

    @Override
    public void onItemClick(int position) {
        // The presenter persists the message and cancels its notification if it is unread, then
        // calls back onMessageChanged.
        presenter.setCurrentMessage(adapter.getMessage(position));
    }

    @Override
    public void onMessageRead(Message message) {
        NotificationDispatcher.getInstance().cancelNotification(message);
    }

    @Override
    public void onMessageRemoved(Message message) {

    }

    @Override
    public void onMessageCompleted(Message message) {
        // Returns early until the adapter and placeholder exist, because updateEmptyState writes
        // to the placeholder.
        if (adapter == null || placeHolderView == null) {
            return;
        }
        adapter.removeMessage(message);
        updateEmptyState();
    }

    @Override
    public void onMessageMarked(Message message) {
        if (adapter == null || placeHolderView == null) {
            return;
        }
        // A marked message is put at the top of the list, index 0.
        adapter.insertMessage(0, message);
        updateEmptyState();
        FragmentActivity activity = getActivity();
        // The snackbar is anchored to HomeActivity's bottom navigation, so it is shown only when
        // the host is a HomeActivity.
        if (activity instanceof HomeActivity) {
            Snackbar.make(((HomeActivity) activity).getBottomNavigation(),
                    getContext().getResources().getString(R.string.msg_marked_successful),
                    Snackbar.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onSnoozed(Message message, SnoozeResponse snoozeResponse) {
        // With a null response the list is left as it is and no notification is cancelled.
        if (snoozeResponse == null) {
            return;
        }
        NotificationDispatcher.getInstance().cancelNotification(message);
        // A failed refresh may have hidden an empty list, so the list is shown again before the
        // message is removed.
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.removeMessage(message);
        updateEmptyState();
        InboxFirstPageHolder.setFirstLoad(true);
        FragmentActivity activity = getActivity();
        if (activity instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) activity;
            String message1;
            SnoozeResponse.Reminder reminder = snoozeResponse.getReminder();
            // Without a reminder date the plain text is used; otherwise the date from
            // formatDateOrSomeday fills the format slot of the second string.
            if (reminder == null || reminder.getReminderDate() == null) {
                message1 = getString(R.string.dialog_snoozed_notification_a);
            } else {
                message1 = String.format(getString(R.string.dialog_snoozed_notification_b),
                        DateFormatUtils.formatDateOrSomeday(reminder.getReminderDate(), getContext()));
            }
            snackbar = Snackbar.make(homeActivity.getBottomNavigation(), message1, Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.msg_undo), this::onSnackbarUndo);
            snackbar.show();
        }
    }

    @Override
    public void onMessageUpdated(final Message message) {
        if (message == null) {
            return;
        }
        View actionView;
        if (presenter.getRepository().isThreadMessage(message)) {
            actionView = LayoutInflater.from(getActivity()).inflate(R.layout.view_message_action, (ViewGroup) getView(), false);
            actionView.findViewById(R.id.textview_action_remind).setVisibility(View.GONE);
            actionView.findViewById(R.id.textview_action_snooze).setOnClickListener(this);
            if (message.getThreadTags() != null && !message.getThreadTags().isEmpty()) {
                actionView.findViewById(R.id.textview_thread_tag).setVisibility(View.VISIBLE);
                actionView.findViewById(R.id.textview_thread_tag)
                        .setOnClickListener(v -> onThreadTagClick(message, v));
            }
        } else {
            actionView = LayoutInflater.from(getActivity()).inflate(R.layout.view_message_action_remind, (ViewGroup) getView(), false);
        }
        // The comparison is written as "none".equals, so a null badge type does not throw and
        // shows the done action.
        if ("none".equals(message.getBadgeType())) {
            actionView.findViewById(R.id.textview_action_remind_done).setVisibility(View.GONE);
        } else {
            actionView.findViewById(R.id.textview_action_remind_done).setVisibility(View.VISIBLE);
            actionView.findViewById(R.id.textview_action_remind_done).setOnClickListener(this);
        }
        actionView.findViewById(R.id.textview_action_read).setOnClickListener(this);
        actionDialog = new MaterialDialog.Builder(getActivity())
                .customView(actionView, false)
                .build();
        actionDialog.show();
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_inbox)
                .putResource(R.string.a_eprop_method, R.string.a_method_long_press)
                .putResource(R.string.a_eprop_segment, R.string.a_from_normal_comment)
                .track(R.string.a_event_inbox_open_menu);
    }

    @Override
    protected void onRecyclerScrolled(RecyclerView recyclerView, int newState) {
        // Scroll work is handed to an executor tied to this fragment's lifecycle, created with
        // STARTED and the NO_EARLIER_THAN filter, instead of calling onScrolled directly.
        ExecutorProvider.create(this,
                Lifecycle.State.STARTED,
                LifecycleAwareExecutor.FilterMethod.NO_EARLIER_THAN)
                .execute(() -> onScrolled(recyclerView, newState));
    }

    @Override
    public void onActionStart() {
        // Requires actionDialog to have been built by onMessageUpdated; before that the field is
        // null.
        actionDialog.dismiss();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only posts a MessageEvent on the bus; this fragment does not subscribe
        // to that event itself.
        RxBus.post(new MessageEvent());
    }

    @Override
    public void renderMessages(List<Message> messages) {
        if (adapter == null || placeHolderView == null) {
            return;
        }
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        trackUnreadMessages(messages);
        updateEmptyState();

    }

    @Override
    public void updateMessages(List<Message> messages) {
        if (adapter != null) {
            // Adds the given messages to the ones the adapter already holds.
            adapter.appendMessages(messages);
        }
        updateEmptyState();

    }

    @Override
    public void appendMessages(List<Message> messages) {
        if (adapter != null && recyclerView != null) {
            // Replaces the adapter's whole list with the given messages.
            adapter.replaceMessages(messages);
        }
        updateEmptyState();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        adapter.setFooterShown(hasMore);
    }

    @Override
    public int getCurrentPage() {
        if (adapter == null) {
            return 0;
        }
        return adapter.getMessageCount();
    }

    @Override
    public void onRequestFinished() {
        if (adapter == null) {
            return;
        }
        markUnreadMessagesAsRead();
        adapter.markAllRead();
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_inbox)
                .putResource(R.string.a_eprop_segment, R.string.a_from_normal_comment)
                .track(R.string.a_event_inbox_read_all);
    }

    @Override
    public void onRefreshFailed() {
        if (adapter == null || placeHolderView == null) {
            return;
        }
        updateEmptyState();
        if (adapter.getMessageCount() == 0) {
            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            if (recyclerView.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        onPrompt(R.string.common_loading_error);
    }

    @Override
    public void showLoadError() {
        ToastUtils.showToast(R.string.common_request_failed);
    }

    @Override
    public void showLoadMoreError() {
        ToastUtils.showToast(R.string.message_load_more_error);
    }

    @Override
    public void hideLoadingMore() {
        if (adapter == null || placeHolderView == null) {
            return;
        }
        // Drops the messages already read from the adapter; the placeholder appears if nothing is
        // left.
        adapter.removeReadMessages();
        updateEmptyState();
        ToastUtils.showToast(R.string.hint_cleaned);
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_inbox)
                .putResource(R.string.a_eprop_segment, R.string.a_from_normal_comment)
                .track(R.string.a_event_inbox_cleaned);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.textview_action_remind_done) {
            actionDialog.dismiss();
            Message currentMessage = presenter.currentMessage;
            if (currentMessage != null) {
                presenter.updateMessage(currentMessage, true).subscribe();
            }
        } else if (id == R.id.textview_action_snooze) {
            actionDialog.dismiss();
            new AlertDialog.Builder(getContext())
                    .setItems(R.array.inbox_snooze_options, this::onSnoozeOptionSelected)
                    .create()
                    .show();
        } else if (id == R.id.textview_action_read) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_inbox)
                    .track(R.string.a_event_mark_read);
            presenter.markCurrentMessageRead();
            actionDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // placeHolderView must be set once super.onViewCreated returns; updateEmptyState writes
        // its text and icons into these two child views.
        titleView = placeHolderView.findViewById(butterknife.R.id.title);
        descriptionView = placeHolderView.findViewById(R.id.description);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses a pending snoozed snackbar so its undo action is not left on screen after the
        // fragment pauses.
        if (snackbar != null && snackbar.isShownOrQueued()) {
            snackbar.dismiss();
        }
    }

    @Override
    public void onItemLongClick(int position) {
        // A pending snoozed snackbar is dismissed before the action dialog for the long-pressed
        // item opens.
        if (snackbar != null && snackbar.isShownOrQueued()) {
            snackbar.dismiss();
        }
        presenter.showMessageDetail(adapter.getMessage(position));
    }

    /**
     * Each subscription ends at the given lifecycle event. NameEvent, TextEvent and
     * ReadAllMessagesEvent act only when their value is "normal"; the other events always reach
     * the presenter.
     */
    private void bindBusEvents(CustomLifecycle.Event event) {
        RxBus.observeUntil(this, DelayEvent.class, event)
                .subscribe(this::onRefreshInboxEvent);

        RxBus.observeUntil(this, ChangeMessageEvent.class, event)
                .subscribe(this::onChangeMessage);

        RxBus.observeUntil(this, NewMessageEvent.class, event)
                .subscribe(this::onNewMessage);

        RxBus.observeUntil(this, ReadAllMessagesEvent.class, event)
                .subscribe(this::onReadAllMessages);

        RxBus.observeUntil(this, RemoveAllNormalMessageEvent.class, event)
                .subscribe(this::onRemoveAllNormalMessage);

        RxBus.observeUntil(this, NameEvent.class, event)
                .subscribe(this::onNormalMessageChanged);
        RxBus.observeUntil(this, TextEvent.class, event)
                .subscribe(this::onNormalMessageDeleted);
    }

    private void onRemoveAllNormalMessage(RemoveAllNormalMessageEvent event) throws Exception {
        presenter.reloadAll();
    }

    private void onNormalMessageChanged(NameEvent event) throws Exception {
        if ("normal".equals(event.name)) {
            presenter.removeNormalMessages();
        }
    }

    private void onNormalMessageDeleted(TextEvent event) throws Exception {
        if ("normal".equals(event.text)) {
            presenter.refreshAfterNormalChange();
        }
    }

    private void onRefreshInboxEvent(DelayEvent event) throws Exception {
        presenter.reloadFirstPage();
        // After the reload starts, automatic fetching is switched off for every instance through
        // the static flag.
        setAutoLoadEnabled(false);
    }

    private void onChangeMessage(ChangeMessageEvent event) throws Exception {
        // The adapter's current message count is passed along with the changed message.
        presenter.onItemRemoved(adapter.getMessageCount(),
                event.getMessage());
    }

    private void onNewMessage(NewMessageEvent event) throws Exception {
        presenter.onItemUpdated(adapter.getMessageCount(),
                event.getMessage());
    }

    private void onReadAllMessages(ReadAllMessagesEvent event) throws Exception {
        if ("normal".equals(event.type)) {
            presenter.refreshAfterReadAll();
        }
    }

    private void onScrolled(RecyclerView recyclerView, int newState) {
        // Pull-to-refresh is enabled only when the list cannot scroll further up, that is, when it
        // is at the top.
        refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (AttentionListPresenter.isLastItemCompletelyVisible(recyclerView, layoutManager)) {
            // The next page loads only when the last item is fully visible and scrolling has
            // stopped, so a fling past the end triggers a single load once it settles.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                presenter.loadNextPage();
            }
        }
    }

    private void onSnackbarUndo(View v) {
        presenter.markAsRead();
    }

    private void onThreadTagClick(Message message, View v) {
        actionDialog.dismiss();
        // Closes the action sheet first, then opens the push rule dialog for this message with an
        // empty fragment tag.
        PushRuleDialogFragment.newInstance(message).show(getFragmentManager(), "");
    }

    private void onSnoozeOptionSelected(DialogInterface dialog, int which) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_inbox)
                .track(R.string.a_event_snooze);
        // which is the index into inbox_snooze_options. Indexes 0 to 3 call snoozeMessage with
        // fixed argument pairs, 4 archives the message, and any other index only records the
        // analytics event.
        switch (which) {
            case 0:
                presenter.snoozeMessage(20, 12);
                break;
            case 1:
                presenter.snoozeMessage(1, 11);
                break;
            case 2:
                presenter.snoozeMessage(4, 11);
                break;
            case 3:
                presenter.snoozeMessage(1, 6);
                break;
            case 4:
                presenter.archiveMessage();
                break;
        }
    }

    /**
     * Declared with throws Exception so it fits RxJava's filter predicate.
     */
    private static boolean isUnread(Message message) throws Exception {
        return !message.isRead();
    }

    private void trackMessageReceived(Message message) throws Exception {
        int segment;
        // Maps the segment number back to an analytics label; -1 and any unknown number count as
        // normal.
        switch (getSegmentType()) {
            case 3:
                segment = R.string.a_from_normal_comment;
                break;
            case 5:
                segment = R.string.a_from_unread_comment;
                break;
            case 6:
                segment = R.string.a_from_at_me_comment;
                break;
            default:
                segment = R.string.a_from_normal_comment;
        }
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_inbox)
                .putResource(R.string.a_eprop_orient, R.string.a_prop_orient_incoming)
                .put(R.string.a_eprop_category, message.getLatestActivityAction())
                .putResource(R.string.a_eprop_segment, segment)
                .track(R.string.a_event_message_received);
    }

    private void trackUnreadMessages(List<Message> messages) {
        // Filtering and tracking run on the io scheduler, off the calling thread. Errors go to
        // onTrackError, which only logs them, and the first error ends the stream, so later
        // messages are not tracked.
        Observable.fromIterable(messages)
                .observeOn(AppSchedulers.io())
                .subscribeOn(AppSchedulers.io())
                .filter(InboxFragment::isUnread)
                .subscribe(this::trackMessageReceived, InboxFragment::onTrackError);
    }

    private static void onTrackError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, "track receive message failed", throwable);
    }

    private void markUnreadMessagesAsRead() {
        // Only cancels notifications for unread messages; the messages' read state is not changed
        // here.
        for (Message message : adapter.getMessages()) {
            if (!message.isRead()) {
                NotificationDispatcher.getInstance().cancelNotification(message);
            }
        }
    }

    /**
     * Needs the adapter, placeholder, title and description views to be set. When the list is
     * empty the mode chooses the text and icon; any other mode leaves the previous text in place
     * but still shows the placeholder.
     */
    private void updateEmptyState() {
        if (adapter.getMessageCount() == 0) {
            switch (presenter.viewMode) {
                case AT_ME:
                    titleView.setText(R.string.message_empty_title);
                    titleView.setCompoundDrawablesWithIntrinsicBounds(
                            null, getContext().getResources().getDrawable(R.drawable.icon_empty_inbox),
                            null, null);
                    descriptionView.setText(R.string.message_at_me_empty_description);
                    break;
                case UNREAD:
                    titleView.setText(R.string.message_unread_empty_title);
                    titleView.setCompoundDrawablesWithIntrinsicBounds(
                            null, getContext().getResources().getDrawable(R.drawable.icon_empty_unread),
                            null, null);
                    descriptionView.setText(R.string.message_unread_empty_description);
                    break;
                case NORMAL:
                    titleView.setText(R.string.message_normal_empty_title);
                    titleView.setCompoundDrawablesWithIntrinsicBounds(
                            null, getContext().getResources().getDrawable(R.drawable.icon_empty_normal),
                            null, null);
                    descriptionView.setText(R.string.message_normal_empty_description);
                    break;
            }
            placeHolderView.setVisibility(View.VISIBLE);
        } else {
            placeHolderView.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the flag shared by every instance, so it affects fragments that already exist as well
     * as future ones.
     */
    public static void setAutoLoadEnabled(boolean autoLoadEnabled) {
        InboxFragment.autoLoadEnabled = autoLoadEnabled;
    }
}
