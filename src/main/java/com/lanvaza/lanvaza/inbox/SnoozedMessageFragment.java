/*
 * Shows the list of snoozed messages, which the event checks here call type "later", on top of
 * MessageFragment, and hands list logic to a SnoozedMessagePresenter that receives this fragment
 * as its view through setView. Bus events subscribed in onCreate are forwarded to the presenter.
 * The overridden view callbacks then update the adapter, toggle the empty placeholder, and show
 * snackbars, toasts and analytics events. A static flag shared by every instance answers
 * isNeedFetchMessages. The per-message action dialog is stored in a field, so its click handlers
 * work only after showSnoozeDialog has built it.
 */
package com.lanvaza.lanvaza.inbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.lanvaza.logic.MessageLogic;
import com.lanvaza.model.Message;
import com.lanvaza.model.response.SnoozeResponse;
import app.notification3.NotificationDispatcher;
import com.lanvaza.lanvaza.common.event.FetchLaterMessageEvent;
import com.lanvaza.lanvaza.common.event.LaterMessageAddedEvent;
import com.lanvaza.lanvaza.common.event.LaterMessageRemovedEvent;
import com.lanvaza.lanvaza.common.event.NotificationEvent;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.notifications.MessageFragment;
import com.lanvaza.lanvaza.notifications.NotifyRuleBottomSheet;
import com.lanvaza.lanvaza.snapper.event.ChangeMessageEvent;
import com.lanvaza.lanvaza.snapper.event.NewMessageEvent;
import com.lanvaza.lanvaza.snapper.event.ReadAllMessagesEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveAllSnoozeMessageEvent;
import app.common.Analytics;
import app.common.AttentionListPresenter;
import com.lanvaza.todo.R;
import app.util.DateFormatUtils;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.util.rxbus.LifecycleRxBus;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

public class SnoozedMessageFragment extends MessageFragment {
    /**
     * Static, so every instance and outside callers of setSnoozed share one value. It starts true,
     * is set true after a successful snooze, and is overwritten by loadMessages with whatever flag
     * it receives.
     */
    private static boolean snoozed = true;
    private SnoozedMessagePresenter presenter;
    /**
     * Assigned only in showSnoozeDialog. The click handlers dismiss it first, so they rely on that
     * dialog having been built.
     */
    private MaterialDialog dialog;

    /**
     * Only events whose type is "later" reach the presenter. Any other type is ignored, so other
     * lists can post the same event class without touching this one.
     */
    private void onLaterMessageAdded(LaterMessageAddedEvent laterMessageAddedEvent) throws Exception {
        if ("later".equals(laterMessageAddedEvent.type)) {
            this.presenter.onLaterMessageAdded();
        }
    }

    private void onLaterMessageRemoved(LaterMessageRemovedEvent laterMessageRemovedEvent) throws Exception {
        if ("later".equals(laterMessageRemovedEvent.type)) {
            this.presenter.onLaterMessageRemoved();
        }
    }

    /**
     * Fetches through the presenter and then calls loadMessages(false). In this class that call
     * only clears the shared snoozed flag.
     */
    private void onFetchLaterMessage(FetchLaterMessageEvent fetchLaterMessageEvent) throws Exception {
        this.presenter.fetchLaterMessages();
        loadMessages(false);
    }

    /**
     * Passes the adapter's current message count along with the event's message, so the presenter
     * can work from the list's present size.
     */
    private void onChangeMessage(final ChangeMessageEvent changeMessageEvent) throws Exception {
        this.presenter.onItemSnoozed(adapter.getMessageCount(), changeMessageEvent.getMessage());
    }

    private void onNewMessage(final NewMessageEvent newMessageEvent) throws Exception {
        this.presenter.onItemUnsnoozed(adapter.getMessageCount(), newMessageEvent.getMessage());
    }

    private void onReadAllMessages(final ReadAllMessagesEvent readAllMessagesEvent) throws Exception {
        if ("later".equals(readAllMessagesEvent.type)) {
            this.presenter.markAllRead();
        }
    }

    /**
     * Unlike the add, remove and read-all handlers, this one checks no type and always reaches the
     * presenter.
     */
    private void onRemoveAllSnoozeMessage(final RemoveAllSnoozeMessageEvent removeAllSnoozeMessageEvent) throws Exception {
        this.presenter.removeAllSnoozed();
    }

    /**
     * The arguments Bundle is empty; it exists only so setArguments has been called.
     */
    public static SnoozedMessageFragment newInstance() {
        Bundle args = new Bundle();
        SnoozedMessageFragment fragment = new SnoozedMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each subscription is tied to this fragment's lifecycle through LifecycleRxBus with the given
     * event. onCreate passes ON_DESTROY. The handlers use presenter and adapter, so both must
     * exist before this runs.
     */
    private void subscribeEvents(final CustomLifecycle.Event event) {
        LifecycleRxBus.toObservable(this, FetchLaterMessageEvent.class, event).subscribe(this::onFetchLaterMessage);
        LifecycleRxBus.toObservable(this, ChangeMessageEvent.class, event).subscribe(this::onChangeMessage);
        LifecycleRxBus.toObservable(this, NewMessageEvent.class, event).subscribe(this::onNewMessage);
        LifecycleRxBus.toObservable(this, ReadAllMessagesEvent.class, event).subscribe(this::onReadAllMessages);
        LifecycleRxBus.toObservable(this, RemoveAllSnoozeMessageEvent.class, event).subscribe(this::onRemoveAllSnoozeMessage);
        LifecycleRxBus.toObservable(this, LaterMessageAddedEvent.class, event).subscribe(this::onLaterMessageAdded);
        LifecycleRxBus.toObservable(this, LaterMessageRemovedEvent.class, event).subscribe(this::onLaterMessageRemoved);
    }

    public static void setSnoozed(boolean refresh) {
        snoozed = refresh;
    }

    /**
     * Closes the action dialog before opening the snooze-length list, so the two dialogs never
     * overlap.
     */
    protected void clickSnoozeItem() {
        dialog.dismiss();
        showSnoozeOptions();
    }

    protected void clickMarkReadItem() {
        dialog.dismiss();
        // The presenter holds the message the dialog acts on. If that message is null, nothing is
        // marked.
        Message m = presenter.message;
        if (m != null) {
            presenter.updateMessageRead(m, true).subscribe();
        }
    }

    protected void clickStopRemind() {
        dialog.dismiss();
        presenter.stopRemind();
    }

    /**
     * Opens the rule bottom sheet for this message with an empty fragment tag.
     */
    private void clickChatTags(Message message) {
        dialog.dismiss();
        NotifyRuleBottomSheet.newInstance(message).show(getFragmentManager(), "");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_bottom_sheet;
    }

    @Override
    protected boolean isNeedFetchMessages() {
        return snoozed;
    }

    @Override
    protected int getListType() {
        // Also given to the MessageAdapter in onCreate, so the adapter and the base class agree on
        // the list type.
        return 4;
    }

    private void showSnoozeOptions() {
        // This local dialog hides the field of the same name, so showing this list does not
        // replace the action dialog that the click handlers dismiss.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setItems(R.array.array_inbox_fragment2_3e,
                        (dialog1, which) -> {
                            int interval;
                            int value;
                            // Maps the chosen row to an amount and a Calendar field. For example,
                            // row 2 gives presenter.snooze(4, Calendar.HOUR_OF_DAY). Row 0 gives
                            // 20 minutes, row 1 one hour, row 3 one day.
                            switch (which) {
                                case 0:
                                    value = 20;
                                    interval = Calendar.MINUTE;
                                    break;
                                case 1:
                                    value = 1;
                                    interval = Calendar.HOUR_OF_DAY;
                                    break;
                                case 2:
                                    value = 4;
                                    interval = Calendar.HOUR_OF_DAY;
                                    break;
                                case 3:
                                    value = 1;
                                    interval = Calendar.DAY_OF_YEAR;
                                    break;
                                // The custom row opens the presenter's time picker and leaves
                                // value at 0, so the fixed snooze below is skipped.
                                case 4:
                                    value = 0;
                                    interval = 0;
                                    presenter.pickCustomSnoozeTime();
                                    break;
                                default:
                                    value = 0;
                                    interval = Calendar.SECOND;
                            }
                            // A value of 0 marks "no fixed snooze". That covers the custom row and
                            // any unexpected index, which falls to the default case.
                            if (value != 0) {
                                presenter.snooze(value, interval);
                            }
                        }).create();
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and adapter are created before the bus subscriptions, because any event
        // that arrives calls into both.
        presenter = new SnoozedMessagePresenter(new MessageLogic());
        this.presenter.setView(this);
        adapter = new MessageAdapter(getActivity(), getListType());
        subscribeEvents(CustomLifecycle.Event.ON_DESTROY);
    }

    /**
     * Runs on both hide and show, since hidden is not checked. Each change restarts the spinner
     * and asks the presenter to refresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshLayout.setRefreshing(true);
        getPresenter().refresh();
    }

    @Override
    protected AbsMessagePresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void onItemClick(int position) {
        presenter.openMessage(adapter.getMessage(position));
    }

    @Override
    public void onSnoozeSuccess(Message message, SnoozeResponse response) {
        // Returns early while the adapter or placeholder is missing, so a late server reply cannot
        // touch views that are not ready.
        if (response == null || adapter == null || placeHolder == null) {
            return;
        }
        SnoozeResponse.Reminder remoteReminder = response.getReminder();
        // The reminder from the response replaces the item's reminder, using the response's
        // updated value and reminder date.
        if (remoteReminder != null) {
            adapter.updateReminder(message, new Message.Reminder(remoteReminder.getUpdated(), remoteReminder.getReminderDate()));
        }
        if (adapter.getMessageCount() == 0) {
            placeHolder.setVisibility(View.VISIBLE);
        } else {
            placeHolder.setVisibility(View.GONE);
        }
        // Sets the shared flag so the next isNeedFetchMessages check reports that a fetch is
        // needed.
        setSnoozed(true);
        FragmentActivity activity = getActivity();
        // The snackbar needs HomeActivity's container, so it is skipped under any other host.
        if (!(activity instanceof HomeActivity)) {
            return;
        }
        String text;
        HomeActivity homeActivity = (HomeActivity) activity;
        // With no reminder date, a generic text is used. Otherwise the date is formatted by
        // formatSmartDate and inserted into the format string.
        if (remoteReminder == null || remoteReminder.getReminderDate() == null) {
            text = getString(R.string.role_all_desc);
        } else {
            String reminderTime = DateFormatUtils.formatSmartDate(remoteReminder.getReminderDate(), getContext(), true);
            text = String.format(getString(R.string.role_all), reminderTime);
        }
        // Kept in the inherited snackbar field so onItemLongClick can dismiss it. Its action
        // undoes the snooze through onUndoClick.
        snackbar = Snackbar.make(homeActivity.getSnackbarContainer(), text, Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.label_snoozed_message_fragment_76f), this::onUndoClick);
        snackbar.show();
    }

    @Override
    public void onMessageMarked(Message message) {
        // do nothing
    }

    private void onUndoClick(View v) {
        // Undo reuses the presenter's stop-remind path, the same one the dialog's stop button
        // uses.
        presenter.stopRemind();
    }

    @Override
    public int getItemCount() {
        // Reports 0 before onCreate has created the adapter.
        return adapter == null ? 0 : adapter.getMessageCount();
    }

    @Override
    public void onFirstLoad() {
        // do nothing
    }

    @Override
    public void setSelectionMode(boolean enable) {
        if (adapter != null) {
            adapter.setSelectionMode(enable);
        }
    }

    @Override
    public void onItemLongClick(int position) {
        // Dismisses any pending undo snackbar before the presenter handles the long-pressed
        // message.
        if (snackbar != null && snackbar.isShownOrQueued()) {
            snackbar.dismiss();
        }
        presenter.onMessageLongClick(adapter.getMessage(position));
    }

    @Override
    public void addMessages(List<Message> messages) {
        if (adapter != null) {
            adapter.appendMessages(messages);
        }
    }

    /**
     * 下拉列表,检查更新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh does not call the presenter directly. It posts a NotificationEvent on
        // the bus for whoever handles it.
        LifecycleRxBus.post(new NotificationEvent());
    }

    @Override
    protected void onListScrolled(RecyclerView recyclerView, int state) {
        // Pull-to-refresh is enabled only when the list cannot scroll further up, that is, when it
        // sits at the top.
        refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
        // Loads more only when the last item is fully visible and scrolling has stopped, so a
        // fling does not trigger repeated loads. The cast requires a LinearLayoutManager.
        if (AttentionListPresenter.isLastItemCompletelyVisible(recyclerView, ((LinearLayoutManager) recyclerView.getLayoutManager())) && state == RecyclerView.SCROLL_STATE_IDLE) {
            presenter.loadMore();
        }
    }

    @Override
    public void replaceMessages(List<Message> messages) {
        if (adapter != null) {
            adapter.setMessages(messages);
        }
    }

    /**
     * Unlike the callbacks around it, this has no null checks. Callers must make sure adapter and
     * placeHolder exist, as onMessagesLoaded does.
     */
    public void updateEmptyView() {
        if (adapter.getMessageCount() == 0) {
            placeHolder.setVisibility(View.VISIBLE);
        } else {
            placeHolder.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadMessages(boolean b) {
        // Here this only stores the flag in the shared static field; it loads nothing itself.
        setSnoozed(b);
    }

    @Override
    public void onLoadFailed() {
        ToastUtils.showToast(R.string.toast_snoozed_message_fragment_ee9);
    }

    @Override
    public void onMarkAllReadFailed() {
        ToastUtils.showToast(R.string.toast_snoozed_message_fragment_871);
    }

    @Override
    public void onNotificationRequested(Message message) {
        NotificationDispatcher.getInstance().cancelNotification(message);
    }

    @Override
    public void onMessageUpdated(Message message) {
        // Returns early while views are missing. Otherwise it removes the item, sets
        // NormalMessageFragment's fetch flag, and toggles the placeholder for the new count.
        if (adapter == null || placeHolder == null) {
            return;
        }
        adapter.removeMessage(message);
        NormalMessageFragment.setNeedFetch(true);
        if (adapter.getMessageCount() == 0) {
            placeHolder.setVisibility(View.VISIBLE);
        } else {
            placeHolder.setVisibility(View.GONE);
        }
        FragmentActivity activity = getActivity();
        if (!(activity instanceof HomeActivity)) {
            return;
        }
        // Shown only under HomeActivity, for the same container reason as in onSnoozeSuccess.
        Snackbar.make(((HomeActivity) activity).getSnackbarContainer(),
                getContext().getResources().getString(R.string.switch_org),
                Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onMessageRemoved(Message message) {
        if (adapter == null || placeHolder == null) {
            return;
        }
        adapter.removeMessage(message);
        if (adapter.getMessageCount() == 0) {
            placeHolder.setVisibility(View.VISIBLE);
        } else {
            placeHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMarkAllRead() {
        if (adapter == null || placeHolder == null) {
            return;
        }
        // The list is updated in place, then the placeholder is rechecked, a toast confirms, and
        // one analytics event is tracked.
        adapter.markAllRead();
        if (adapter.getMessageCount() == 0) {
            placeHolder.setVisibility(View.VISIBLE);
        } else {
            placeHolder.setVisibility(View.GONE);
        }
        ToastUtils.showToast(R.string.toast_snoozed_message_fragment_872);
        Analytics.EventBuilder eventBuilder = Analytics.newEvent();
        eventBuilder.putResource(R.string.a_eprop_page, R.string.text_snoozed_message_fragment_442);
        eventBuilder.putResource(R.string.a_eprop_segment, R.string.text_snoozed_message_fragment_4a6);
        eventBuilder.track(R.string.a_event_create_video);
    }

    @Override
    public void showEmptyPrompt() {
        if (adapter == null || placeHolder == null) {
            return;
        }
        if (adapter.getMessageCount() == 0) {
            placeHolder.setVisibility(View.VISIBLE);
            // Toggles the list and the placeholder together, so exactly one of them shows.
            // Visibility is only changed when it differs.
            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            placeHolder.setVisibility(View.GONE);
            if (recyclerView.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        onPrompt(R.string.text_snoozed_message_fragment_ebf);
    }

    @Override
    public void onMessagesLoaded(List<Message> messages) {
        if (adapter == null || placeHolder == null) {
            return;
        }
        // A list hidden by showEmptyPrompt is shown again before the spinner stops and the empty
        // view is rechecked.
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        refreshLayout.setRefreshing(false);
        trackReceivedMessages(messages);
        updateEmptyView();
    }

    private void trackReceivedMessages(List<Message> messages) {
        // Runs on the io scheduler, away from the main thread. Only unread messages produce
        // events, one each: five messages with two unread give two events. Errors are logged, not
        // thrown.
        Observable.fromIterable(messages)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .filter(message -> !message.isRead())
                .subscribe(message -> {
                    Analytics.EventBuilder eventBuilder = Analytics.newEvent();
                    eventBuilder.putResource(R.string.a_eprop_page, R.string.text_snoozed_message_fragment_442);
                    eventBuilder.putResource(R.string.a_eprop_template_id, R.string.text_snoozed_message_fragment_524);
                    eventBuilder.put(R.string.a_eprop_category, message.getLatestActivityAction());
                    eventBuilder.putResource(R.string.a_eprop_segment, R.string.text_snoozed_message_fragment_4a6);
                    eventBuilder.track(R.string.text_group_chat_setting_activity_363);
                }, throwable -> Logger.error(TAG, "track receive message failed", throwable));
    }

    @Override
    public void onClearSnoozed() {
        if (adapter == null) {
            return;
        }
        // Empties the adapter but leaves the placeholder visibility unchanged.
        adapter.clear();
        Analytics.EventBuilder eventBuilder = Analytics.newEvent();
        eventBuilder.putResource(R.string.a_eprop_page, R.string.text_snoozed_message_fragment_442);
        eventBuilder.putResource(R.string.a_eprop_segment, R.string.text_snoozed_message_fragment_4a6);
        eventBuilder.track(R.string.a_event_login_in);
    }

    @Override
    public void showSnoozeDialog(Message message) {
        Analytics.EventBuilder eventBuilder = Analytics.newEvent();
        eventBuilder.putResource(R.string.a_eprop_page, R.string.text_snoozed_message_fragment_442);
        eventBuilder.putResource(R.string.a_eprop_method, R.string.text_snoozed_message_fragment_40c);
        eventBuilder.putResource(R.string.a_eprop_segment, R.string.text_snoozed_message_fragment_4a6);
        eventBuilder.track(R.string.a_event_open_detail);
        // Builds the action sheet for one message. Snooze and stop always route to onClick, while
        // the tags and mark-read rows depend on the message.
        View container = LayoutInflater.from(getActivity())
                .inflate(R.layout.item_empty_tasks_placeholder, (ViewGroup) this.getView(), false);

        // 详情入口不可用
        container.findViewById(R.id.text_view_detail).setVisibility(View.GONE);

        container.findViewById(R.id.text_snooze).setOnClickListener(this);
        container.findViewById(R.id.text_stop).setOnClickListener(this);

        // The tags row appears only when the message has at least one thread tag. Its click goes
        // through clickChatTags, not onClick.
        if (message.getThreadTags() != null && !message.getThreadTags().isEmpty()) {
            container.findViewById(R.id.text_thread_tags).setVisibility(View.VISIBLE);
            container.findViewById(R.id.text_thread_tags).setOnClickListener(v -> clickChatTags(message));
        }
        // A badge type of "none" hides mark-read. Any other value shows it and wires it to
        // onClick.
        if ("none".equals(message.getBadgeType())) {
            container.findViewById(R.id.text_mark_read).setVisibility(View.GONE);
        } else {
            container.findViewById(R.id.text_mark_read).setVisibility(View.VISIBLE);
            container.findViewById(R.id.text_mark_read).setOnClickListener(this);
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.customView(container, false);
        // Stored in the field so the click handlers can dismiss it.
        dialog = builder.build();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the three ids wired in showSnoozeDialog are handled. Any other id does nothing.
        switch (v.getId()) {
            case R.id.text_mark_read:
                clickMarkReadItem();
                break;
            case R.id.text_snooze:
                clickSnoozeItem();
                break;
            case R.id.text_stop:
                clickStopRemind();
                break;
        }
    }
}
