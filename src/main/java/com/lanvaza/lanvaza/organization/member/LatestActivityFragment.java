/*
 * Hosts the latest-activity list for one organization and user, and opens a detail screen for the
 * entry that is tapped. onCreate builds the presenter from the arguments written by newInstance,
 * and onViewCreated finds the RecyclerView and starts the presenter. initView creates the adapter,
 * so it must run before showLatestActivities or setRefreshing use it. Paging comes from the scroll
 * listener: when the last row is fully visible and scrolling stops, it calls presenter.loadMore
 * once and waits for setRefreshing to clear the isLoading flag.
 */
package com.lanvaza.lanvaza.organization.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityNavigator;
import app.deeplink.DeepLinkHandler;

import com.lanvaza.model.Event;
import com.lanvaza.model.OrganizationLatestActivity;
import com.lanvaza.model.Post;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import java.util.List;

public class LatestActivityFragment extends BaseCommonFragment implements LatestActivityView, LatestActivityAdapter.ActivityClickListener {
    RecyclerView recyclerView;
    private LatestActivityAdapter adapter;
    private LatestActivityPresenter presenter;
    /**
     * Blocks repeated loadMore calls. The scroll listener sets it, and only setRefreshing clears
     * it.
     */
    private boolean isLoading;

    public static LatestActivityFragment newInstance(String orgId, String userId) {
        LatestActivityFragment fragment = new LatestActivityFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in onCreate.
        bundle.putString("organizationId", orgId);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onEventClick(Event event) {
        Bundle bundle = new Bundle();
        // Detail screens receive the entry's id under "data_obj_id".
        bundle.putString("data_obj_id", event.get_id());
        ActivityNavigator.startFragmentWithExtras(this, EventDetailActivity.class, bundle);
    }

    @Override
    public void showLatestActivities(List<OrganizationLatestActivity> activities, boolean reset) {
        // With reset the new list replaces the old entries; otherwise the page is added after
        // them.
        if (reset) {
            adapter.setActivities(activities);
        } else {
            adapter.appendActivities(activities);
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Any refresh state change also ends the current load, which allows loadMore again. The
        // footer row is shown only while refreshing.
        isLoading = false;
        adapter.setFooterVisible(isRefreshing);
    }

    @Override
    public void onPostClick(Post post) {
        DeepLinkHandler.openPostById(getContext(), post.get_id());
    }

    @Override
    public void onWorkClick(Work work) {
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", work.get_id());
        ActivityNavigator.startFragmentWithExtras(this, WorkPreviewActivity.class, bundle);
    }

    @Override
    public void initView() {
        // A LinearLayoutManager is required because isLastItemVisible casts the layout manager to
        // it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LatestActivityAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The decoration asks the adapter for header ids and header views.
        recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // All three must hold: no load in progress, the final row (the footer when it is
                // shown) fully visible, and scrolling stopped.
                if (!isLoading && isLastItemVisible(recyclerView) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isLoading = true;
                    presenter.loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onTaskClick(Task task) {
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", task.get_id());
        ActivityNavigator.startFragmentWithExtras(this, TaskDetailActivity.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the presenter receives empty ids.
        String organizationId = "";
        String userId = "";
        if (getArguments() != null) {
            organizationId = getArguments().getString("organizationId");
            userId = getArguments().getString("userId");
        }
        presenter = new LatestActivityPresenter(this, organizationId, userId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_latest_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned before presenter.init, since initView uses recyclerView.
        recyclerView = view.findViewById(R.id.recyclerView);
        presenter.init();
    }

    protected final boolean isLastItemVisible(RecyclerView recyclerView) {
        // An empty adapter never counts as scrolled to the end, and NO_POSITION (no row fully
        // visible) also gives false. With 11 rows, the result is true only when position 10 is
        // completely shown.
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastCompletelyVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastCompletelyVisibleItemPosition != RecyclerView.NO_POSITION && lastCompletelyVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) {
                return true;
            }
        }
        return false;
    }

    public void setKeyword(String keyword) {
        // Forwards the keyword to setOrganizationId. Calls made before onCreate creates the
        // presenter are ignored.
        if (presenter != null) {
            presenter.setOrganizationId(keyword);
        }
    }
}
