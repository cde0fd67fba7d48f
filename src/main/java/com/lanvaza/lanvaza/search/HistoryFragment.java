/*
 * Hosts the history list shown in a drawer, acting as the view for HistoryPresenter and as the
 * adapter's click listener. onCreateView binds views, builds the adapter and presenter, then asks
 * for histories, and each drawer opening asks again. Loaded lists toggle an empty-state
 * placeholder and go to the adapter. Tapped rows go to the presenter, while openObject tracks the
 * event and starts the screen built by Navigator.
 */
package com.lanvaza.lanvaza.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.lanvaza.model.History;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.comment.ObjectRef;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.lanvaza.navigator.Navigator;
import com.lanvaza.lanvaza.util.EventTracker;

import java.util.List;

public class HistoryFragment extends BaseFragment implements
        HistoryAdapter.OnHistoryClickListener,
        DrawerLayout.DrawerListener,
        HistoryPresenter.HistoryView {

    public static final String TAG = HistoryFragment.class.getSimpleName();

    private Unbinder unbinder;

    @BindView(R.id.recyclerView)
    RecyclerView rv;
    @BindView(R.id.place_holder)
    View place_holder;

    private HistoryAdapter adapter;
    private HistoryPresenter presenter;

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The adapter must exist before the presenter starts loading, since showHistories forwards
        // to it.
        setupRecyclerView();
        presenter = new HistoryPresenter(this);
        presenter.loadHistories();
        return view;
    }

    private void setupRecyclerView() {
        adapter = new HistoryAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setItemAnimator(new DefaultItemAnimator());
        // The divider needs a context; without one the list is shown with no divider.
        if (getContext() != null) {
            rv.addItemDecoration((new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.tb_color_grey_85)
                    .sizeResId(R.dimen.tb_divider_height)
                    .showLastDivider())
                    .marginResId(R.dimen.tb_space_large_4, R.dimen.tb_space_zero)
                    .build());
        }
        rv.setAdapter(adapter);
    }

    private void hidePlaceHolder() {
        if (place_holder != null) {
            place_holder.setVisibility(View.GONE);
        }
    }

    private void showPlaceHolder() {
        if (place_holder != null) {
            place_holder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, rv and place_holder are null, which is why the placeholder helpers check
        // them.
        unbinder.unbind();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    /**
     * Refreshes every time the drawer opens so entries visited since the last load show up.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        presenter.loadHistories();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void showHistories(List<History> histories_) {
        // A null list shows the placeholder yet leaves the adapter's rows as they were, since the
        // adapter skips diffs on null.
        if (histories_ == null || histories_.isEmpty()) {
            showPlaceHolder();
        } else {
            hidePlaceHolder();
        }
        if (adapter != null) {
            adapter.setHistories(histories_);
        }
    }

    @Override
    public void removeHistory(History history) {
        if (adapter != null) {
            adapter.removeHistory(history);
        }
    }

    @Override
    public void onHistoryChanged(History history) {
    }

    @Override
    public void openObject(ObjectRef objectRef) {
        // The "work" type is reported as "file" in tracking; every other type passes through as
        // is.
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_view_history)
                .putProperty(R.string.a_eprop_control, R.string.a_control_view_history_sidebar)
                .putProperty(R.string.a_eprop_type, "work".equals(objectRef.type) ? "file" : objectRef.type).track(R.string.a_event_open_detail);
        Intent intent = Navigator.buildIntent(getContext(), objectRef);
        if (getContext() != null) {
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onHistoryDeleted() {
        ToastUtils.show(R.string.history_deleted_msg);
    }

    @Override
    public void onHistoryClick(History history) {
        // Null rows are ignored; opening the entry is left to the presenter.
        if (history != null) {
            presenter.openHistory(history);
        }
    }
}
