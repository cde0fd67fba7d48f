/*
 * Shows a paged, pull-to-refresh list of messages in an InboxAdapter and lets the user open,
 * snooze, un-snooze, mark read or delete them. User actions go to a MessagePresenter, and results
 * come back through the MessageView callbacks. Each callback updates the adapter and placeholder
 * visibility, then reloads badge counts and posts them on the event bus. Paging is gated by the
 * page, loading and reachedEnd fields, and long-press actions act on currentMessage. A static
 * needFetchMessages flag, set here or by other fragments, forces a refresh on the next onResume,
 * and bus events are received only between onResume and onPause.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.cache.BadgeCache;
import com.lanvaza.lanvaza.client.response.DevicePushStateResponse;
import com.lanvaza.lanvaza.client.response.SnoozeResponse;
import com.lanvaza.lanvaza.client.response.WebOnlineResponse;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.presenter.MessagePresenter;
import com.lanvaza.lanvaza.view.MessageView;
import com.lanvaza.model.Message;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.bus.event.BadgeLoadEvent;
import com.lanvaza.lanvaza.lanvaza.bus.event.FetchMessagesEvent;
import com.lanvaza.lanvaza.lanvaza.bus.event.LaterBadgeEvent;
import com.lanvaza.lanvaza.lanvaza.bus.event.NormalBadgeEvent;
import com.lanvaza.lanvaza.lanvaza.bus.event.NormalCountEvent;
import com.lanvaza.lanvaza.lanvaza.bus.event.WebLoginStatusEvent;
import com.lanvaza.lanvaza.lanvaza.activity.EntryDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.EventDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.HomeActivity;
import com.lanvaza.lanvaza.lanvaza.activity.PostDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.TaskDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WorkDetailActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.InboxAdapter;
import com.lanvaza.lanvaza.lanvaza.adapter.OnHeaderClickListener;
import com.lanvaza.account.listener.OnItemClickListener;
import com.lanvaza.lanvaza.lanvaza.adapter.OnItemLongClickListener;
import com.lanvaza.lanvaza.util.EventTracker;
import app.common.ActivityNavigator;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.utils.StringUtils;

import java.util.List;

public class LaterMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        MessageView, OnItemClickListener, OnItemLongClickListener, OnHeaderClickListener {

    public static final String TAG = LaterMessageFragment.class.getSimpleName();

    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.message_list)
    RecyclerView inboxRecyclerView;
    @InjectView(R.id.place_holder)
    View place_holder;

    /**
     * Created in onCreate with this fragment as its view, so every callback below arrives from
     * this presenter.
     */
    MessagePresenter presenter;
    /**
     * Kept across view recreation: onCreate builds it only when null, so a returning view can
     * reuse the loaded messages instead of refetching.
     */
    private InboxAdapter inboxAdapter;
    /**
     * Holds the last snooze confirmation so that a later long-press can dismiss it before opening
     * the action dialog.
     */
    private Snackbar snackbar;

    /**
     * True from fetchMessages until finishLoading; while set, the scroll listener will not request
     * another page.
     */
    boolean loading;
    /**
     * Set when a page returns fewer than 10 messages; it stops further page requests and hides the
     * adapter footer.
     */
    boolean reachedEnd;
    /**
     * Starts at 1; the scroll listener increments it before requesting, and onMessagesLoaded
     * overwrites it with the page the presenter reports.
     */
    int page = 1;
    private AppCompatActivity activity;
    /**
     * Static, so it is shared by all instances and can be set without one; onResume consumes it by
     * clearing it and calling onRefresh.
     */
    private static boolean needFetchMessages = false;
    /**
     * False until the first load or count callback; onViewCreated uses it to choose between
     * fetching page 1 from cache and only restoring the placeholder state.
     */
    private boolean hasLoaded;


    /**
     * The message last long-pressed; the snooze, cancel-snooze and refresh callbacks act on this
     * one rather than on a position.
     */
    Message currentMessage;

    public static LaterMessageFragment newInstance() {
        return new LaterMessageFragment();
    }

    public static void setNeedFetchMessages(boolean needFetchMessages) {
        LaterMessageFragment.needFetchMessages = needFetchMessages;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored before onCreate runs, because the adapter and the long-press dialog are built
        // with this activity.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MessagePresenter(this);
        if (inboxAdapter == null) {
            // The second argument is passed through unchanged; the null guard keeps an existing
            // adapter and its messages when the fragment is re-created without being destroyed.
            inboxAdapter = new InboxAdapter(activity, 4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_later_message, container, false);
        ButterKnife.inject(this, view);
        if (savedInstanceState != null) {
            // Restores the static refresh flag written in onSaveInstanceState, so a pending
            // refresh survives process recreation.
            needFetchMessages = savedInstanceState.getBoolean("NeedFetchMessages", false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.blue);

        // On the first view, page 1 is requested with fromCache true; on a recreated view, the
        // retained adapter decides whether the empty placeholder shows.
        if (!hasLoaded) {
            fetchMessages(page, true);
        } else {
            if (inboxAdapter.getMessageCount() == 0) {
                place_holder.setVisibility(View.VISIBLE);
            } else {
                place_holder.setVisibility(View.GONE);
            }
        }

        inboxRecyclerView.setHasFixedSize(true);
        inboxRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        inboxRecyclerView.setItemAnimator(new DefaultItemAnimator());
        inboxRecyclerView.setAdapter(inboxAdapter);
        inboxRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_gray_line)
                .sizeResId(R.dimen.tiny_divider_line_height)
                .marginResId(R.dimen.notification_list_divider_margin_left, R.dimen.notification_list_divider_margin_right)
                .showLastDivider()
                .visibilityProvider(new com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int i, RecyclerView recyclerView) {
                        // No divider is drawn for the item at adapter position 0.
                        return i == 0;
                    }
                }).build());
        inboxRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is enabled only while the list cannot scroll further up, that
                // is, when it sits at the top.
                refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                // A next page is requested only once scrolling has settled at the bottom, with no
                // load in flight and the end not reached. For example, with 12 items and position
                // 11 fully visible, page 1 becomes page 2.
                if (!loading && !reachedEnd && hasReachedBottom(recyclerView)
                        && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fetchMessages(++page, false);
                }
            }

            // True only when the adapter's last item, which includes any header or footer, is
            // completely visible. An empty adapter, or NO_POSITION from the layout manager, gives
            // false.
            private boolean hasReachedBottom(RecyclerView recyclerView) {
                if (recyclerView.getAdapter().getItemCount() != 0) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findLastCompletelyVisibleItemPosition();
                    return lastVisibleItemPosition != RecyclerView.NO_POSITION &&
                            lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1;
                }
                return false;
            }
        });
        inboxAdapter.setOnItemClickListener(this);
        inboxAdapter.setOnItemLongClickListener(this);
        inboxAdapter.setHeaderClickListener(this);
        registerForContextMenu(inboxRecyclerView);

        // Asks for the web login and device push states, which arrive at onWebOnlineStatus and
        // onDevicePushStates and set the adapter's header.
        presenter.fetchWebOnlineStatus();
        presenter.fetchDevicePushStates();
    }

    @Override
    public void scrollToTop() {
        if (inboxRecyclerView != null) {
            inboxRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("NeedFetchMessages", needFetchMessages);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showRefreshing() {
        if (refreshLayout != null) {
            // Deferred to the view's message queue so it runs after pending layout; the inner null
            // check covers a view reset before the runnable executes.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(true);
                    }
                }
            });
        }
    }

    @Override
    public void hideRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.register(this);
        // Cleared before refreshing so that one request to fetch messages triggers exactly one
        // reload.
        if (needFetchMessages) {
            needFetchMessages = false;
            onRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here means the Otto subscribers below receive events only while the
        // fragment is resumed.
        EventBus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views through the injector; callbacks that arrive later return early on
        // the place_holder or refreshLayout null checks.
        ButterKnife.reset(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_inbox, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.mark_all_read) {
            presenter.markAllRead();
        } else if (id == R.id.clear_read_messages) {
            presenter.deleteReadMessages();
        } else {
            // Every item other than the two inbox actions finishes the host activity, and the
            // method reports every item as handled.
            getActivity().finish();
        }
        return true;
    }

    private void openMessageDetail(Message message) {
        // Object messages open the detail screen for their object type, passing the object id
        // under data_obj_id after recording an analytics event. Object types not listed in the
        // switch open nothing.
        if ("object".equals(message.getType())) {
            String objId;
            Bundle bundle;
            switch (message.getObjectMessageType()) {
                case task:
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                            .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                            .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                            .putProperty(R.string.a_eprop_segment, R.string.a_segment_snoozed)
                            .track(R.string.a_event_open_detail);
                    objId = message.get_objectId();
                    bundle = new Bundle();
                    bundle.putString("data_obj_id", objId);
                    ActivityNavigator.startActivity(this, TaskDetailActivity.class, bundle);
                    break;
                case post:
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                            .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                            .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                            .putProperty(R.string.a_eprop_segment, R.string.a_segment_snoozed)
                            .track(R.string.a_event_open_detail);
                    objId = message.get_objectId();
                    bundle = new Bundle();
                    bundle.putString("data_obj_id", objId);
                    ActivityNavigator.startActivity(this, PostDetailActivity.class, bundle);
                    break;
                case work:
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                            .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                            .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                            .putProperty(R.string.a_eprop_segment, R.string.a_segment_snoozed)
                            .track(R.string.a_event_open_detail);
                    objId = message.get_objectId();
                    bundle = new Bundle();
                    bundle.putString("data_obj_id", objId);
                    ActivityNavigator.startActivity(this, WorkDetailActivity.class, bundle);
                    break;
                case event:
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                            .putProperty(R.string.a_eprop_type, R.string.a_type_event)
                            .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                            .putProperty(R.string.a_eprop_segment, R.string.a_segment_snoozed)
                            .track(R.string.a_event_open_detail);
                    objId = message.get_objectId();
                    bundle = new Bundle();
                    bundle.putString("data_obj_id", objId);
                    ActivityNavigator.startActivity(this, EventDetailActivity.class, bundle);
                    break;
                case entry:
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                            .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                            .putProperty(R.string.a_eprop_type, R.string.a_type_entry)
                            .putProperty(R.string.a_eprop_segment, R.string.a_segment_message)
                            .track(R.string.a_event_open_detail);
                    bundle = new Bundle();
                    bundle.putString("data_obj_id", message.get_objectId());
                    ActivityNavigator.startActivity(this, EntryDetailActivity.class, bundle);
                    break;
            }
        } else {
            // Messages that are not object messages open their project when they carry a project
            // id; otherwise a toast is shown instead of navigating.
            if (StringUtils.isNotEmpty(message.get_projectId())) {
                String projectId = message.get_projectId();
                Bundle bundle = new Bundle();
                bundle.putString("data_obj_id", projectId);
                ActivityNavigator.startActivity(this, ProjectDetailActivity.class, bundle);
            } else {
                MainApp.showToast(R.string.system_msg_tip);
            }
        }
    }

    private void fetchMessages(int page, boolean fromCache) {
        // Cleared first so that a short earlier page does not block scrolling during this load;
        // onMessagesLoaded sets it again from the new result.
        reachedEnd = false;
        loading = true;
        presenter.loadMessages(page, fromCache);
    }

    private void finishLoading() {
        loading = false;
        refreshLayout.setRefreshing(false);
    }

    /**
     * The footer is shown exactly when more pages may exist, so it always mirrors the reachedEnd
     * field.
     */
    private void setReachedEnd(boolean reachedEnd) {
        this.reachedEnd = reachedEnd;
        if (inboxAdapter != null) {
            inboxAdapter.setFooterVisible(!this.reachedEnd);
        }
    }

    @Override
    public void showError(int resId) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        MainApp.showToast(resId);
    }

    @Override
    public void onMessagesLoaded(int page, List<Message> list) {
        // A null place_holder means the view was reset by onDestroyView while the request ran, so
        // the result is dropped.
        if (inboxAdapter == null || place_holder == null) {
            return;
        }
        hasLoaded = true;
        if (inboxRecyclerView.getVisibility() == View.GONE) {
            inboxRecyclerView.setVisibility(View.VISIBLE);
        }
        finishLoading();
        this.page = page;
        // Page 1 replaces the list and refetches web and push status for the header; any later
        // page is appended to the existing messages.
        if (this.page == 1) {
            inboxAdapter.setMessages(list);
            inboxAdapter.setFooterVisible(true);
            presenter.fetchWebOnlineStatus();
            presenter.fetchDevicePushStates();
        } else {
            inboxAdapter.addMessages(list);
        }
        if (inboxAdapter.getMessageCount() == 0) {
            place_holder.setVisibility(View.VISIBLE);
        } else {
            place_holder.setVisibility(View.GONE);
        }
        // fewer than 10 messages means there is no further page
        setReachedEnd(list.size() < 10);
    }

    /**
     * Only type 1 switches between the placeholder and the list; every type marks the end reached,
     * which hides the footer and stops paging.
     */
    @Override
    public void onMessageCountChanged(int type) {
        if (inboxAdapter == null || place_holder == null) {
            return;
        }
        hasLoaded = true;
        if (type == 1) {
            if (inboxAdapter.getMessageCount() == 0) {
                place_holder.setVisibility(View.VISIBLE);
                if (inboxRecyclerView.getVisibility() == View.VISIBLE) {
                    inboxRecyclerView.setVisibility(View.GONE);
                }
            } else {
                place_holder.setVisibility(View.GONE);
                if (inboxRecyclerView.getVisibility() == View.GONE) {
                    inboxRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
        setReachedEnd(true);
    }

    @Override
    public void removeMessage(String messageId) {
        // Marks the message read in the adapter rather than removing it, then refreshes the badge
        // counts to match.
        if (inboxAdapter != null) {
            inboxAdapter.markMessageRead(messageId);
            loadBadge();
        }
    }

    @Override
    public void refreshCurrentMessage() {
        if (inboxAdapter == null || place_holder == null) {
            return;
        }
        // Drops the long-pressed message from this list and updates the empty placeholder and the
        // badges.
        inboxAdapter.removeMessage(currentMessage);
        if (inboxAdapter.getMessageCount() == 0) {
            place_holder.setVisibility(View.VISIBLE);
        } else {
            place_holder.setVisibility(View.GONE);
        }
        loadBadge();
    }

    @Override
    public void onSnoozeSuccess(SnoozeResponse response) {
        if (response == null || inboxAdapter == null || currentMessage == null || place_holder == null) {
            return;
        }
        SnoozeResponse.Reminder reminder = response.getReminder();
        // Only a non-null reminder updates currentMessage in the adapter, and only then is the
        // confirmation snackbar shown. The list and badges refresh in either case.
        if (reminder != null) {
            inboxAdapter.setMessageReminder(currentMessage,
                    new Message.Reminder(reminder.getUpdated(), reminder.getReminderDate()));
        }
        if (inboxAdapter.getMessageCount() == 0) {
            place_holder.setVisibility(View.VISIBLE);
        } else {
            place_holder.setVisibility(View.GONE);
        }
        loadBadge();
        // Flags this fragment to reload on its next resume, so the snoozed list is rebuilt from
        // the server.
        setNeedFetchMessages(true);

        FragmentActivity activity = getActivity();
        if (activity instanceof HomeActivity && reminder != null) {
            HomeActivity homeActivity = (HomeActivity) activity;
            String msg = String.format(getContext().getResources().getString(R.string.inbox_snooze_success),
                    DateUtils.format(reminder.getReminderDate(), getContext()));
            // Kept in the field so that onMessageLongClick can dismiss it; it is anchored to the
            // home activity's tab layout.
            snackbar = Snackbar.make(homeActivity.getTabLayout(), msg, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    @Override
    public void onCancelSnoozeSuccess() {
        if (inboxAdapter == null || place_holder == null) {
            return;
        }
        // The message leaves this list, and the normal-message fragment is flagged to refetch on
        // its next resume so that the message can appear there.
        inboxAdapter.removeMessage(currentMessage);
        loadBadge();
        NormalMessageFragment.setNeedFetchMessages(true);
        if (inboxAdapter.getMessageCount() == 0) {
            place_holder.setVisibility(View.VISIBLE);
        } else {
            place_holder.setVisibility(View.GONE);
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) activity;
            String msg = getContext().getResources().getString(R.string.inbox_cancel_snooze_success);
            Snackbar.make(homeActivity.getTabLayout(), msg, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMarkAllReadSuccess() {
        if (inboxAdapter != null) {
            // The adapter is updated only when this callback fires, so a failure leaves every
            // message unchanged.
            inboxAdapter.markAllRead();
            loadBadge();
            MainApp.showToast(R.string.mark_msg_read_suc);
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                    .putProperty(R.string.a_eprop_segment, R.string.a_segment_snoozed)
                    .track(R.string.a_event_mark_all_as_read);
        }
    }

    @Override
    public void onMarkAllReadFailed() {
        MainApp.showToast(R.string.mark_msg_read_failed);
    }

    @Override
    public void onDeleteReadSuccess() {
        if (inboxAdapter == null || place_holder == null) {
            return;
        }
        // Removes read messages locally to mirror the server deletion, then updates the
        // placeholder and the badge counts.
        inboxAdapter.removeReadMessages();
        if (inboxAdapter.getMessageCount() == 0) {
            place_holder.setVisibility(View.VISIBLE);
        } else {
            place_holder.setVisibility(View.GONE);
        }
        loadBadge();
        MainApp.showToast(R.string.delete_inbox_msg_suc);
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_snoozed)
                .track(R.string.a_event_delete_all_read_msg);
    }

    @Override
    public void onDeleteReadFailed() {
        MainApp.showToast(R.string.delete_inbox_msg_failed);
    }

    @Override
    public void onMobilePushStateChanged(boolean pushEnabled) {
        if (inboxRecyclerView != null && inboxRecyclerView.getVisibility() == View.GONE) {
            inboxRecyclerView.setVisibility(View.VISIBLE);
        }
        // Applies the state the presenter reports, then shows a toast that matches whether push
        // was turned on or off.
        inboxAdapter.setNotificationEnabled(pushEnabled);
        if (pushEnabled) {
            MainApp.showToast(R.string.restore_mobile_push_suc);
        } else {
            MainApp.showToast(R.string.cancle_mobile_push_suc);
        }
    }

    @Override
    public void onWebOnlineStatus(WebOnlineResponse webStatus) {
        if (inboxRecyclerView != null && inboxRecyclerView.getVisibility() == View.GONE) {
            inboxRecyclerView.setVisibility(View.VISIBLE);
        }
        // The header shows whenever the reported web value is nonzero.
        inboxAdapter.setHeaderVisible(webStatus.getWeb() != 0);
    }

    @Override
    public void onDevicePushStates(List<DevicePushStateResponse> devicePushStates) {
        if (inboxRecyclerView != null && inboxRecyclerView.getVisibility() == View.GONE) {
            inboxRecyclerView.setVisibility(View.VISIBLE);
        }
        // Only the entry whose token equals this device's token is applied, and the first match
        // wins. With an empty token, or with no match, the adapter's notification state is
        // unchanged.
        String token = presenter.getDeviceToken();
        if (StringUtils.isNotEmpty(token)) {
            for (DevicePushStateResponse pushState : devicePushStates) {
                if (token.equals(pushState.getToken())) {
                    inboxAdapter.setNotificationEnabled(pushState.isRecvPush());
                    break;
                }
            }
        }
    }

    private void postNormalCountEvent(int count) {
        EventBus.post(new NormalCountEvent(count));
    }

    /**
     * Posts a BadgeLoadEvent carrying true on the shared bus after each successful badge fetch.
     */
    final void postRefreshEvent() {
        EventBus.post(new BadgeLoadEvent(true));
    }

    /**
     * Fetches the badge, caches it and posts separate events for the normal flag, the later flag,
     * the normal count and a badge refresh. A failure only logs the throwable's cause.
     */
    private void loadBadge() {
        new AccountManager2()
                .fetchBadge()
                .a(rx.android.schedulers.AndroidSchedulers.mainThread())
                .a(new rx.functions.Action1<User.Badge>() {
                    @Override
                    public void call(User.Badge badge) {
                        BadgeCache.getInstance().setBadge(badge);
                        EventBus.post(new NormalBadgeEvent(badge.isHasNormal()));
                        EventBus.post(new LaterBadgeEvent(badge.isHasLater()));
                        postNormalCountEvent(badge.getNormalCount());
                        postRefreshEvent();
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.error(TAG, throwable.getCause());
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and bypasses the cache, so a pull or a forced refresh always reloads
        // from the start.
        page = 1;
        loadBadge();
        fetchMessages(page, false);
    }

    @com.squareup.otto.Subscribe
    public void onFetchMessages(FetchMessagesEvent event) {
        // Ignored while the fragment is not visible; a pending refresh can still come from
        // needFetchMessages on resume.
        if (event.isNeedFetch() && isVisible()) {
            onRefresh();
        }
    }

    @com.squareup.otto.Subscribe
    public void onWebLoginStatus(WebLoginStatusEvent event) {
        if (inboxRecyclerView.getVisibility() == View.GONE) {
            inboxRecyclerView.setVisibility(View.VISIBLE);
        }
        if (inboxAdapter != null) {
            // The header shows when at least one web session is reported online.
            inboxAdapter.setHeaderVisible(event.getOnlineCount() > 0);
        }
    }

    @Override
    public void onMessageLongClick(int position) {
        if (snackbar != null && snackbar.isShownOrQueued()) {
            snackbar.dismiss();
        }

        // Stored before the dialog opens because the dialog's callbacks and the later presenter
        // results all refer to currentMessage.
        currentMessage = inboxAdapter.getMessage(position);
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                .putProperty(R.string.a_eprop_method, R.string.a_method_long_click)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_snoozed)
                .track(R.string.a_event_open_dialog_menu);
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setItems(R.array.snooze_actions_menu_from_snoozed_message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Menu indexes 0 to 3 snooze with fixed argument pairs; for example, index
                        // 2 calls snoozeMessage with 4 and 11. Index 4 cancels the snooze, and any
                        // other index does nothing.
                        switch (which) {
                            case 0:
                                presenter.snoozeMessage(currentMessage, 20, 12);
                                break;
                            case 1:
                                presenter.snoozeMessage(currentMessage, 1, 11);
                                break;
                            case 2:
                                presenter.snoozeMessage(currentMessage, 4, 11);
                                break;
                            case 3:
                                presenter.snoozeMessage(currentMessage, 1, 6);
                                break;
                            case 4:
                                presenter.cancelSnooze(currentMessage);
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onMessageClick(int position) {
        Message message = inboxAdapter.getMessage(position);
        // A null message is ignored. An unread message is marked read on the server before its
        // detail screen opens, and the result reaches removeMessage.
        if (message == null) {
            return;
        }
        if (!message.isRead()) {
            presenter.markMessageRead(message.get_id(), true);
        }
        openMessageDetail(message);
    }

    /**
     * Handles header clicks with a dialog whose action label depends on the current push state.
     * Its callback asks the presenter for the opposite state, and the result arrives at
     * onMobilePushStateChanged.
     */
    @Override
    public void onClick(final boolean pushEnabled) {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                .a(getActivity().getResources().getString(R.string.remind))
                .b(getActivity().getResources().getString(R.string.login_web))
                .c(pushEnabled ? getActivity().getResources().getString(R.string.cancle_mobile_push) :
                        getActivity().getResources().getString(R.string.restore_mobile_push))
                .d(getActivity().getResources().getString(R.string.cancel))
                .a(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog,
                                        com.afollestad.materialdialogs.DialogAction which) {
                        presenter.setMobilePush(!pushEnabled);
                    }
                })
                .c()
                .show();
    }
}
