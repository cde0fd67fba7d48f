package com.lanvaza.lanvaza.fragment.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.lanvaza.model.Message;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.activity.message.SystemMessageDetailActivity;
import com.lanvaza.lanvaza.adapter.message.MessageAdapter;
import com.lanvaza.lanvaza.bus.BusProvider;
import com.lanvaza.lanvaza.home.ScrollRequestHandler;
import com.lanvaza.lanvaza.presenter.message.MessagePresenter;
import com.lanvaza.lanvaza.lanvaza.activity.WorkPreviewActivity;
import com.lanvaza.lanvaza.lanvaza.fragment.BaseFragment;
import com.lanvaza.lanvaza.lanvaza.helper.ScrollHelper;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.PostUtil;
import com.lanvaza.lanvaza.util.ThemeUtils;
import com.lanvaza.lanvaza.view.MessageView;
import com.lanvaza.lanvaza.widget.LinearLayoutManagerWithSmoothScroller;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.widget.divider.DividerDecoration;
import com.widget.divider.ListDividerDecoration;

public abstract class MessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MessageAdapter.OnMessageClickListener, MessageAdapter.OnMessageLongClickListener, MessageAdapter.OnMessageActionListener, ScrollRequestHandler, MessageView {

    public static final String TAG = MessageFragment.class.getSimpleName();

    @BindView(R.id.swipe_container) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.message_list) RecyclerView recyclerView;
    @BindView(R.id.place_holder) View place_holder;

    LinearLayoutManager layoutManager;

    private ScrollHelper scrollHelper;

    Snackbar snackbar;

    protected MessageAdapter adapter;
    private int scrollPosition = 0;

    protected abstract int getLayoutResId();

    protected abstract MessagePresenter getPresenter();

    protected abstract void fetchMessages(boolean showLoading);

    protected abstract void onScrolled(RecyclerView recyclerView, int newState);

    protected abstract int getSegmentType();

    protected abstract boolean isNeedFetchMessages();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scrollHelper = new ScrollHelper(new ScrollHelper.ScrollCallback() {
            @Override
            public void scrollToTop() {
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
            }

            @Override
            public void scrollToNextUnread() {
                if (adapter != null && recyclerView != null) {
                    if (recyclerView.canScrollVertically(1)) {
                        int position = Math.max(0, layoutManager.findFirstVisibleItemPosition() - 1);
                        int targetPosition = adapter.findNextUnreadPosition(position, adapter.getMessages());
                        if (targetPosition >= 0) {
                            recyclerView.smoothScrollToPosition(targetPosition + 1);
                            scrollPosition = targetPosition;
                        }
                    } else {
                        scrollPosition = adapter.findNextUnreadPosition(scrollPosition, adapter.getMessages());
                        // 不能滚动时，滚动到后一条消息
                        if (scrollPosition >= 0) {
                            recyclerView.smoothScrollToPosition(scrollPosition + 1);
                        }
                    }
                }
            }
        });
    }

    @Nullable
    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        bind(this, rootView);
        if (savedInstanceState != null) {
            fetchMessages(savedInstanceState.getBoolean("NeedFetchMessages", false));
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getPrimaryColor(getContext()));
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManagerWithSmoothScroller(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListDividerDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .showLastDivider()
                .visibilityProvider(new DividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        return position == 0;
                    }
                }).build());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        MessageFragment.this.onScrolled(recyclerView, newState);
                    }
                });
        adapter.setOnMessageLongClickListener((MessageAdapter.OnMessageLongClickListener) this);
        adapter.setOnMessageActionListener((MessageAdapter.OnMessageActionListener) this);
        adapter.setOnMessageClickListener((MessageAdapter.OnMessageClickListener) this);
        registerForContextMenu(recyclerView);

        getPresenter().initialize();
        getPresenter().loadMessages();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().onResume();
        if (isNeedFetchMessages()) {
            fetchMessages(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("NeedFetchMessages", isNeedFetchMessages());
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void showLoading() {
        if (refreshLayout != null) {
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
    public final void showLoadError(int resId) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        ToastUtils.show(resId);
    }

    @Override
    public void requestScroll() {
        this.scrollHelper.handleScrollRequest();
    }

    @Override
    public void onItemClick(Message message) {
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

    @Override
    public final void markMessageRead(String messageId) {
        if (adapter != null) {
            Message message = adapter.findMessage(messageId);
            if (message != null) {
                message.setRead(true);
                message.setUnreadActivitiesCount(0);
                adapter.updateMessage(message);
            }
        }
    }

    private void openWorkPreview(Message message) {
        Bundle data = new Bundle();
        data.putSerializable("data_obj_id", message.get_objectId());
        JsonElement msgContent = message.content;
        if (msgContent != null && msgContent.isJsonObject() && msgContent.getAsJsonObject().has("skitchId")) {
            data.putString("OPEN_SKITCH_ID", msgContent.getAsJsonObject().get("skitchId").getAsString());
        }
        ActivityNavigator.start(this, WorkPreviewActivity.class, data);
    }

    private void openObjectDetail(Message message) {
        trackObjectOpen(message);
        trackMessageOpen(message);
        switch (message.getObjectMessageType()) {
            case post:
                PostUtil.openPost(getContext(), message);
                break;
            case task:
                PostUtil.openTask(getContext(), message);
                break;
            case work:
                PostUtil.openWork(getContext(), message);
                break;
            case event:
                PostUtil.openEvent(getContext(), message);
                break;
            case entry:
                PostUtil.openEntry(getContext(), message);
                break;
            default:
                ToastUtils.show(R.string.msg_content_removed);
                break;
        }
    }

    private void openSystemMessage(Message message) {
        trackNotificationOpen(message);
        trackMessageOpen(message);
        Bundle data = new Bundle();
        data.putParcelable("DATA_MESSAGE", message);
        ActivityNavigator.start(this, SystemMessageDetailActivity.class, data);
    }

    private void trackNotificationOpen(Message message) {
        int segmentRes = getSegmentRes();
        if (segmentRes != -1) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                    .putProperty(R.string.a_eprop_type, R.string.a_type_notification)
                    .putProperty(R.string.a_eprop_segment, segmentRes)
                    .putPropertyValue(R.string.a_eprop_category, message.getLatestActivityAction())
                    .track(R.string.a_event_open_detail);
        }
    }

    private void trackObjectOpen(Message message) {
        int type = getObjectTypeRes(message);
        int segment = getSegmentRes();
        if (type != -1 && segment != -1) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                    .putProperty(R.string.a_eprop_type, type)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                    .putProperty(R.string.a_eprop_segment, segment)
                    .track(R.string.a_event_open_detail);
        }
    }

    private void trackMessageOpen(Message message) {
        int readType = message.isRead() ? R.string.a_type_read : R.string.a_type_unread;
        if (!StringUtils.isEmpty((CharSequence) message.getLatestActivityAction())) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                    .putProperty(R.string.a_eprop_type, readType)
                    .putPropertyValue(R.string.a_eprop_category, message.getLatestActivityAction())
                    .putProperty(R.string.a_eprop_segment, getSegmentRes())
                    .track(R.string.a_event_open_message);
        }
    }

    private int getObjectTypeRes(Message message) {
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
            default:
                return -1;
        }
    }

    // Maps the segment type (3, 4, 5) to its tracking label, -1 for other segments
    private int getSegmentRes() {
        int segmentType = getSegmentType();
        return segmentType == 3 ? R.string.a_segment_message :
                segmentType == 4 ? R.string.a_segment_snoozed :
                        segmentType == 5 ? R.string.a_segment_unread :
                                -1;
    }
}
