/*
 * Shows an organization's latest activity as a paged list with sticky headers, and opens the
 * matching detail screen when a task, event, work item or post is tapped. newInstance stores the
 * organization and user ids as arguments, onCreate reads them back and builds the presenter, and
 * onViewCreated binds the views before calling presenter.init. initView creates the adapter that
 * showActivities and setLoadingMore write into, so those callbacks depend on initView having run
 * first. When scrolling stops with the last item fully visible, the presenter is asked for the
 * next page.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.lanvaza.model.Event;
import com.lanvaza.model.OrganizationLatestActivity;
import com.lanvaza.model.Post;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.presenter.LatestActivityPresenter;
import com.lanvaza.lanvaza.view.LatestActivityView;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.LatestActivityAdapter;
import com.lanvaza.lanvaza.util.ActivityUtil;
import com.lanvaza.lanvaza.util.NavigationUtil;
import com.lanvaza.lanvaza.work.WorkDetailActivity;

import java.util.List;

public class LatestActivityFragment extends BaseFragment implements LatestActivityView, LatestActivityAdapter.OnItemClickListener {
    private LatestActivityPresenter presenter;
    private LatestActivityAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The argument keys "organizationId" and "userId" must match the keys read in onCreate.
     */
    public static LatestActivityFragment newInstance(String organizationId, String userId) {
        LatestActivityFragment latestActivityFragment = new LatestActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("organizationId", organizationId);
        bundle.putString("userId", userId);
        latestActivityFragment.setArguments(bundle);
        return latestActivityFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both ids stay empty strings when no arguments were set; if arguments exist but a key is
        // absent, getString returns null for it instead.
        String organizationId = "";
        String userId = organizationId;
        if (getArguments() != null) {
            organizationId = getArguments().getString("organizationId");
            userId = getArguments().getString("userId");
        }
        // The presenter exists from onCreate onward, which is why reload can check it for null
        // rather than depend on the view.
        this.presenter = new LatestActivityPresenter(this, organizationId, userId);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_recyclerview, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Views are bound before the presenter starts, so recyclerView is already set when
        // initView dereferences it.
        ButterKnife.bind(this, view);
        this.presenter.init();
    }

    @Override
    public void initView() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new LatestActivityAdapter(getContext(), this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The decoration takes its header views and positions from the same adapter that supplies
        // the rows.
        this.recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(this.adapter));
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once scrolling stops at the last item
                if (LatestActivityFragment.this.isScrolledToBottom(recyclerView) && newState == 0) {
                    LatestActivityFragment.this.presenter.loadMore();
                }
            }
        });
    }

    /**
     * Passes a new id to the presenter; it does nothing if called before onCreate, while presenter
     * is still null.
     */
    public void reload(String id) {
        if (this.presenter != null) {
            this.presenter.reload(id);
        }
    }

    @Override
    public void showActivities(List<OrganizationLatestActivity> list, boolean refresh) {
        // A refresh replaces the whole list; otherwise the page is appended to the existing rows.
        if (refresh) {
            this.adapter.setActivities(list);
        } else {
            this.adapter.addActivities(list);
        }
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        this.adapter.setLoadingMore(loadingMore);
    }

    /**
     * Returns true only when the adapter has items and the last completely visible position is the
     * final index. Example: with 20 items, row 19 fully on screen gives true; if row 19 is only
     * partly visible the position is 18 and the result is false; -1 (no row fully visible) also
     * gives false. The cast assumes the LinearLayoutManager set in initView.
     */
    protected final boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int findLastCompletelyVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (!(findLastCompletelyVisibleItemPosition == -1 || findLastCompletelyVisibleItemPosition != recyclerView.getAdapter().getItemCount() - 1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTaskClick(Task task) {
        Bundle bundle = new Bundle();
        // Task, event and work screens all receive the object's id under the same "data_obj_id"
        // key, while posts open through NavigationUtil with the context and id.
        bundle.putString("data_obj_id", task.get_id());
        ActivityUtil.startActivity(this, TaskDetailActivity.class, bundle);
    }

    @Override
    public void onEventClick(Event event) {
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", event.get_id());
        ActivityUtil.startActivity(this, EventDetailActivity.class, bundle);
    }

    @Override
    public void onWorkClick(Work work) {
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", work.get_id());
        ActivityUtil.startActivity(this, WorkDetailActivity.class, bundle);
    }

    @Override
    public void onPostClick(Post post) {
        NavigationUtil.openPostDetail(getContext(), post.get_id());
    }
}
