/*
 * Presents the history list screen and relays between its views and a HistoryPresenter.
 * onCreateView inflates and binds the layout, builds the recycler around a HistoryAdapter, then
 * creates the presenter and asks it for histories. The presenter answers through the HistoryView
 * callbacks, which show progress, fill or trim the list, show a toast or open a detail screen.
 * Histories are loaded again when the drawer opens and on pull to refresh. A tapped row goes to
 * presenter.openHistory, and the outcome comes back as openHistoryDetail.
 */
package com.lanvaza.lanvaza.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvaza.model.History;
import com.lanvaza.lanvaza.comment.WorkLinkEvent;
import com.lanvaza.lanvaza.navigator.Navigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.todo.R;
import app.util.ThemeUtils;
import com.lanvaza.util.widget.fragment.HostFragment;
import com.lanvaza.utils.ToastUtils;

import java.util.List;

public class HistoryFragment extends HostFragment implements DrawerLayout.DrawerListener, SwipeRefreshLayout.OnRefreshListener, HistoryAdapter.OnHistoryClickListener, HistoryPresenter.HistoryView {

    public static final String TAG = HistoryFragment.class.getSimpleName();

    @BindView(com.lanvaza.thoughts.R.id.recyclerView)
    RecyclerView rv;
    @BindView(R.id.place_holder)
    View place_holder;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private Unbinder unbinder;

    private HistoryAdapter adapter;
    private HistoryPresenter presenter;

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.lanvaza.lanvaza.R.layout.fragment_history, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);

        // Must run after binding, since it configures the bound rv.
        setupRecyclerView();

        presenter = new HistoryPresenter(this);
        presenter.loadHistories();

        return rootView;
    }

    @Override
    public boolean hasExtraToolBarPart() {
        return false;
    }

    @Override
    protected View onCreateToolBarTitleView(ViewGroup container) {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        return inflater.inflate(com.lanvaza.lanvaza.R.layout.item_toolbar_title, container, false);
    }

    @Override
    protected void onBindToolBarTitleView(View toolBarTitle) {
        ((TextView) toolBarTitle).setText(com.lanvaza.lanvaza.R.string.history_title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each pull-to-refresh gesture calls onRefresh, which reloads through the presenter.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getRefreshColors(getContext()));
    }

    private void setupRecyclerView() {
        adapter = new HistoryAdapter(this);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setItemAnimator(new DefaultItemAnimator());
        // The divider builder needs a Context, so the divider is added only while the fragment is
        // attached.
        if (getContext() != null) {
            rv.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(com.lanvaza.lanvaza.R.color.tb_color_grey_85)
                    .sizeResId(com.lanvaza.lanvaza.R.dimen.tb_divider_height).showLastDivider()
                    .marginResId(com.lanvaza.lanvaza.R.dimen.tb_space_large_4,
                            com.lanvaza.lanvaza.R.dimen.tb_space_zero).build());
        }

        rv.setAdapter(adapter);
    }

    private void hidePlaceHolder() {
        // unbind in onDestroyView sets place_holder to null, so a presenter callback that arrives
        // later does nothing here.
        if(place_holder != null) {
            place_holder.setVisibility(View.GONE);
        }
    }

    private void showPlaceHolder() {
        if(place_holder != null) {
            place_holder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgressBar() {
        // The swipe layout's own spinner serves as the loading indicator.
        this.refreshLayout.setRefreshing(true);
    }

    @Override
    public void dismissProgressBar() {
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Reloads histories each time a drawer this fragment listens to is opened.
        presenter.loadHistories();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void showHistories(List<History> histories) {
        // A null or empty list shows the placeholder. The adapter also ignores a null list, so
        // rows already shown stay on screen, while an empty list diffs every row away.
        if(histories == null || histories.isEmpty()) {
            showPlaceHolder();
        } else {
            hidePlaceHolder();
        }
        if(adapter != null) {
            adapter.setHistories(histories);
        }
    }

    @Override
    public void removeHistory(History history) {
        // Removal goes through the adapter's indexOf lookup, so history must be one of the entries
        // currently shown.
        if(adapter != null) {
            adapter.removeHistory(history);
        }
    }

    @Override
    public void openHistoryDetail(WorkLinkEvent event) {
        // "work" items are reported as "file" in tracking
        EventTracker.getInstance().putProperty(com.lanvaza.lanvaza.R.string.a_eprop_page, com.lanvaza.lanvaza.R.string.a_page_view_history).putProperty(com.lanvaza.lanvaza.R.string.a_eprop_control, com.lanvaza.lanvaza.R.string.a_control_view_history_sidebar).putPropertyValue(com.lanvaza.lanvaza.R.string.a_eprop_type, "work".equals(event.type) ? "file" : event.type).track(com.lanvaza.lanvaza.R.string.a_event_open_detail);
        Intent intent = Navigator.createIntent(getContext(), event);
        // Skipped when the fragment is no longer attached, since there is no Context to start
        // from, but the tracking event above is still recorded.
        if(getContext() != null) {
            getContext().startActivity(intent);
        }
    }

    @Override
    public void showDeletedMessage() {
        ToastUtils.show(com.lanvaza.lanvaza.R.string.history_deleted_msg);
    }

    @Override
    public void onHistoryDeleted(History history) {

    }

    @Override
    public void onHistoryClick(History history) {
        // Null clicks are filtered out before they reach the presenter.
        if(history != null) {
            presenter.openHistory(history);
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadHistories();
    }
}
