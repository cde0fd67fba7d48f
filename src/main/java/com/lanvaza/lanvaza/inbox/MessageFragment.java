/*
 * Abstract base for an inbox list that shows messages in a pull-to-refresh RecyclerView.
 * Subclasses supply the layout, the presenter, the segment type, the fetch logic and a scroll
 * hook. onCreate builds the scroll helper, onCreateView inflates and binds the views,
 * onViewCreated configures the list and then calls the presenter's init and load, and onResume
 * resumes the presenter and fetches if still needed. A tapped message opens a work preview, an
 * object detail screen or a system message screen, depending on its kind. Analytics events on
 * those paths are tagged with the segment and are skipped when the segment is unknown.
 */
package com.lanvaza.lanvaza.inbox;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.model.Message;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.bus.EventBus;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.lanvaza.home.TabReselectListener;
import com.lanvaza.lanvaza.navigator.Navigator;
import com.lanvaza.lanvaza.util.ActivityRouter;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ScrollHelper;
import app.util.ThemeUtils;
import com.lanvaza.lanvaza.widget.LinearLayoutManagerWithSmoothScroller;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;

public abstract class MessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, TabReselectListener,
        MessageAdapter.OnMessageClickListener, MessageAdapter.OnMessageLongClickListener, MessageAdapter.OnMessageActionListener,
        MessageActionListener {

    public static final String TAG = MessageFragment.class.getSimpleName();

    /**
     * onViewCreated dereferences this adapter, so a subclass must assign it before the view is
     * created.
     */
    protected MessageAdapter adapter;
    /**
     * Created in onViewCreated; scrollToNextTarget reads the first visible position from it.
     */
    LinearLayoutManager layoutManager;
    Snackbar snackbar;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.message_list)
    RecyclerView recyclerView;
    @BindView(R.id.place_holder)
    View place_holder;
    /**
     * Message index without header rows of the last target reached by scrollToNextTarget. It is
     * the starting point once the list can no longer scroll down.
     */
    private int scrollPosition = 0;
    private ScrollHelper scrollHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both callbacks check for null views, since recyclerView is null before binding and again
        // after the bindings are cleared.
        scrollHelper = new ScrollHelper(new ScrollHelper.ScrollCallback() {
            @Override
            public void scrollToTop() {
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
            }

            @Override
            public void scrollToNextTarget() {
                if (adapter == null || recyclerView == null) {
                    return;
                }

                // Adapter positions count header rows and message indices do not. The header count
                // is subtracted before the search and added back before scrolling; with 2 headers
                // and first visible position 5, the search starts at index 3, and a result of 7
                // scrolls to position 9.
                int headerViewNum = adapter.getHeaderCount();
                //向下移动
                if (recyclerView.canScrollVertically(1)) {
                    int index = layoutManager.findFirstVisibleItemPosition() - headerViewNum;
                    index = adapter.findNextPosition(index, adapter.getMessages());
                    if (index >= 0) {
                        recyclerView.smoothScrollToPosition(headerViewNum + index);
                        scrollPosition = index;
                    }
                } else {
                    //向上移动
                    scrollPosition = adapter.findNextPosition(scrollPosition, adapter.getMessages());
                    if (scrollPosition >= 0) {
                        recyclerView.smoothScrollToPosition(headerViewNum + scrollPosition);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        bindViews(this, view);
        // After recreation, the flag saved in onSaveInstanceState becomes the forceFetch argument.
        if (savedInstanceState != null) {
            fetchMessages(savedInstanceState.getBoolean("NeedFetchMessages", false));
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getThemeColor(getContext()));
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManagerWithSmoothScroller(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Grey dividers are inset on the start side only and are also drawn after the last row.
        // The visibility provider hides the divider at position 0.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .showLastDivider().visibilityProvider(new com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider() {
                    // Hides the divider of the first item
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        return position == 0;
                    }
                }).build());
        // Only scroll state changes are forwarded, to the subclass hook onRecyclerScrolled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                MessageFragment.this.onRecyclerScrolled(recyclerView, newState);
            }
        });
        // The fragment registers itself for the adapter's long-click, action and click callbacks.
        adapter.setOnMessageLongClickListener((MessageAdapter.OnMessageLongClickListener) this);
        adapter.setOnMessageActionListener((MessageAdapter.OnMessageActionListener) this);
        adapter.setOnMessageClickListener((MessageAdapter.OnMessageClickListener) this);
        registerForContextMenu(recyclerView);
        // The list and adapter are fully set up before the presenter starts, so loading callbacks
        // such as showLoading find bound views.
        getPresenter().init();
        getPresenter().load();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().resume();
        if (needFetchMessages()) {
            fetchMessages(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Persists whether a fetch is still pending, so onCreateView can fetch again after the
        // fragment is recreated.
        outState.putBoolean("NeedFetchMessages", needFetchMessages());
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void showLoading() {
        if (refreshLayout != null) {
            // The refresh flag is set from the view's message queue, after the current work
            // completes. The second null check covers bindings cleared before the Runnable runs.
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
    public final void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void onLoadFailed(int resId) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // Stops the spinner, then shows the string resource passed by the caller as a toast.
        ToastUtils.show(resId);
    }

    @Override
    public void onReselected() {
        scrollHelper.handleReselect();
    }

    @Override
    public void onMessageClick(Message message) {
        // Order matters: the preview check runs first, then the object check. Any other non-null
        // message opens as a system message. A null message reaches the content-removed toast only
        // if both helper checks return false for it.
        if (getPresenter().getMessageHelper().isPreviewMessage(message)) {
            openWorkPreview(message);
        } else if (getPresenter().getMessageHelper().isObjectMessage(message)) {
            openObjectDetail(message);
        } else if (message != null) {
            openSystemMessage(message);
        } else {
            ToastUtils.show(R.string.msg_content_removed);
        }
    }

    /**
     * Called from onCreateView with the saved flag and from onResume with false.
     */
    protected abstract void fetchMessages(boolean forceFetch);

    protected abstract InboxPresenter getPresenter();

    protected abstract boolean needFetchMessages();

    protected abstract void onRecyclerScrolled(RecyclerView recyclerView, int newState);

    /**
     * Interpreted by getSegmentStringId; only 3, 4, 5 and 6 map to an analytics segment.
     */
    protected abstract int getSegmentType();

    protected abstract int getLayoutId();

    /**
     * Looks the message up by object id, marks it read with zero unread activities and hands it
     * back to the adapter. Nothing happens if the adapter is null or the id is not found.
     */
    @Override
    public final void markRead(String objectId) {
        if (adapter != null) {
            Message message = adapter.findMessage(objectId);
            if (message != null) {
                message.setRead(true);
                message.setUnreadActivitiesCount(0);
                adapter.updateMessage(message);
            }
        }
    }

    private void openWorkPreview(Message message) {
        Bundle bundle = new Bundle();
        // The object id always goes into the bundle. A skitchId is added only when the content is
        // a JSON object that has that key.
        bundle.putSerializable("data_obj_id", message.get_objectId());
        JsonElement content = message.content;
        if (content != null && content.isJsonObject() && content.getAsJsonObject().has("skitchId")) {
            bundle.putString("OPEN_SKITCH_ID", content.getAsJsonObject().get("skitchId").getAsString());
        }
        ActivityRouter.startActivity(this, WorkPreviewActivity.class, bundle);
    }

    private void openObjectDetail(Message message) {
        // Logging happens before navigation, so the read or unread type reflects the state at tap
        // time. Message types without a detail screen show the content-removed toast instead.
        logObjectOpen(message);
        logMessageRead(message);
        switch (message.getObjectMessageType()) {
            case post:
                Navigator.openPostDetail(getContext(), message);
                break;
            case task:
                Navigator.openTaskDetail(getContext(), message);
                break;
            case work:
                Navigator.openWorkDetail(getContext(), message);
                break;
            case event:
                Navigator.openEventDetail(getContext(), message);
                break;
            case entry:
                Navigator.openEntryDetail(getContext(), message);
                break;
            default:
                ToastUtils.show(R.string.msg_content_removed);
                break;
        }
    }

    private void openSystemMessage(Message message) {
        logSystemMessageOpen(message);
        logMessageRead(message);
        Bundle bundle = new Bundle();
        // The whole message is passed to the detail screen as a Parcelable.
        bundle.putParcelable("DATA_MESSAGE", message);
        ActivityRouter.startActivity(this, SystemMessageDetailActivity.class, bundle);
    }

    private void logSystemMessageOpen(Message message) {
        int segmentId = getSegmentStringId();
        // No notification event is sent when the segment type is unrecognised.
        if (segmentId != -1) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                    .putProperty(R.string.a_eprop_type, R.string.a_type_notification)
                    .putProperty(R.string.a_eprop_segment, segmentId)
                    .putProperty(R.string.a_eprop_category, message.getLatestActivityAction())
                    .track(R.string.a_event_open_detail);
        }
    }

    private void logObjectOpen(Message message) {
        int objectTypeStringId = getObjectTypeStringId(message);
        int segmentId = getSegmentStringId();
        // Both ids must be known; a message type outside the five handled cases suppresses the
        // event.
        if (objectTypeStringId != -1 && segmentId != -1) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                    .putProperty(R.string.a_eprop_type, objectTypeStringId)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                    .putProperty(R.string.a_eprop_segment, segmentId)
                    .track(R.string.a_event_open_detail);
        }
    }

    private void logMessageRead(Message message) {
        // The type is derived from the message's current read flag. The event is skipped when the
        // latest activity action is empty or the segment is unknown.
        int typeStringId = message.isRead() ? R.string.a_type_read : R.string.a_type_unread;
        if (!StringUtils.isEmpty(message.getLatestActivityAction()) && getSegmentStringId() != -1) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                    .putProperty(R.string.a_eprop_type, typeStringId)
                    .putProperty(R.string.a_eprop_category, message.getLatestActivityAction())
                    .putProperty(R.string.a_eprop_segment, getSegmentStringId())
                    .track(R.string.a_event_open_message);
        }
    }

    /**
     * Maps the object type to its analytics string; work is reported as the file type. -1 tells
     * callers to send no event.
     */
    private int getObjectTypeStringId(Message message) {
        Message.MessageType type = message.getObjectMessageType();
        switch (type) {
            case post:
                return R.string.a_type_post;
            case event:
                return R.string.a_type_event;
            case task:
                return R.string.a_type_task;
            case work:
                return R.string.a_type_file;
            case entry:
                return R.string.a_type_entry;
            default:
                return -1;
        }
    }

    private int getSegmentStringId() {
        int segmentType = getSegmentType();
        // Segment types 3 and 6 both report the message segment, 4 reports snoozed and 5 reports
        // unread. Any other value returns -1, which suppresses every tracking call in this class.
        if (segmentType == 3 || segmentType == 6) {
            return R.string.a_segment_message;
        } else if (segmentType == 4) {
            return R.string.a_segment_snoozed;
        } else if (segmentType == 5) {
            return R.string.a_segment_unread;
        } else {
            return -1;
        }
    }
}
