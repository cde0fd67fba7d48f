/*
 * Shows the user's chat conversations as a paged, pull-to-refresh list and hands all loading,
 * read-marking and deletion to a MessagePresenter, which reports back through the MessageView
 * callbacks. Pages are requested through loadPage, and onMessagesLoaded or onLoadFailed then
 * update the page counter, the loading and reachedEnd flags and the empty-list placeholder.
 * Tapping an item marks it read and opens its detail screen; long-pressing stores it as
 * selectedMessage for the delete dialog, whose click later acts on it. After read or delete
 * changes the badge count is refetched and broadcast on the event bus. A static flag, saved with
 * the instance state, asks the next resume to refresh the list.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.bus.EventBus;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.cache.BadgeCache;
import com.lanvaza.lanvaza.data.AccountManager;
import com.lanvaza.lanvaza.client.response.DevicePushStateResponse;
import com.lanvaza.lanvaza.client.response.SnoozeResponse;
import com.lanvaza.lanvaza.client.response.WebOnlineResponse;
import com.lanvaza.lanvaza.listener.MessageView;
import com.lanvaza.lanvaza.model.Message;
import com.lanvaza.lanvaza.model.User;
import com.lanvaza.lanvaza.presenter.MessagePresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.activity.ChatDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.NewChatActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.MessageListCallback;
import com.lanvaza.lanvaza.lanvaza.adapter.WhisperAdapter;
import com.lanvaza.lanvaza.lanvaza.bus.event.ChatVisibilityEvent;
import com.lanvaza.lanvaza.lanvaza.bus.event.UnreadCountEvent;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.MessageHelper;

import java.util.List;

public class ChatMessageFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MessageView,
        MessageListCallback {

    /**
     * Shared by every instance of this fragment: setting it from elsewhere makes the next onResume
     * run a full refresh, which clears it again.
     */
    private static boolean needFetchMessages;

    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.message_list)
    RecyclerView inboxListView;
    @InjectView(R.id.place_holder)
    View place_holder;
    @InjectView(R.id.send_message)
    TextView sendMessage;

    /**
     * Kept across view recreation, so onViewCreated reuses the loaded messages instead of building
     * a new adapter.
     */
    WhisperAdapter adapter;
    /**
     * True from a page request until its result or failure arrives; it blocks further
     * scroll-triggered requests in the meantime.
     */
    boolean loading;
    /**
     * Set once a page returns fewer than 10 messages and cleared by each new request; while set,
     * reaching the bottom requests nothing.
     */
    boolean reachedEnd;
    /**
     * Page last requested or loaded, starting at 1; a refresh resets it, and a failed later page
     * steps it back.
     */
    int page = 1;
    /**
     * Item opened most recently; it is marked read again when the detail screen returns.
     */
    private Message lastClickedMessage;
    /**
     * Item long-pressed for the menu dialog; both the delete click and removeSelectedMessage act
     * on it.
     */
    private Message selectedMessage;
    /**
     * Set once the first load succeeds or fails, so a recreated view shows the held items instead
     * of loading again.
     */
    private boolean dataLoaded;
    private MessagePresenter presenter;
    private AppCompatActivity activity;
    private com.afollestad.materialdialogs.MaterialDialog menuDialog;
    private AccountManager badgeRepository;

    public static ChatMessageFragment newInstance(int headHeight) {
        ChatMessageFragment f = new ChatMessageFragment();
        Bundle args = new Bundle();
        args.putInt("headHeight", headHeight);
        f.setArguments(args);
        return f;
    }

    /**
     * Lets other screens request a refresh of this list for the next time it resumes.
     */
    public static void setNeedFetchMessages(boolean needFetchMessage) {
        ChatMessageFragment.needFetchMessages = needFetchMessage;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an AppCompatActivity.
        this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.badgeRepository = new AccountManager();
        presenter = new MessagePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chat_message, container, false);
        ButterKnife.inject(this, v);
        if (savedInstanceState != null) {
            // Restores the shared refresh flag; a missing key gives false.
            needFetchMessages = savedInstanceState.getBoolean("NeedFetchMessages", false);
        }
        setupToolbar();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sendMessage.setOnClickListener(this);
        if (adapter == null) {
            adapter = new WhisperAdapter(getActivity(), this);
        }
        // On the first view only page 1 is requested, with progress shown; a recreated view just
        // matches the placeholder to the items already held.
        if (!dataLoaded) {
            loadPage(page, true);
        } else {
            if (adapter.getItemCount() == 0) {
                place_holder.setVisibility(View.VISIBLE);
            } else {
                place_holder.setVisibility(View.GONE);
            }
        }
        inboxListView.setLayoutManager(new LinearLayoutManager(getContext()));
        inboxListView.setAdapter(adapter);
        inboxListView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_gray_line)
                .sizeResId(R.dimen.tiny_divider_line_height)
                .marginResId(R.dimen.notification_list_divider_margin_left,
                        R.dimen.notification_list_divider_margin_right)
                .showLastDivider()
                .build());
        registerForContextMenu(inboxListView);
        inboxListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is allowed only while the list cannot scroll further up, that
                // is, while its top is in view.
                refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next page once the bottom of the list is reached
                if (!reachedEnd && !recyclerView.canScrollVertically(1) && !loading) {
                    // Example: with page 2 loaded and more expected, reaching the bottom requests
                    // page 3; loading stays true until its callback, so scroll events in between
                    // do nothing.
                    page++;
                    loadPage(page, false);
                    adapter.setLoadMoreVisible(true);
                }
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.blue);
    }

    @Override
    public void scrollToTop() {
        if (inboxListView != null) {
            inboxListView.smoothScrollToPosition(0);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitleTextAppearance(getContext(), R.style.ToolbarTextAppearanceNormal);
        }
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setTitle(R.string.chat);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setupToolbar();
        }
    }

    @Override
    public void startRefreshing() {
        if (refreshLayout != null) {
            // Posting defers the change to the view's message queue, and the field is checked
            // again when the Runnable runs.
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
    public void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events reach onFetchMessages only between resume and pause.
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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are ignored: any returning activity marks the last opened item
        // read again.
        refreshLastClickedMessage();
    }

    private void refreshLastClickedMessage() {
        if (lastClickedMessage != null) {
            presenter.markRead(lastClickedMessage);
        }
    }

    private void fetchBadgeCount() {
        // The badge is observed on the main thread; success stores it in BadgeCache and posts its
        // private count as an UnreadCountEvent, while failure only prints the stack trace.
        this.badgeRepository.getBadge()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                          @Override
                          public void call(Object badge) {
                              updateBadge((User.Badge) badge);
                          }

                          public void updateBadge(User.Badge result) {
                              BadgeCache.getInstance().setBadge(result);
                              EventBus.post(new UnreadCountEvent(result.getPrivateCount()));
                          }
                      },
                        new rx.functions.Action1() {
                            @Override
                            public void call(Object throwable) {
                                logError((Throwable) throwable);
                            }

                            public void logError(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                );
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the shared flag so onCreateView can restore it when the fragment is recreated.
        outState.putBoolean("NeedFetchMessages", needFetchMessages);
        super.onSaveInstanceState(outState);
    }

    private void loadPage(int page, boolean showProgress) {
        // Each request clears reachedEnd, and its result decides again whether the end was
        // reached.
        reachedEnd = false;
        loading = true;
        presenter.loadMessages(page, showProgress);
    }

    private void finishLoading() {
        loading = false;
        adapter.setLoadMoreVisible(false);
    }

    private void markReachedEnd() {
        reachedEnd = true;
        adapter.setLoadMoreVisible(false);
    }

    @Override
    public void showToast(int msgId) {
        MainApp.showToast(msgId);
    }

    @Override
    public void onMessagesLoaded(int page, List<Message> messages) {
        dataLoaded = true;
        finishLoading();
        // Fewer than 10 items is read as the last page: for example, 7 messages on page 3 set
        // reachedEnd, so scrolling to the bottom no longer asks for page 4.
        if (messages.size() < 10) markReachedEnd();
        this.page = page;
        // Page 1 replaces the list, as after a refresh; later pages append to it.
        if (page == 1) {
            adapter.setMessages(messages);
        } else {
            adapter.addMessages(messages);
        }
        if (adapter.getItemCount() == 0) {
            place_holder.setVisibility(View.VISIBLE);
        } else {
            place_holder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed(int page) {
        dataLoaded = true;
        finishLoading();
        // Steps the counter back so the next bottom-scroll asks for the same page again: a failed
        // page 3 leaves page at 2, and the scroll listener increments it back to 3.
        if (page > 1) this.page = page - 1;
        // Only a failed first page updates the placeholder; a failed later page leaves the shown
        // items alone.
        if (page == 1) {
            if (adapter.getItemCount() == 0) {
                place_holder.setVisibility(View.VISIBLE);
            } else {
                place_holder.setVisibility(View.GONE);
            }
        }
        showToast(R.string.load_inbox_msg_failed);
    }

    @Override
    public void markMessageRead(String messageId) {
        // An id that is not among the loaded items changes nothing and triggers no badge fetch.
        Message message = this.adapter.getMessageById(messageId);
        if (message != null) {
            message.setRead(true);
            message.setUnreadActivitiesCount(0);
            adapter.notifyDataSetChanged();
            fetchBadgeCount();
        }
    }

    @Override
    public void removeSelectedMessage() {
        if (adapter != null && place_holder != null) {
            // Removes the item chosen by the last long-press; the null checks skip the update when
            // the fragment has no view.
            adapter.removeMessage(selectedMessage);
            fetchBadgeCount();
            if (adapter.getItemCount() == 0) {
                place_holder.setVisibility(View.VISIBLE);
            } else {
                place_holder.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSnoozeUpdated(SnoozeResponse response) {

    }

    @Override
    public void onReadStateUpdated() {

    }

    @Override
    public void onMarkAllReadSuccess() {
        // Unread state is cleared on each loaded message through MessageHelper before the adapter
        // marks its items read.
        markLoadedMessagesRead();
        adapter.markAllAsRead();
        MainApp.showToast(R.string.mark_msg_read_suc);
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chats)
                .track(R.string.a_event_mark_all_as_read);
        fetchBadgeCount();
    }

    @Override
    public void onMarkReadFailed() {
        MainApp.showToast(R.string.mark_msg_read_failed);
    }

    @Override
    public void onDeleteAllReadSuccess() {
        // Only messages already read are dropped from the list, so the placeholder appears only if
        // every held item was read.
        adapter.removeReadMessages();
        if (adapter.getItemCount() == 0) {
            place_holder.setVisibility(View.VISIBLE);
        } else {
            place_holder.setVisibility(View.GONE);
        }
        MainApp.showToast(R.string.delete_inbox_msg_suc);
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chats)
                .track(R.string.a_event_delete_all_read_msg);
    }

    @Override
    public void onDeleteFailed() {
        MainApp.showToast(R.string.delete_inbox_msg_failed);
    }

    @Override
    public void onPushToggled(boolean enable) {

    }

    @Override
    public void onWebOnlineUpdated(WebOnlineResponse response) {

    }

    @Override
    public void onDevicePushStatesLoaded(List<DevicePushStateResponse> states) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_private_chat, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu clicks are always reported as handled, and any id not listed below finishes the
        // host activity.
        int curId = item.getItemId();
        switch (curId) {
            case R.id.menu_new_chat:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chats)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_begin_new_chat);
                ActivityNavigator.start((Context) getActivity(), NewChatActivity.class);
                break;
            case R.id.mark_all_read:
                presenter.markAllRead();
                break;
            case R.id.clear_read_messages:
                presenter.deleteAllRead();
                break;
            default:
                getActivity().finish();
                break;
        }
        return true;
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 without the progress indicator and also refetches
        // the badge.
        page = 1;
        fetchBadgeCount();
        loadPage(page, false);
    }

    @com.squareup.otto.Subscribe
    public void onFetchMessages(ChatVisibilityEvent event) {
        // Refreshes only when the event asks for it and the fragment is currently visible.
        if (event.shouldFetch() && isVisible()) {
            onRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        // Delete row of the long-press dialog: it relies on selectedMessage and menuDialog, both
        // set by onItemLongClick, and clears unread state locally before the delete request.
        if (view.getId() == R.id.delete_layout) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chats)
                    .track(R.string.a_event_delete_chat);
            MessageHelper.clearUnread(selectedMessage);
            presenter.deleteMessage(selectedMessage.get_id());
            menuDialog.dismiss();
        } else if (view.getId() == R.id.send_message) {
            ActivityNavigator.start((Context) getActivity(), NewChatActivity.class);
        }
    }

    @Override
    public void onItemClick(int position) {
        Message message = adapter.getItem(position);
        lastClickedMessage = message;
        // Only unread messages trigger a read request, but the item is remembered either way for
        // onActivityResult.
        if (!message.isRead()) {
            MessageHelper.clearUnread(message);
            presenter.markRead(message);
        }
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chats)
                .putProperty(R.string.a_eprop_type, R.string.a_type_chat)
                .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap).track(R.string.a_event_open_detail);

        Intent intent = new Intent(getActivity(), ChatDetailActivity.class);
        intent.putExtra("data_obj", message);
        // The message goes to the detail screen as the "data_obj" extra, and its return lands in
        // onActivityResult.
        startActivityForResult(intent, 1024);
    }

    @Override
    public void onItemLongClick(int position) {
        selectedMessage = adapter.getItem(position);
        View v = LayoutInflater.from(getActivity())
                .inflate(R.layout.item_inbox_menu, (ViewGroup) getView(), false);
        // The inbox menu layout is used here with its snooze rows hidden, leaving delete as the
        // action, handled through onClick.
        v.findViewById(R.id.snooze_layout).setVisibility(View.GONE);
        v.findViewById(R.id.cancel_snooze_layout).setVisibility(View.GONE);
        v.findViewById(R.id.delete_layout).setOnClickListener(this);

        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_chats)
                .putProperty(R.string.a_eprop_method, R.string.a_method_long_click)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_chat)
                .track(R.string.a_event_open_dialog_menu);
        menuDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity()).customView(v, false).build();
        menuDialog.show();
    }

    /**
     * Walks only the messages the adapter currently holds and clears unread state on those not yet
     * read.
     */
    private void markLoadedMessagesRead() {
        for (Message message : adapter.getMessages()) {
            if (!message.isRead()) MessageHelper.clearUnread(message);
        }
    }
}
