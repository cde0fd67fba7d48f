/*
 * Shows the user's inbox as a paged RecyclerView driven by MessagePresenter. The fragment asks the
 * presenter to load pages, mark messages read, snooze, delete, clear read messages and toggle
 * push, and the presenter answers through the MessageView callbacks, which update the
 * InboxAdapter, the empty placeholder and the swipe-refresh spinner. The scroll listener,
 * loadMessages and the load callbacks share the paging state in pageIndex, isLoading and isEnd:
 * page 1 replaces the list and later pages append to it. selectedMessage is set on long-press and
 * is the target of the later delete, snooze and undo steps, so a long-press must come first. After
 * deletes, snoozes, mark-all-read and clearing, fetchUnreadBadge refreshes the badge and
 * broadcasts it over the event bus, which this fragment listens to only between onResume and
 * onPause.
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
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.cache.BadgeCache;
import com.lanvaza.lanvaza.client.response.DevicePushStateResponse;
import com.lanvaza.lanvaza.client.response.SnoozeResponse;
import com.lanvaza.lanvaza.client.response.WebOnlineResponse;
import com.lanvaza.lanvaza.listener.MessageView;
import com.lanvaza.model.Message;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.presenter.MessagePresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.event.bus.BadgeLoadEvent;
import com.lanvaza.lanvaza.lanvaza.event.bus.FetchMessagesEvent;
import com.lanvaza.lanvaza.lanvaza.event.bus.LaterBadgeEvent;
import com.lanvaza.lanvaza.lanvaza.event.bus.NormalBadgeEvent;
import com.lanvaza.lanvaza.lanvaza.event.bus.NormalCountEvent;
import com.lanvaza.lanvaza.lanvaza.event.bus.WebLoginStatusEvent;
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
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.lanvaza.util.MessageHelper;
import com.lanvaza.utils.StringUtils;

import java.util.List;

/**
 * One instance serves as the swipe listener, the presenter's view and the adapter's item,
 * long-press and header listener. onClick(View) handles the rows of the long-press menu, while
 * onClick(boolean) is the header callback that receives the current push state.
 */
public class NormalMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, MessageView, OnItemClickListener, OnItemLongClickListener, OnHeaderClickListener {

    public static final String TAG = NormalMessageFragment.class.getSimpleName();

    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.message_list)
    RecyclerView inboxRecyclerView;
    @InjectView(R.id.place_holder)
    View place_holder;

    private InboxAdapter inboxAdapter;
    MessagePresenter presenter;
    Message selectedMessage;

    /**
     * Pages are numbered from 1. The scroll listener raises this number before requesting the next
     * page, onLoadFailed lowers it again, and onMessagesLoaded overwrites it with the page the
     * presenter reports.
     */
    int pageIndex = 1;

    private AppCompatActivity activity;
    private com.afollestad.materialdialogs.MaterialDialog menuDialog;
    private Snackbar snackbar;

    // Refresh control
    boolean isEnd;// 当前folder下的message是否已加载完全
    /**
     * Guards the scroll listener so a second page request is not sent while one is in flight. It
     * is cleared by finishRefreshing on success and by onLoadFailed on error.
     */
    boolean isLoading;// 是否正在加载
    /**
     * Set once any page or count result has arrived. Because fields outlive the view, a recreated
     * view with this set reuses the adapter's messages instead of loading again.
     */
    private boolean isLoaded;
    /**
     * Static so other screens can request a refresh through setNeedFetchMessages even when this
     * instance is not listening. onResume consumes it by resetting it to false and calling
     * onRefresh, and it is also saved in and restored from the instance-state bundle.
     */
    private static boolean needFetchMessages;

    public static NormalMessageFragment newInstance() {
        return new NormalMessageFragment();
    }

    public NormalMessageFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, or this cast throws a ClassCastException at
        // attach time. The stored activity is used to inflate and build the long-press menu.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here rather than in onCreateView, so its loaded messages survive
        // view destruction and are reattached to the new RecyclerView in onViewCreated.
        presenter = new MessagePresenter(this);
        if (inboxAdapter == null)
            inboxAdapter = new InboxAdapter(activity, 3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_normal_message, container, false);
        // Binds the @InjectView fields to this view. ButterKnife.reset in onDestroyView clears
        // them again, which is why many presenter callbacks null-check refreshLayout and
        // place_holder before touching views.
        ButterKnife.inject(this, v);
        // Restores the pending-refresh flag after process or state recreation so that onResume
        // still performs the refresh.
        if (savedInstanceState != null){
            needFetchMessages = savedInstanceState.getBoolean("NeedFetchMessages",false);
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.blue);

        // On the first view only, page 1 is loaded with the cache allowed. On a recreated view,
        // the placeholder is shown exactly when the adapter already holds zero messages. For
        // example, 5 kept messages hide it and 0 show it.
        if (!isLoaded)
            loadMessages(pageIndex, true);
        else
            if (inboxAdapter.getMessageCount() == 0)
                place_holder.setVisibility(View.VISIBLE);
        else
                place_holder.setVisibility(View.GONE);
        // The list's own size does not change with its contents, so RecyclerView can skip relayout
        // of the parent when items are added or removed.
        inboxRecyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        inboxRecyclerView.setLayoutManager(linearLayoutManager);

        DefaultItemAnimator animator = new DefaultItemAnimator();
        inboxRecyclerView.setItemAnimator(animator);

        inboxRecyclerView.setAdapter(inboxAdapter);
        //分隔线
        inboxRecyclerView.addItemDecoration(
                new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                        .colorResId(R.color.color_gray_line)
                        .sizeResId(R.dimen.tiny_divider_line_height)
                        .showLastDivider()
                        .marginResId(R.dimen.notification_list_divider_margin_left,
                                R.dimen.notification_list_divider_margin_right)
                        .visibilityProvider(new com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider(){
                            @Override
                            public boolean shouldHideDivider(int position, RecyclerView parent) {
                                // No divider is drawn for adapter position 0. The remaining rows
                                // get the gray inset line, and showLastDivider keeps one below the
                                // final row.
                                if (position == 0)
                                    return true;
                                else
                                    return false;
                            }
                        })
                        .build());
        inboxRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is enabled only when the list cannot scroll further up, so a
                // downward drag in the middle of the list scrolls instead of refreshing.
                refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                // A next page is requested only when no load is running, the last page has not
                // been reached, the scroll has settled, and the last row is fully visible. The
                // pre-increment turns page 2 into a request for page 3.
                if (!isLoading && !isEnd) {
                    if (canLoadMore(recyclerView) &&
                            newState == RecyclerView.SCROLL_STATE_IDLE) {
                        loadMessages(++pageIndex, false);
                    }
                }
            }

            // Returns true only when the last adapter position is completely on screen. For
            // example, with 11 items (positions 0 to 10), a last fully visible position of 10
            // gives true and 9 gives false. An empty adapter or -1 (nothing fully visible) gives
            // false.
            private boolean canLoadMore(RecyclerView rv) {
                RecyclerView.Adapter adapter = rv.getAdapter();
                int nCount = adapter.getItemCount();
                if (nCount == 0) {
                    return false;
                }
                int visibleItem = ((LinearLayoutManager) rv.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                return visibleItem != -1 && visibleItem == rv.getAdapter().getItemCount() - 1;
            }
        });

        inboxAdapter.setOnItemClickListener(this);
        inboxAdapter.setOnItemLongClickListener(this);
        inboxAdapter.setHeaderClickListener(this);

        // The header's web-online state and the device push toggle are fetched on every view
        // creation. onMessagesLoaded fetches them again whenever page 1 arrives.
        presenter.loadWebOnlineStatus();
        presenter.loadDevicePushStates();
    }

    @Override
    public void scrollToTop() {
        if (inboxRecyclerView != null) {
            inboxRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void showRefreshing() {
        if (refreshLayout != null) {
            // Setting the spinner is posted to run later on the view's queue. The null check is
            // repeated inside because the view may have been reset by ButterKnife before the
            // runnable runs.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void hideRefreshing() {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bus events are received only while the fragment is resumed. A refresh requested while it
        // was away arrives through the static needFetchMessages flag instead.
        EventBus.register(this);
        if (needFetchMessages) {
            needFetchMessages = false;
            onRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.unregister(this);
        // The undo snackbar is dropped when the fragment pauses, so its undo action cannot fire
        // after the user has left the screen.
        if (snackbar != null && snackbar.isShownOrQueued()) {
            snackbar.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The static flag is written out so a recreated fragment can restore it in onCreateView.
        outState.putBoolean("NeedFetchMessages",needFetchMessages);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_inbox, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Any menu item other than the two inbox actions, such as the home/up item, finishes the
        // host activity. The method always reports the item as handled.
        if (id == R.id.mark_all_read) {
            presenter.markAllRead();
        } else if (id == R.id.clear_read_messages) {
            presenter.clearReadMessages();
        } else {
            getActivity().finish();
        }
        return true;
    }

    /**
     * Routes a tapped message to a screen. Messages of type "object" open the detail activity for
     * their object kind and pass the object id under "data_obj_id". Other messages with a project
     * id open the project detail screen. Anything else only shows a toast, and an object kind not
     * listed in the switch does nothing.
     */
    private void openMessage(Message message) {
        if ("object".equals(message.getType())) {
            switch (message.getObjectMessageType()) {
                case event:
                    logNotificationOpenEvent(R.string.a_type_event);
                    openDetail(message.get_objectId(), EventDetailActivity.class);
                    break;
                case task:
                    logNotificationOpenEvent(R.string.a_type_task);
                    openDetail(message.get_objectId(), TaskDetailActivity.class);
                    break;
                case post:
                    logNotificationOpenEvent(R.string.a_type_post);
                    openDetail(message.get_objectId(), PostDetailActivity.class);
                    break;
                case work:
                    logNotificationOpenEvent(R.string.a_type_file);
                    openDetail(message.get_objectId(), WorkDetailActivity.class);
                    break;
                case entry:
                    logNotificationOpenEvent(R.string.a_type_entry);
                    Bundle bundle = new Bundle();
                    bundle.putString("data_obj_id", message.get_objectId());
                    ActivityNavigator.start(this, EntryDetailActivity.class, bundle);
                    break;
            }
        } else if (StringUtils.isNotEmpty(message.get_projectId())) {
            String projectId = message.get_projectId();
            Bundle bundle = new Bundle();
            bundle.putString("data_obj_id", projectId);
            ActivityNavigator.start(this, ProjectDetailActivity.class, bundle);
        } else {
            MainApp.showToastRes(R.string.system_msg_tip);
        }
    }

    /**
     * Records an open-detail analytics event from the inbox list. The type argument is a string
     * resource that names the opened object kind.
     */
    private void logNotificationOpenEvent(int type) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .putProperty(R.string.a_eprop_type, type)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_message)
                .track(R.string.a_event_open_detail);
    }

    /**
     * Passes the id under the same "data_obj_id" key that the entry and project branches of
     * openMessage use.
     */
    private void openDetail(String id, Class activityClass) {
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", id);
        ActivityNavigator.start(this, activityClass, bundle);
    }

    /**
     * Clears isEnd so that a refresh after reaching the last page allows paging again. isLoading
     * is set before the presenter call so that a fast scroll cannot send a duplicate request. The
     * cache flag is true only for the first load in onViewCreated.
     */
    private void loadMessages(int page, boolean cache) {
        isEnd = false;
        isLoading = true;
        presenter.loadMessages(page, cache);
    }

    private void finishRefreshing() {
        isLoading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * The list footer stays visible exactly while more pages may exist. The RecyclerView is also
     * made visible again in case onMessageCountChanged hid it.
     */
    private void updateLoadingState(boolean isEnd) {
        this.isEnd = isEnd;
        if (inboxAdapter != null) {
            if (inboxRecyclerView.getVisibility() == View.GONE)
                inboxRecyclerView.setVisibility(View.VISIBLE);
            inboxAdapter.setFooterVisible(!isEnd);
        }
    }

    /**
     * Rolls back the page number so the failed page is requested again on the next scroll. For
     * example, a scroll that raised pageIndex to 3 and then failed leaves it at 2, so the next
     * scroll asks for 3 again. Page 1 is never lowered below 1.
     */
    @Override
    public void onLoadFailed(int error) {
        isLoading = false;
        if (pageIndex > 1)
            pageIndex--;
        if (null != refreshLayout)
            refreshLayout.setRefreshing(false);
        MainApp.showToastRes(error);
    }

    /**
     * Results are dropped once the view is gone, which the null place_holder shows. Page 1
     * replaces the adapter contents and reloads the header states, and later pages append. Fewer
     * than 10 results mark the end. For example, page 3 returning 7 messages sets isEnd, hides the
     * footer and stops scroll loading.
     */
    @Override
    public void onMessagesLoaded(int pageIndex, List<Message> messageList) {
        if (inboxAdapter != null && place_holder != null) {
            if (inboxRecyclerView.getVisibility() == View.GONE)
                inboxRecyclerView.setVisibility(View.VISIBLE);
            isLoaded = true;
            finishRefreshing();
            this.pageIndex = pageIndex;
            if (pageIndex == 1) {
                inboxAdapter.setMessages(messageList);
                // The footer is shown for page 1 here, but updateLoadingState below may hide it
                // again when page 1 came back short.
                inboxAdapter.setFooterVisible(true);
                presenter.loadWebOnlineStatus();
                presenter.loadDevicePushStates();
            } else {
                inboxAdapter.addMessages(messageList);
            }

            if (inboxAdapter.getMessageCount() == 0)
                place_holder.setVisibility(View.VISIBLE);
            else
                place_holder.setVisibility(View.GONE);
            //当消息加载不够一页（或为空）时，认为已全部加载完毕
            updateLoadingState(messageList.size() < 10);
        }
    }

    /**
     * Whatever the event value, loading is marked finished and the footer is hidden. Only when
     * event is 1 are the list and placeholder switched by the adapter's message count: an empty
     * adapter hides the list and shows the placeholder.
     */
    @Override
    public void onMessageCountChanged(int event) {
        if (inboxAdapter != null && place_holder != null) {
            isLoaded = true;
            if (event == 1) {
                if (inboxAdapter.getMessageCount() == 0) {
                    if (inboxRecyclerView.getVisibility() == View.VISIBLE)
                        inboxRecyclerView.setVisibility(View.GONE);
                    place_holder.setVisibility(View.VISIBLE);
                } else {
                    if (inboxRecyclerView.getVisibility() == View.GONE)
                        inboxRecyclerView.setVisibility(View.VISIBLE);
                    place_holder.setVisibility(View.GONE);
                }
            }
            updateLoadingState(true);
        }
    }

    /**
     * Updates the adapter's read state for the message with this id rather than removing it, then
     * refreshes the badge counts.
     */
    @Override
    public void onMessageDeleted(String id) {
        if (inboxAdapter != null) {
            inboxAdapter.markMessageRead(id);
            fetchUnreadBadge();//更新badge
        }
    }

    /**
     * Acts on selectedMessage from the last long-press. It clears the message's unread mark,
     * removes it from the adapter, refreshes the badge, and shows the placeholder if this removed
     * the last message.
     */
    @Override
    public void onSelectedMessageDeleted() {
        if (inboxAdapter != null && place_holder != null) {
            MessageHelper.clearUnread(selectedMessage);
            inboxAdapter.removeMessage(selectedMessage);
            fetchUnreadBadge();//更新 badge

            if (inboxAdapter.getMessageCount() == 0)
                place_holder.setVisibility(View.VISIBLE);
            else
                place_holder.setVisibility(View.GONE);
        }
    }

    /**
     * Requires a response. It removes the snoozed message and flags LaterMessageFragment to
     * refetch when it next resumes. The undo snackbar appears only when the host is HomeActivity
     * and the response has a reminder, and its text includes the formatted reminder date. Undo
     * cancels the snooze of whatever selectedMessage holds when it is tapped.
     */
    @Override
    public void onSnoozeSuccess(SnoozeResponse snoozeResponse) {
        if (snoozeResponse != null && inboxAdapter != null && place_holder != null) {
            MessageHelper.clearUnread(selectedMessage);
            if (inboxRecyclerView.getVisibility() == View.GONE)
                inboxRecyclerView.setVisibility(View.VISIBLE);

            inboxAdapter.removeMessage(selectedMessage);
            if (inboxAdapter.getMessageCount() == 0)
                place_holder.setVisibility(View.VISIBLE);
            else
                place_holder.setVisibility(View.GONE);

            fetchUnreadBadge();//更新 badge
            LaterMessageFragment.setNeedFetchMessages(true);

            FragmentActivity activity = getActivity();
            if (activity instanceof HomeActivity && snoozeResponse.getReminder() != null) {
                HomeActivity homeActivity = (HomeActivity) activity;
                String message = String.format(getContext().getResources().getString(R.string.inbox_snooze_success),
                        DateUtils.format(snoozeResponse.getReminder().getReminderDate(), getContext()));
                snackbar = Snackbar.make(homeActivity.getTabLayout(), message, Snackbar.LENGTH_LONG)
                        .setAction(getContext().getResources().getString(R.string.bt_undo), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.cancelSnooze(selectedMessage);
                            }
                        });
                snackbar.show();
            }
        }
    }

    /**
     * The restored message is put back at position 0, the top of the list, not at its earlier
     * place. The placeholder and badge are then updated to match.
     */
    @Override
    public void onSnoozeCancelled() {
        if (inboxAdapter != null && place_holder != null) {
            inboxAdapter.insertMessage(0, selectedMessage);

            if (inboxAdapter.getMessageCount() == 0)
                place_holder.setVisibility(View.VISIBLE);
            else
                place_holder.setVisibility(View.GONE);
            fetchUnreadBadge();

            FragmentActivity activity = getActivity();
            if (activity instanceof HomeActivity)
                Snackbar.make(((HomeActivity) activity).getTabLayout(),
                        getContext().getResources().getString(R.string.inbox_cancel_snooze_success), Snackbar.LENGTH_SHORT)
                        .show();
        }
    }

    /**
     * First clears the unread mark of every loaded unread message through MessageHelper, then
     * marks all messages read in the adapter. After that it refreshes the badge, shows a toast and
     * records an analytics event.
     */
    @Override
    public void onMarkAllReadSuccess() {
        if (inboxAdapter != null) {
            // Goes through the adapter's current list, so only messages already paged in are
            // affected locally. Messages on pages not yet loaded are left as they are.
            markAllLoadedAsRead();

            inboxAdapter.markAllRead();
            fetchUnreadBadge();//更新 badge
            MainApp.showToastRes(R.string.mark_msg_read_suc);

            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                    .putProperty(R.string.a_eprop_segment, R.string.a_segment_message)
                    .track(R.string.a_event_mark_all_as_read);
        }
    }

    @Override
    public void onMarkAllReadFailed() {
        MainApp.showToastRes(R.string.mark_msg_read_failed);
    }

    /**
     * Removes the read messages from the adapter and shows the placeholder if none remain. It then
     * refreshes the badge, shows a toast and records an analytics event.
     */
    @Override
    public void onClearReadSuccess() {
        if (inboxAdapter != null && place_holder != null) {
            inboxAdapter.removeReadMessages();

            if (inboxAdapter.getMessageCount() == 0)
                place_holder.setVisibility(View.VISIBLE);
            else
                place_holder.setVisibility(View.GONE);
            fetchUnreadBadge();//更新 badge
            MainApp.showToastRes(R.string.delete_inbox_msg_suc);

            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                    .putProperty(R.string.a_eprop_segment, R.string.a_segment_message)
                    .track(R.string.a_event_delete_all_read_msg);
        }
    }

    @Override
    public void onClearReadFailed() {
        MainApp.showToastRes(R.string.delete_inbox_msg_failed);
    }

    /**
     * The adapter's push toggle takes the new state, and the toast confirms which way it was
     * switched: restored when pushEnabled is true, cancelled when it is false.
     */
    @Override
    public void onMobilePushChanged(boolean pushEnabled) {
        if (inboxRecyclerView != null && inboxRecyclerView.getVisibility() == View.GONE)
            inboxRecyclerView.setVisibility(View.VISIBLE);
        inboxAdapter.setNotificationEnabled(pushEnabled);
        if (pushEnabled)
            MainApp.showToastRes(R.string.restore_mobile_push_suc);
        else
            MainApp.showToastRes(R.string.cancle_mobile_push_suc);
    }

    /**
     * The web-login header is shown when the response's web value is anything other than 0.
     */
    @Override
    public void onWebOnlineStatus(WebOnlineResponse webOnlineResponse) {
        if (inboxRecyclerView != null && inboxRecyclerView.getVisibility() == View.GONE)
            inboxRecyclerView.setVisibility(View.VISIBLE);
        inboxAdapter.setHeaderVisible(webOnlineResponse.getWeb() != 0);
    }

    /**
     * Uses the entry whose token matches this device's token, and only the first such entry. With
     * an empty token or no matching entry, the adapter's push toggle keeps its current value.
     */
    @Override
    public void onDevicePushStates(List<DevicePushStateResponse> devicePushStateResponseList) {
        if (inboxRecyclerView != null && inboxRecyclerView.getVisibility() == View.GONE)
            inboxRecyclerView.setVisibility(View.VISIBLE);
        String token = presenter.getDeviceToken();
        if (StringUtils.isNotEmpty(token)) {
            for (DevicePushStateResponse push : devicePushStateResponseList) {
                if (token.equals(push.getToken())) {
                    inboxAdapter.setNotificationEnabled(push.isRecvPush());
                    return;
                }
            }
        }
    }

    /**
     * Lets other screens request that this fragment refresh on its next onResume.
     * LaterMessageFragment has a matching setter, which onSnoozeSuccess calls.
     */
    public static void setNeedFetchMessages(boolean isNeed){
        NormalMessageFragment.needFetchMessages = isNeed;
    }

    private void postPageSelected(int count) {
        EventBus.post(new NormalCountEvent(count));
    }

    /**
     * Posts a BadgeLoadEvent with true after each badge fetch, for whatever subscribers listen for
     * it.
     */
    final void postSyncRequest() {
        EventBus.post(new BadgeLoadEvent(true));
    }

    /**
     * Builds a new AccountManager2 on each call and fetches the badge. On success the badge is
     * cached in BadgeCache, and the normal and later flags, the normal count and a sync request
     * are posted on the event bus. On failure only the throwable's cause is logged. The untyped
     * Action1 arguments are cast to User.Badge and Throwable.
     */
    private void fetchUnreadBadge() {
        new AccountManager2().fetchBadge()
                .a(rx.android.schedulers.AndroidSchedulers.mainThread())
                .a(new rx.functions.Action1() {
                    @Override
                    public void call(Object badge) {
                        onBadgeLoaded((User.Badge) badge);
                    }

                    public void onBadgeLoaded(User.Badge badge) {
                        BadgeCache.getInstance().setBadge(badge);
                        EventBus.post(new NormalBadgeEvent(badge.isHasNormal()));
                        EventBus.post(new LaterBadgeEvent(badge.isHasLater()));
                        postPageSelected(badge.getNormalCount());
                        postSyncRequest();
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object throwable) {
                        logError((Throwable) throwable);
                    }

                    public void logError(Throwable throwable) {
                        Logger.error(TAG, throwable.getCause());
                    }
                });
    }

    /**
     * A pull or a programmatic refresh always restarts at page 1 without the cache and refreshes
     * the badge alongside. Page 1 then replaces the list in onMessagesLoaded.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        fetchUnreadBadge();//更新 badge
        loadMessages(pageIndex, false);
    }

    /**
     * Refreshes only when the event asks for it and the fragment is currently visible. A hidden
     * fragment ignores the event.
     */
    @com.squareup.otto.Subscribe
    public void onFetchMessages(FetchMessagesEvent e) {
        if (e.shouldFetch() && isVisible()) onRefresh();
    }

    /**
     * The web-login header is shown only for a status greater than 0, so 0 and negative values
     * hide it.
     */
    @com.squareup.otto.Subscribe
    public void onWebLoginStatus(WebLoginStatusEvent e) {
        if (inboxAdapter != null) {
            if (inboxRecyclerView.getVisibility() == View.GONE)
                inboxRecyclerView.setVisibility(View.VISIBLE);
            inboxAdapter.setHeaderVisible(e.getStatus() > 0);
        }
    }

    /**
     * Handles the rows of the long-press menu, and both rows act on selectedMessage. Snooze closes
     * the menu and opens a second chooser built from snooze_actions_menu_from_normal_message.
     * Delete records an analytics event and asks the presenter to delete the message by id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.snooze_layout:
                menuDialog.dismiss();
                new android.support.v7.app.i(getContext())
                        .a(R.array.snooze_actions_menu_from_normal_message, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EventTracker.getInstance()
                                        .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                                        .track(R.string.a_event_snooze_message);
                                // Each index from 0 to 3 maps to one fixed argument pair for
                                // presenter.snooze, and any other index does nothing. The result
                                // arrives in onSnoozeSuccess.
                                switch (which) {
                                    case 0:
                                        presenter.snooze(selectedMessage, 20, 12);
                                        break;
                                    case 1:
                                        presenter.snooze(selectedMessage, 1, 11);
                                        break;
                                    case 2:
                                        presenter.snooze(selectedMessage, 4, 11);
                                        break;
                                    case 3:
                                        presenter.snooze(selectedMessage, 1, 6);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                        .b()
                        .show();
                break;
            case R.id.delete_layout:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                        .track(R.string.a_event_delete_message);
                presenter.deleteMessage(selectedMessage.get_id());
                menuDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Any snackbar still showing is dismissed before selectedMessage changes, so an undo cannot
     * apply to the newly pressed message. Object messages get the menu with a snooze row and the
     * cancel-snooze row hidden, and other messages get the layout without snooze. Delete is wired
     * in both layouts. The dialog is kept in menuDialog so that onClick can dismiss it.
     */
    @Override
    public void onItemLongClick(int position) {
        if (snackbar != null && snackbar.isShownOrQueued()) {
            snackbar.dismiss();
        }
        selectedMessage = inboxAdapter.getMessage(position);
        Message message = inboxAdapter.getMessage(position);
        View menuView;
        if (message != null && "object".equals(message.getType())) {
            menuView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_inbox_menu, (ViewGroup) getView(), false);
            menuView.findViewById(R.id.cancel_snooze_layout).setVisibility(View.GONE);
            menuView.findViewById(R.id.snooze_layout).setOnClickListener(this);
        } else {
            menuView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_inbox_menu_no_snooze, (ViewGroup) getView(), false);
        }
        menuView.findViewById(R.id.delete_layout).setOnClickListener(this);
        menuDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity)
                .a(menuView, false)
                .c();
        menuDialog.show();
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                .putProperty(R.string.a_eprop_method, R.string.a_method_long_click)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_message)
                .track(R.string.a_event_open_dialog_menu);
    }

    /**
     * An unread message is marked read on the server and has its unread mark cleared locally
     * before it opens. A null message from the adapter does nothing.
     */
    @Override
    public void onItemClick(int position) {
        Message message = inboxAdapter.getMessage(position);
        if (message != null) {
            if (!message.isRead()) {
                presenter.markRead(message.get_id(), true);
                MessageHelper.clearUnread(message);
            }
            openMessage(message);
        }
    }

    /**
     * Clears the unread mark only on messages not yet marked read, across all messages currently
     * held by the adapter.
     */
    private void markAllLoadedAsRead() {
        for (Message message : inboxAdapter.getMessages()) {
            if (!message.isRead()) {
                MessageHelper.clearUnread(message);
            }
        }
    }

    /**
     * Header callback. The button text offers the opposite of the current push state, and the
     * dialog callback asks the presenter to set push to !pushEnabled. For example, with push
     * enabled, the button offers to cancel mobile push and the call passes false.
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
                    public void onClick(com.afollestad.materialdialogs.MaterialDialog fMaterialDialog,
                            com.afollestad.materialdialogs.DialogAction dialogAction) {
                        presenter.setMobilePush(!pushEnabled);
                    }
                })
                .c()
                .show();
    }
}
