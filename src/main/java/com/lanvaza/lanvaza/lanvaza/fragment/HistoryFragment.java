/*
 * Lists viewing history in a RecyclerView backed by a HistoryPresenter that takes this fragment as
 * its view. The presenter loads when the view is created and again in onDrawerOpened.
 * showHistories passes a loaded list to the adapter and shows a placeholder when the list is null
 * or empty. Tapping an item records an analytics event and starts that item's detail screen. The
 * adapter's onHistoryClick callback asks the presenter to delete the entry. showHistory removes an
 * entry from the adapter, and onHistoryDeleted shows a confirmation toast.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.History;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.HistoryItem;
import com.lanvaza.lanvaza.presenter.HistoryPresenter;
import com.lanvaza.lanvaza.lanvaza.adapter.HistoryAdapter;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.PostUtil;

import java.util.List;

public class HistoryFragment extends BaseFragment implements DrawerLayout.DrawerListener,
        HistoryPresenter.HistoryView, HistoryAdapter.HistoryClickListener {
    public static final String TAG = HistoryFragment.class.getSimpleName();

    private HistoryAdapter adapter;
    private HistoryPresenter presenter;

    private Unbinder unbinder;

    @BindView(R.id.recyclerView) RecyclerView rv;
    @BindView(R.id.place_holder) View place_holder;

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // Binding has to come before setupRecyclerView, which uses rv. The Unbinder is kept so
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
        // A new presenter is made each time a view is created, and its first load starts before
        // the view is returned.
        presenter = new HistoryPresenter(this);
        presenter.loadHistories();
        return view;
    }

    private void setupRecyclerView() {
        adapter = new HistoryAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setItemAnimator(new DefaultItemAnimator());
        // Grey dividers, also drawn below the last row, with a large left inset and no right
        // inset.
        rv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .colorResId(R.color.tb_color_grey_85)
                        .sizeResId(R.dimen.tb_divider_height)
                        .showLastDivider()
                        .marginResId(R.dimen.tb_space_large_4, R.dimen.tb_space_zero)
                        .build()
        );
        rv.setAdapter(adapter);
    }

    private void hidePlaceholder() {
        // place_holder becomes null after unbind, so the placeholder helpers do nothing once the
        // view is destroyed.
        if (place_holder != null) {
            place_holder.setVisibility(View.GONE);
        }
    }

    private void showPlaceholder() {
        if (place_holder != null) {
            place_holder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Reloads the history each time the drawer finishes opening.
        presenter.loadHistories();
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void showHistories(List<History> histories) {
        // A null or empty list shows the placeholder and any other list hides it. The adapter
        // receives the list in both cases, even when it is null.
        if (histories == null || histories.isEmpty()) {
            showPlaceholder();
        } else {
            hidePlaceholder();
        }
        if (adapter != null) {
            adapter.setHistories(histories);
        }
    }

    @Override
    public void showHistory(History history) {
        // Removes the given entry from the adapter. Nothing happens before setupRecyclerView has
        // created the adapter.
        if (adapter != null) {
            adapter.removeHistory(history);
        }
    }

    @Override
    public void onHistoryClicked(HistoryItem item) {
        // "work" items are tracked with the type "file"
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_view_history)
                .putProperty(R.string.a_eprop_control, R.string.a_control_view_history_sidebar)
                .putProperty(R.string.a_eprop_type, "work".equals(item.type) ? "file" : item.type)
                .track(R.string.a_event_open_detail);
        // PostUtil builds the detail intent from the clicked item, and the fragment's context
        // starts it.
        Intent intent = PostUtil.createDetailIntent(getContext(), item);
        getContext().startActivity(intent);
    }

    @Override
    public void onHistoryDeleted() {
        ToastUtils.showToast(R.string.history_deleted_msg);
    }

    @Override
    public void onHistoryClick(History history) {
        // This adapter callback deletes the given entry through the presenter. A null entry is
        // ignored.
        if (history != null) {
            presenter.deleteHistory(history);
        }
    }
}
