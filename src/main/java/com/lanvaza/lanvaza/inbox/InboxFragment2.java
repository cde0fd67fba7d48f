/*
 * Shows one segment of messages in a RecyclerView and hands user actions to an InboxPresenter2,
 * which reports back through the view callbacks overridden here. onCreate builds the presenter,
 * registers this fragment as its view, creates the adapter and subscribes to RxBus events, and
 * each event handler forwards to a presenter method. Long-pressing an item asks the presenter to
 * show its detail. That request comes back as onMessageUpdated, which opens a menu dialog whose
 * buttons land in onClick; snooze durations are picked from a second dialog. Several result
 * callbacks remove or update adapter items and keep the placeholder visible exactly when the
 * adapter is empty, while the static firstLoad flag, shared by every instance, decides
 * shouldFetchMessages.
 */
package com.lanvaza.lanvaza.inbox;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.lanvaza.model.Message;
import com.lanvaza.model.response.SnoozeResponse;
import com.lanvaza.lanvaza.common.event.MessageEvent;
import com.lanvaza.lanvaza.common.event.TextEvent;
import com.lanvaza.lanvaza.common.event.SyncEvent;
import com.lanvaza.lanvaza.common.event.NameEvent;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.snapper.event.ChangeMessageEvent;
import com.lanvaza.lanvaza.snapper.event.NewMessageEvent;
import com.lanvaza.lanvaza.snapper.event.ReadAllMessagesEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveAllSnoozeMessageEvent;
import com.lanvaza.todo.R;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ToastUtils;

import app.common.Analytics;
import app.common.AttentionListPresenter;
import app.core.MessageLogic;
import com.lanvaza.lanvaza.notifications.MessageFragment;
import app.notification.PushRuleDialogFragment;
import app.notification3.NotificationDispatcher;
import app.rxbus.RxBus;
import com.lanvaza.reactivex.RxSchedulers;
import app.util.DateFormatUtils;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;

public class InboxFragment2 extends MessageFragment {

    /**
     * Created in onCreate before the bus subscriptions, since every handler and menu action calls
     * into it.
     */
    private InboxPresenter2 presenter;
    /**
     * Rebuilt each time onMessageUpdated opens the item menu; the menu actions and
     * showReminderDialog dismiss it before acting, so they rely on that dialog having been shown.
     */
    private MaterialDialog messageDialog;
    /**
     * Static, so it is shared by all instances and kept across fragment recreation.
     * shouldFetchMessages reads it, fetchMessages(false) clears it, and setFirstLoad sets it
     * again, as onSnoozed does.
     */
    private static boolean firstLoad = true;

    /**
     * Attaches an empty argument Bundle; nothing is read from it in this class.
     */
    public static InboxFragment2 newInstance() {
        Bundle args = new Bundle();
        InboxFragment2 fragment = new InboxFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Acts only when the event name is exactly "later"; TextUtils.equals treats a null name as no
     * match. It calls the no-argument snoozeMessage, not the timed overload used by the snooze
     * dialog.
     */
    private void handleSnoozeEvent(NameEvent nameEvent) throws Exception {
        String type = nameEvent.name;
        if (TextUtils.equals(type, "later")) {
            presenter.snoozeMessage();
        }
    }

    /**
     * Same "later" check on a TextEvent, then calls unsnoozeMessage on the presenter.
     */
    private void handleSnoozeAllEvent(TextEvent textEvent) throws Exception {
        String type = textEvent.text;
        if (TextUtils.equals(type, "later")) {
            presenter.unsnoozeMessage();
        }
    }

    /**
     * Reloads the first page through the presenter, then fetchMessages(false) clears firstLoad, so
     * shouldFetchMessages returns false until something sets the flag again.
     */
    private void handleReloadEvent(SyncEvent event) throws Exception {
        presenter.reloadMessages();
        fetchMessages(false);
    }

    /**
     * Only the "later" type is handled; the presenter answers through onRequestFinished, which
     * marks every adapter item read.
     */
    private void handleReadAllMessages(ReadAllMessagesEvent event) throws Exception {
        String type = event.type;
        if (TextUtils.equals(type, "later")) {
            presenter.onReadAll();
        }
    }

    private void handleRemoveAllSnooze(RemoveAllSnoozeMessageEvent event) throws Exception {
        presenter.onRemoveAllSnooze();
    }

    private void handleChangeMessage(ChangeMessageEvent event) throws Exception {
        // Passes the adapter's current item count along with the changed message.
        presenter.onItemRemoved(adapter.getMessageCount(), event.getMessage());
    }

    private void handleNewMessage(NewMessageEvent event) throws Exception {
        // Same pattern as handleChangeMessage, but routed to onItemUpdated.
        presenter.onItemUpdated(adapter.getMessageCount(), event.getMessage());
    }

    private static boolean isUnread(Message message) throws Exception {
        return !message.isRead();
    }

    /**
     * Sends one analytics event per message, with the message's latest activity action as the
     * category; the other properties are fixed resources.
     */
    private static void trackMessageReceived(Message message) throws Exception {
        Analytics.newEvent()
                 .putResource(R.string.a_eprop_page, R.string.text_inbox_fragment2_444)
                 .putResource(R.string.a_eprop_type, R.string.text_inbox_fragment2_526)
                 .put(R.string.a_eprop_category, message.getLatestActivityAction())
                 .putResource(R.string.a_eprop_segment, R.string.text_inbox_fragment2_4a8)
                 .track(R.string.text_inbox_fragment2_365);
    }

    /**
     * Error consumer for trackUnreadMessages; an error is logged and ends that stream, so later
     * messages in the same list are not tracked.
     */
    private static void logReceiveError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, "track receive message failed", throwable);
    }

    /**
     * Subscription and delivery both run on the io scheduler, so the analytics calls stay off the
     * main thread, and only unread messages pass the filter. Example: a list of five messages with
     * two unread sends two events.
     */
    private void trackUnreadMessages(List<Message> messages) {
        Observable.fromIterable(messages)
                  .observeOn(RxSchedulers.io())
                  .subscribeOn(RxSchedulers.io())
                  .filter(InboxFragment2::isUnread)
                  .subscribe(InboxFragment2::trackMessageReceived, InboxFragment2::logReceiveError);
    }

    /**
     * Lets other code set or clear the shared flag for every instance at once.
     */
    public static void setFirstLoad(boolean flag) {
        firstLoad = flag;
    }

    /**
     * Registers one handler per bus event type, seven in all, each bounded by the lifecycle event
     * passed in, which onCreate gives as ON_DESTROY.
     */
    private void subscribeEvents(CustomLifecycle.Event event) {
        RxBus.observeUntil(this, SyncEvent.class, event)
             .subscribe(this::handleReloadEvent);
        RxBus.observeUntil(this, ChangeMessageEvent.class, event)
                .subscribe(this::handleChangeMessage);
        RxBus.observeUntil(this, NewMessageEvent.class, event)
                .subscribe(this::handleNewMessage);
        RxBus.observeUntil(this, ReadAllMessagesEvent.class, event)
                .subscribe(this::handleReadAllMessages);
        RxBus.observeUntil(this, RemoveAllSnoozeMessageEvent.class, event)
                .subscribe(this::handleRemoveAllSnooze);
        RxBus.observeUntil(this, NameEvent.class, event)
             .subscribe(this::handleSnoozeEvent);
        RxBus.observeUntil(this, TextEvent.class, event)
                .subscribe(this::handleSnoozeAllEvent);
    }

    /**
     * Undo action of the snackbar from onSnoozed; it calls markAsRead, the same presenter call the
     * archive menu item makes.
     */
    private void onUndoClick(View view) {
        presenter.markAsRead();
    }

    /**
     * Closes the item menu first so only the rule dialog stays on screen; that dialog is added
     * with an empty tag. It is reachable only when the message has thread tags.
     */
    private void showReminderDialog(Message message, View anchor) {
        messageDialog.dismiss();
        PushRuleDialogFragment.newInstance(message)
                              .show(getFragmentManager(), "");
    }

    private void showSnoozeOptions() {
        // The index of the tapped item, not its text, reaches onSnoozeOptionSelected, so the array
        // order must match the switch there.
        new AlertDialog.Builder(getActivity())
                .setItems(R.array.array_inbox_fragment2_3e, (dialog, which) -> onSnoozeOptionSelected(dialog, which))
                .create()
                .show();
    }

    /**
     * Snoozes the current message by the chosen amount of the given calendar field,
     * or archives it for the last option.
     */
    private void onSnoozeOptionSelected(DialogInterface dialog, int which) {
        // Zero means no snooze: the archive option and any unknown index leave it at zero and skip
        // the snooze call below. Example: index 2 gives 4 and Calendar.HOUR_OF_DAY, so
        // snoozeMessage(4, Calendar.HOUR_OF_DAY) runs.
        int snoozeRangeNum = 0;
        int snoozeRangeType = 0;
        switch (which) {
            case 0:
                snoozeRangeNum = 20;
                snoozeRangeType = Calendar.MINUTE;
                break;
            case 1:
                snoozeRangeNum = 1;
                snoozeRangeType = Calendar.HOUR_OF_DAY;
                break;
            case 2:
                snoozeRangeNum = 4;
                snoozeRangeType = Calendar.HOUR_OF_DAY;
                break;
            case 3:
                snoozeRangeNum = 1;
                snoozeRangeType = Calendar.DAY_OF_YEAR;
                break;
            case 4:
                presenter.archiveMessage();
                break;
            default:
                break;
        }
        if (snoozeRangeNum != 0) {
            presenter.snoozeMessage(snoozeRangeNum, snoozeRangeType);
        }
    }

    /**
     * Has no null checks, so callers must already hold a non-null adapter and placeHolderView, as
     * renderMessages checks before calling it.
     */
    public void updateEmptyView() {
        if (adapter.getMessageCount() == 0) {
            placeHolderView.setVisibility(View.VISIBLE);
        } else {
            placeHolderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadError() {
        ToastUtils.showToastRes(R.string.toast_inbox_fragment2_f96);
    }

    @Override
    public void renderMessages(List<Message> messages) {
        // Skips everything while either reference is still null, since updateEmptyView
        // dereferences both.
        if (adapter == null || placeHolderView == null) {
            return;
        }
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Stops any pull-to-refresh spinner, including the one onHiddenChanged starts.
        refreshLayout.setRefreshing(false);
        trackUnreadMessages(messages);
        updateEmptyView();
    }

    @Override
    public void onRefreshFailed() {
        if (adapter != null && placeHolderView != null) {
            if (adapter.getMessageCount() == 0) {
                // show empty view
                placeHolderView.setVisibility(View.VISIBLE);
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                // close empty view
                placeHolderView.setVisibility(View.GONE);
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            onPrompt(R.string.text_inbox_fragment2_f6a);
        }
    }

    @Override
    protected boolean shouldFetchMessages() {
        return firstLoad;
    }

    @Override
    public void onMessageUpdated(Message message) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.text_inbox_fragment2_444)
                .putResource(R.string.a_eprop_method, R.string.text_chat_fragment_factory_40e)
                .putResource(R.string.a_eprop_segment, R.string.text_inbox_fragment2_4a8)
                .track(R.string.a_event_open_dialog_menu);
        View customView = LayoutInflater.from(getActivity())
                                        .inflate(R.layout.item_inbox_menu, (ViewGroup) getView(), false);
        View undo = customView.findViewById(R.id.menu_undo);
        undo.setVisibility(View.GONE);
        View snooze = customView.findViewById(R.id.menu_tv_snooze);
        snooze.setOnClickListener(this);

        View archive = customView.findViewById(R.id.menu_tv_archive);
        archive.setOnClickListener(this);

        // Remind is made visible only when the message has at least one thread tag; for null or
        // empty tags it keeps whatever visibility the layout gives it.
        if (message.getThreadTags() != null && !message.getThreadTags().isEmpty()) {
            View remind = customView.findViewById(R.id.menu_tv_remind);
            remind.setVisibility(View.VISIBLE);
            remind.setOnClickListener(v -> showReminderDialog(message, v));
        }

        // Only an exact "none" badge type hides Complete; a null badge type shows it, because
        // "none".equals(null) is false.
        if ("none".equals(message.getBadgeType())) {
            View complete = customView.findViewById(R.id.menu_tv_complete);
            complete.setVisibility(View.GONE);
        } else {
            View complete = customView.findViewById(R.id.menu_tv_complete);
            complete.setVisibility(View.VISIBLE);
            complete.setOnClickListener(this);
        }

        messageDialog = new MaterialDialog.Builder(getActivity())
                .customView(customView, false)
                .build();
        messageDialog.show();
    }

    @Override
    protected void onRecyclerScrolled(RecyclerView recyclerView, int state) {
        // Pull-to-refresh is enabled only while the list cannot scroll further up, that is, while
        // it sits at the top.
        refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
        // Requests the next page only when the last item is fully visible and scrolling has
        // stopped; the presenter also skips the request while loading or when no more data exists.
        if (AttentionListPresenter.isLastItemCompletelyVisible(recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager())
                && state == RecyclerView.SCROLL_STATE_IDLE) {
            presenter.loadNextPageIfIdle();
        }
    }

    @Override
    public void onActionStart() {
        //empty
    }

    @Override
    public void appendMessages(List<Message> messages) {
        if (adapter != null) {
            // Replaces the adapter's contents rather than adding to them; updateMessages is the
            // method that appends.
            adapter.replaceMessages(messages);
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {
        if (adapter != null) {
            // Shows the footer while more pages remain.
            adapter.setFooterShown(hasMore);
        }
    }

    @Override
    public void onMessageRemoved(Message message) {
        //empty
    }

    @Override
    public void onRequestFinished() {
        if (adapter == null) {
            return;
        }
        adapter.markAllRead();
        Analytics.newEvent()
                 .putResource(R.string.a_eprop_page, R.string.text_inbox_fragment2_444)
                 .putResource(R.string.a_eprop_segment, R.string.text_inbox_fragment2_4a8)
                 .track(R.string.a_event_mark_all_as_read);
    }

    @Override
    public void onSnoozed(Message message, SnoozeResponse response) {
        // Does nothing on a null response, or while the adapter or placeholder is missing.
        if (response == null || adapter == null || placeHolderView == null) {
            return;
        }

        SnoozeResponse.Reminder reminder = response.getReminder();
        // The adapter item's reminder is updated only when the response carries one; the
        // empty-view check below runs either way.
        if (reminder != null) {
            adapter.setMessageReminder(message,
                    new Message.Reminder(reminder.getUpdated(), reminder.getReminderDate()));
        }
        // 渲染empty view
        if (adapter.getMessageCount() == 0) {
            placeHolderView.setVisibility(View.VISIBLE);
        } else {
            placeHolderView.setVisibility(View.GONE);
        }
        // Sets the shared fetch flag again for every instance.
        setFirstLoad(true);
        String snoozeTip;
        FragmentActivity activity = getActivity();
        // The tip appears only when the host is a HomeActivity, anchored to its bottom navigation.
        // It shows the formatted reminder date when one exists and a fixed label otherwise.
        if (activity instanceof HomeActivity) {
            // show tip
            if (reminder != null && reminder.getReminderDate() != null) {
                String date = DateFormatUtils.formatDateOrSomeday(reminder.getReminderDate(), getContext());
                snoozeTip = String.format(getString(R.string.label_inbox_fragment2_1425), date);
            } else {
                snoozeTip = getString(R.string.label_inbox_fragment2_1426);
            }
            // Kept in the inherited snackbar field so onItemLongClick can dismiss it; its action
            // runs onUndoClick.
            snackbar = Snackbar.make(((HomeActivity) activity).getBottomNavigation(), snoozeTip, Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.label_inbox_fragment2_79c), this::onUndoClick);
            snackbar.show();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_snoozed_message;
    }

    @Override
    protected void fetchMessages(boolean isFetch) {
        // Only records the flag; the actual loading happens in the presenter.
        firstLoad = isFetch;
    }

    @Override
    public void onMessageRead(Message message) {
        // Cancels the system notification posted for this message.
        NotificationDispatcher.getInstance().cancelNotification(message);
    }

    @Override
    public void onMessageCompleted(Message message) {
        // Removes the completed item and updates the placeholder; nothing happens while the
        // adapter or placeholder is null.
        if (adapter != null && placeHolderView != null) {
            adapter.removeMessage(message);
            if (adapter.getMessageCount() == 0) {
                placeHolderView.setVisibility(View.VISIBLE);
            } else {
                placeHolderView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onMessageMarked(Message message) {
        if (adapter != null && placeHolderView != null) {
            adapter.removeMessage(message);
            InboxFragment.setAutoLoadEnabled(true);
            if (adapter.getMessageCount() == 0) {
                placeHolderView.setVisibility(View.VISIBLE);
            } else {
                placeHolderView.setVisibility(View.GONE);
            }
            FragmentActivity activity = getActivity();
            if (activity instanceof HomeActivity) {
                Snackbar.make(((HomeActivity) activity).getBottomNavigation(),
                        getContext().getResources().getString(R.string.label_inbox_fragment2_15b7), Snackbar.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public int getCurrentPage() {
        if (adapter == null) {
            return 0;
        }
        return adapter.getMessageCount();
    }

    @Override
    public void onItemClick(int position) {
        // Hands the tapped item to selectMessage, which ignores null, stores it as the target,
        // persists it if unread and calls back onMessageChanged.
        presenter.selectMessage(adapter.getMessage(position));
    }

    @Override
    public void hideLoadingMore() {
        if (adapter != null && placeHolderView != null) {
            adapter.removeReadMessages();
            if (adapter.getMessageCount() == 0) {
                placeHolderView.setVisibility(View.VISIBLE);
            } else {
                placeHolderView.setVisibility(View.GONE);
            }
            ToastUtils.showToastRes(R.string.delete_inbox_msg_suc);
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.text_inbox_fragment2_444)
                    .putResource(R.string.a_eprop_segment, R.string.text_inbox_fragment2_4a8)
                    .track(R.string.a_event_delete_all_read_msg);
        }
    }

    @Override
    public void showLoadMoreError() {
        // Shows only the delete-failure toast.
        ToastUtils.showToastRes(R.string.delete_inbox_msg_failed);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.menu_tv_snooze:
                messageDialog.dismiss();
                showSnoozeOptions();
                break;
            case R.id.menu_tv_complete:
                messageDialog.dismiss();
                Message message = presenter.currentMessage;
                if (message != null) {
                    presenter.updateMessage(message, true)
                            .subscribe();
                }
                break;
            case R.id.menu_tv_archive:
                messageDialog.dismiss();
                presenter.markAsRead();
                break;
            default:
                break;
        }

    }

    @Override
    protected int getSegmentType() {
        return 4;
    }

    @Override
    protected MessageListPresenter getMessageController() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new InboxPresenter2(new MessageLogic());
        presenter.setView(this);
        adapter = new MessageAdapter(getActivity(), getSegmentType());
        subscribeEvents(CustomLifecycle.Event.ON_DESTROY);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshLayout.setRefreshing(true);
        getMessageController().refreshMessages();
    }

    @Override
    public void onItemLongClick(int message) {
        if (snackbar != null && snackbar.isShownOrQueued()) {
            snackbar.dismiss();
        }
        presenter.showMessageDetail(adapter.getMessage(message));
    }

    @Override
    public void onRefresh() {
        RxBus.post(new MessageEvent());
    }

    @Override
    public void updateMessages(List<Message> messages) {
        if (adapter != null) {
            adapter.appendMessages(messages);
        }
    }
}
