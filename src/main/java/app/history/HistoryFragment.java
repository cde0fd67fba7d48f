/*
 * Shows the history list and reacts to drawer events. It builds the RecyclerView with a
 * HistoryAdapter, creates a HistoryPresenter and asks it to load records when the view is created,
 * each time the drawer opens and on pull-to-refresh. The presenter calls back into showHistories,
 * the progress methods, removeHistory and openTarget, and row taps go back to the presenter
 * through onHistoryClick. openTarget tracks an analytics event, then starts the detail screen
 * built from the resolved route.
 */
package app.history;

import activity.KeyValueEntry;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.Analytics;
import app.deeplink.DeepLinkHandler;
import app.util.ThemeUtils;

import com.lanvaza.model.History;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.HostFragment;
import com.lanvaza.utils.ToastUtils;

import java.util.List;

public class HistoryFragment extends HostFragment implements DrawerLayout.DrawerListener, HistoryPresenter.HistoryView, HistoryAdapter.HistoryClickListener, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    View placeholderView;
    SwipeRefreshLayout refreshLayout;
    private HistoryPresenter presenter;
    private HistoryAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        recyclerView = view.findViewById(R.id.recycler);
        placeholderView = view.findViewById(R.id.place_holder);
        refreshLayout = view.findViewById(R.id.swipe_container);
        // initView needs recyclerView, which is found above. It runs before the presenter exists,
        // so the adapter is attached before the first list can arrive.
        initView();
        // presenter is set only here, so the drawer, refresh and click callbacks that call it
        // depend on onCreateView having run first.
        presenter = new HistoryPresenter(this);
        presenter.loadHistories();
        return view;
    }

    private void initView() {
        adapter = new HistoryAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider builder needs a context; without one the list is shown with no dividers.
        if (getContext() != null) {
            RecyclerView.ItemDecoration divider = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .showLastDivider()
                .marginResId(R.dimen.tb_space_large_4, com.lanvaza.account.R.dimen.tb_space_zero)
                .build();
            recyclerView.addItemDecoration(divider);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // Reloads every time the drawer opens, so the list reflects the latest records whenever it
        // is shown.
        presenter.loadHistories();
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * CALLBACK: 一次点击造成的动作
     */
    @Override
    public void onHistoryClick(History history) {
        // Null records are skipped because openHistory reads the record's type and objectId.
        if (history != null) {
            presenter.openHistory(history);
        }
    }

    @Override
    public void onHistoryLoaded(History history) {

    }

    /**
     * Tracks the click and opens the screen the route points to.
     *
     * @param route 跳转的信息
     */
    @Override
    public void openTarget(KeyValueEntry route) {
        Analytics.EventBuilder analytics = Analytics.newEvent();
            // The tracked type is route.key, except that "work" is reported as "file"; for
            // example, key "post" is tracked as "post".
            analytics.putResource(R.string.a_eprop_page, R.string.text_history_fragment_488)
            .putResource(R.string.a_eprop_control, R.string.a_control_view_history_sidebar)
            .put(R.string.a_eprop_type, "work".equals(route.key) ? "file" : route.key)
            .track(R.string.a_event_open_detail);
        Intent intent = DeepLinkHandler.buildDetailIntent(getContext(), route);
        // The intent is built even when the fragment is detached, but it is started only while a
        // context is available.
        if (getContext() != null) {
            getContext().startActivity(intent);
        }
    }

    @Override
    public void dismissProgressBar() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        ToastUtils.showToastRes(R.string.toast_history_fragment_c7b);
    }

    @Override
    public boolean hasExtraToolBarPart() {
        return false;
    }

    @Override
    public void removeHistory(History history) {
        // The removal goes straight to the adapter without a new diff, so the record must still be
        // in the adapter's list.
        if (adapter != null) {
            adapter.removeItem(history);
        }
    }

    @Override
    protected void onBindToolBarTitleView(View view) {
        TextView titleView = (TextView)view;
        titleView.setText(R.string.text_history_fragment_c81);
    }

    @Override
    public void showHistories(List<History> histories) {
        // A null list shows the placeholder, but setData then keeps the adapter's current rows,
        // because submitItems ignores null. An empty list shows the placeholder and diffs all rows
        // away.
        if (histories == null || histories.isEmpty()) {
            showPlaceholder();
        } else {
            hidePlaceholder();
        }
        if (adapter != null) {
            adapter.setData(histories);
        }
    }

    @Override
    protected View onCreateToolBarTitleView(ViewGroup parent) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.item_toolbar_title, parent, false);
    }

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    private void showPlaceholder() {
        if (placeholderView != null) {
            placeholderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadHistories();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh listener and accent color are set here, after onCreateView has found
        // refreshLayout and created the presenter that onRefresh calls.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor(getContext()));
    }

    private void hidePlaceholder() {
        if (placeholderView != null) {
            placeholderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgressBar() {
        refreshLayout.setRefreshing(true);
    }
}
