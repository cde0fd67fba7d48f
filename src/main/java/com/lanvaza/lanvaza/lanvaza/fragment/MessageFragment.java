/*
 * Base screen for one segment of the message inbox: it shows messages in a pull-to-refresh list,
 * opens a detail screen when one is tapped and records analytics for the open. A subclass supplies
 * the presenter, layout, segment number and the actual fetching. This class wires the list in
 * onViewCreated, starts the presenter, and in onResume decides whether to fetch, using its own
 * fetched flag and the subclass's needFetchMessages. The presenter reports back through the
 * MessageView methods, which toggle the refresh spinner and show errors. Scroll requests pass
 * through a ScrollController, whose callback jumps either to the top or to the next position the
 * adapter finds.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.bus.EventBus;
import com.lanvaza.ui.toast.ToastUtil;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.model.Message;
import com.lanvaza.lanvaza.presenter.MessagePresenter;
import com.lanvaza.lanvaza.lanvaza.activity.EntryDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.EventDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.PostDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.SystemMessageDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.TaskDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WorkDetailActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.MessageAdapter;
import com.lanvaza.lanvaza.lanvaza.common.ScrollController;
import com.lanvaza.lanvaza.lanvaza.common.event.OpenMessageDetailEvent;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.AnalyticsEvent;
import com.lanvaza.lanvaza.view.MessageView;
import com.lanvaza.lanvaza.widget.LinearLayoutManagerWithSmoothScroller;

/**
 * Acts as the list's refresh listener and as the adapter's header, item and long-click listener,
 * so every list interaction comes back to this fragment or its subclass.
 */
public abstract class MessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MessageView,
        MessageAdapter.HeaderClickListener, MessageAdapter.ItemClickListener, MessageAdapter.ItemLongClickListener, ScrollRequestListener {
    public static final String TAG = MessageFragment.class.getSimpleName();

    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.message_list)
    RecyclerView recyclerView;
    @InjectView(R.id.place_holder)
    View place_holder;
    Snackbar snackbar;

    private MessagePresenter presenter;
    private ScrollController scrollController;
    LinearLayoutManager layoutManager;
    protected MessageAdapter adapter;
    protected Message message;
    /**
     * Result of the last adapter search in scrollToNext, reused as the starting point once the
     * list can no longer scroll down; starts at 0.
     */
    private int lastPosition = 0;
    protected boolean loading;
    /**
     * Set after the first fetch in onResume, so that later resumes fetch only when
     * needFetchMessages asks for it. It is not written to the saved state.
     */
    protected boolean fetched;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists from onCreate on, but it is only prepared and started once the view
        // is ready in onViewCreated.
        presenter = createPresenter();
        // An adapter already assigned to the protected field is kept rather than replaced.
        if (adapter == null) {
            adapter = new MessageAdapter(getActivity(), getSegment());
        }
        scrollController = new ScrollController(new ScrollController.Callback() {
            @Override
            public void scrollToTop() {
                // The controller lives as long as the fragment, while the view fields are nulled
                // in onDestroyView, so each callback checks for a live list first.
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
            }

            @Override
            public void scrollToNext() {
                if (adapter != null && recyclerView != null) {
                    // Search from the visible position while the list can still scroll, else from the last hit
                    if (recyclerView.canScrollVertically(1)) {
                        // Example: if the first visible item is 5, the search starts at 4; if it
                        // is 0 or NO_POSITION (-1), the start is clamped to 0.
                        int firstVisibleItem = Math.max(0, layoutManager.findFirstVisibleItemPosition() - 1);
                        int position = adapter.insertMessage(firstVisibleItem, adapter.getMessages());
                        if (position >= 0) {
                            // The list scrolls one item past the index the adapter returned, and
                            // that index is remembered for the non-scrollable branch.
                            recyclerView.smoothScrollToPosition(position + 1);
                            lastPosition = position;
                        }
                    } else {
                        // At the bottom of the list the search continues from the previous hit.
                        // Example: a last hit of 7 that now returns 9 scrolls to 10 and stores 9.
                        // A negative result is stored, but it is not scrolled to.
                        lastPosition = adapter.insertMessage(lastPosition, adapter.getMessages());
                        if (lastPosition >= 0) {
                            recyclerView.smoothScrollToPosition(lastPosition + 1);
                        }
                    }
                }
            }
        });
    }

    protected abstract MessagePresenter createPresenter();

    protected abstract void onScrolled(RecyclerView recyclerView, int newState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the subclass, and the views are injected before anything reads the
        // fields.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.inject(this, view);
        // Restores the need-fetch flag written by onSaveInstanceState under the same key; it
        // defaults to false if the key is absent.
        if (savedInstanceState != null) {
            setFetchState(savedInstanceState.getBoolean("NeedFetchMessages", false));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields, which the posted refresh runnable and the scroll callbacks
        // test before they touch a view.
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.tb_color_blue);
        recyclerView.setHasFixedSize(true);
        // Kept in a field because scrollToNext reads the first visible position from it.
        layoutManager = new LinearLayoutManagerWithSmoothScroller(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Dividers use the grey colour and the divider height, with the large-space and zero
        // margins, and one is also drawn after the last item.
        recyclerView.addItemDecoration((new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .showLastDivider().visibilityProvider(new com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int i, RecyclerView recyclerView) {
                        // No divider is drawn for position 0.
                        return i == 0;
                    }
                })).build());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only changes of scroll state are passed on, to the subclass's abstract
                // onScrolled.
                MessageFragment.this.onScrolled(recyclerView, newState);
            }
        });
        adapter.setItemClickListener(this);
        adapter.setItemLongClickListener(this);
        adapter.setHeaderClickListener(this);
        registerForContextMenu(recyclerView);
        // Called last, so the list, adapter and listeners are all configured before the presenter
        // is prepared and then started.
        presenter.prepare();
        presenter.start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment receives bus events only while resumed; onPause unregisters it.
        EventBus.register(this);
        // The first resume always fetches with the progress spinner. Later resumes fetch without
        // it, and only when the subclass reports that a fetch is needed.
        if (!fetched) {
            fetchMessages(true);
            fetched = true;
        } else if (needFetchMessages()) {
            // The flag is cleared before fetching, so one request triggers at most one silent
            // fetch.
            setFetchState(false);
            fetchMessages(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_inbox, menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the key that onCreateView reads back.
        outState.putBoolean("NeedFetchMessages", needFetchMessages());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onMessageRead(String messageId) {
        // Does nothing if no adapter exists. Otherwise the adapter marks the message read and the
        // presenter recalculates the unread count.
        if (adapter != null) {
            adapter.markMessageRead(messageId);
            presenter.updateUnreadCount();
        }
    }

    @Override
    public final void showRefreshing() {
        if (refreshLayout != null) {
            // The spinner is started from the refresh layout's queue. It is checked for null again
            // because onDestroyView may reset the field before the runnable runs.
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
    public final void hideRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void showLoadError(int resId) {
        // Stops the spinner before showing the error; resId is a string resource.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        ToastUtil.show(resId);
    }

    @Override
    public final void onRefresh() {
        // A pull-to-refresh always fetches with the progress indicator.
        fetchMessages(true);
    }

    @Override
    public void onScrollRequest() {
        scrollController.handleRequest();
    }

    protected abstract void fetchMessages(boolean showProgress);

    protected abstract void setFetchState(boolean needFetch);

    protected final boolean isScrolledToBottom(RecyclerView recyclerView1) {
        // An empty list never counts as scrolled to the bottom.
        int size = recyclerView1.getAdapter().getItemCount();
        if (size == 0) return false;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView1.getLayoutManager();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // Example: with 10 items, a last fully visible position of 9 gives true, 8 gives false,
        // and NO_POSITION gives false.
        return lastCompletelyVisibleItemPosition != RecyclerView.NO_POSITION &&
                lastCompletelyVisibleItemPosition == (recyclerView1.getAdapter().getItemCount() - 1);
    }

    protected abstract int getSegment();


    protected abstract boolean needFetchMessages();

    protected final void onMessageClick(Message amessage) {
        // Object messages open their detail screen; any other non-null message opens the system
        // message screen; a null message only shows the content-removed toast.
        if (presenter.getMessageHelper().isObjectMessage(amessage)) {
            openMessageDetail(amessage);
        } else if (amessage != null) {
            openSystemMessage(amessage);
        } else {
            ToastUtil.show(R.string.msg_content_removed);
        }
    }

    private void openMessageDetail(Message amessage) {
        // The open event is posted and both analytics events are sent before the type switch, so
        // they go out even when the type falls through to the removed-content toast.
        EventBus.post(new OpenMessageDetailEvent());
        trackMessageTap(amessage);
        trackMessageRead(amessage);
        Message.MessageType type = amessage.getObjectMessageType();
        // Each of the five object types starts its own detail activity, with the object id under
        // "data_obj_id".
        switch (type) {
            case post:
                final Bundle post = new Bundle();
                post.putString("data_obj_id", amessage.get_objectId());
                ActivityNavigator.start(this, PostDetailActivity.class, post);
                break;
            case task:
                final Bundle task = new Bundle();
                task.putString("data_obj_id", amessage.get_objectId());
                ActivityNavigator.start(this, TaskDetailActivity.class, task);
                break;
            case work:
                final Bundle work = new Bundle();
                work.putString("data_obj_id", amessage.get_objectId());
                ActivityNavigator.start(this, WorkDetailActivity.class, work);
                break;
            case event:
                final Bundle event = new Bundle();
                event.putString("data_obj_id", amessage.get_objectId());
                ActivityNavigator.start(this, EventDetailActivity.class, event);
                break;
            case entry:
                final Bundle entry = new Bundle();
                entry.putString("data_obj_id", amessage.get_objectId());
                ActivityNavigator.start(this, EntryDetailActivity.class, entry);
                break;
            default:
                ToastUtil.show(R.string.msg_content_removed);
                break;
        }
    }

    private void openSystemMessage(Message message) {
        trackNotificationOpen(message);
        trackMessageRead(message);
        SystemMessageDetailActivity.start(getContext(), message);
    }

    private void trackNotificationOpen(Message message) {
        int segmentEvent = getSegmentLabel();
        // Tracked only for segments 3, 4 and 5, which getSegmentLabel maps to a label; every other
        // segment returns -1 and nothing is sent.
        if (segmentEvent != -1) {
            AnalyticsEvent.builder()
                    .put(R.string.a_eprop_page, R.string.a_page_inbox)
                    .put(R.string.a_eprop_type, R.string.a_type_notification)
                    .put(R.string.a_eprop_segment, segmentEvent)
                    .putString(R.string.a_eprop_category, message.getLatestActivityAction())
                    .track(R.string.a_event_open_detail);
        }
    }


    private void trackMessageTap(Message message) {
        int typeEvent = getMessageTypeLabel(message);
        int segmentEvent = getSegmentLabel();
        // Sent only when both the message type and the segment have a label.
        if (typeEvent != -1 && segmentEvent != -1) {
            AnalyticsEvent.builder()
                    .put(R.string.a_eprop_page, R.string.a_page_inbox)
                    .put(R.string.a_eprop_type, typeEvent)
                    .put(R.string.a_eprop_method, R.string.a_method_tap)
                    .put(R.string.a_eprop_control, R.string.a_control_recycler_item)
                    .put(R.string.a_eprop_segment, segmentEvent)
                    .track(R.string.a_event_open_detail);
        }
    }

    private void trackMessageRead(Message message) {
        // Records the message's read flag as it stands at the moment of the tap.
        int typeEvent = message.isRead() ? R.string.a_type_read : R.string.a_type_unread;
        // Skipped when the message has no latest activity action, because that action is sent as
        // the category.
        if (!StringUtils.isEmpty((CharSequence) message.getLatestActivityAction())) {
            AnalyticsEvent.builder()
                    .put(R.string.a_eprop_page, R.string.a_page_inbox)
                    .put(R.string.a_eprop_type, typeEvent)
                    .putString(R.string.a_eprop_category, message.getLatestActivityAction())
                    .put(R.string.a_eprop_segment, getSegmentLabel())
                    .track(R.string.a_event_open_message);
        }
    }

    private int getMessageTypeLabel(Message message) {
        // Maps the five object types to their analytics labels, with work reported as a file; any
        // other type gives -1.
        switch (message.getObjectMessageType()) {
            case post:
                return R.string.a_type_post;
            case task:
                return R.string.a_type_task;
            case work:
                return R.string.a_type_file;
            case event:
                return R.string.a_type_event;
            case entry:
                return R.string.a_type_entry;
        }
        return -1;
    }

    private int getSegmentLabel() {
        // Segment 3 maps to message, 4 to snoozed and 5 to unread; any other value gives -1.
        int type = getSegment();
        if (type == 3) {
            return R.string.a_segment_message;
        } else if (type == 4) {
            return R.string.a_segment_snoozed;
        } else if (type == 5) {
            return R.string.a_segment_unread;
        }
        return -1;
    }

    protected abstract int getLayoutId();

    protected final MessagePresenter getPresenter() {
        // Before onCreate has assigned a presenter, a fresh one is built; it is not stored, so
        // each such call builds another.
        return presenter == null ? createPresenter() : presenter;
    }
}
