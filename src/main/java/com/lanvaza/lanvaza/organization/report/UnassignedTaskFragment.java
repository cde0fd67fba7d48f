/*
 * Shows a report's tasks as a list in a RecyclerView through a MultiTypeAdapter. The list can end
 * with one HideTaskHolder row that counts summary tasks not yet listed. createPresenter reads the
 * summary and project id packed by newInstance and hands the id to UnassignedTaskPresenter. The
 * base list fragment then delivers pages to onDataLoaded and onMoreDataLoaded. An empty first page
 * or a load error shows the view stub and hides the list. The adapter is created in onViewCreated,
 * so load callbacks must not arrive before it.
 */
package com.lanvaza.lanvaza.organization.report;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvaza.model.Task;
import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.BaseListFragment;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;
import com.lanvaza.lanvaza.organization.report.holder.HideTaskHolder;
import com.lanvaza.lanvaza.organization.report.holder.TaskInReportHolder;
import com.lanvaza.lanvaza.task.PaginationHelper;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

public class UnassignedTaskFragment extends BaseListFragment<Task> {
    private ReportSummary reportSummary;
    private MultiTypeAdapter adapter;
    /**
     * One object does two jobs: its total feeds computeHidden, and it is the item bound into the
     * hide row, carrying the hidden count set via setTaskCount.
     */
    private PaginationHelper taskCounter = new PaginationHelper();
    @BindView(R.id.view_stub)
    protected ViewStub viewStub;
    /**
     * Set by the stub's inflate listener, so applyRefreshing can tell whether hiding the stub is
     * needed.
     */
    private boolean viewStubInflated;

    public static UnassignedTaskFragment newInstance(String projectId, ReportSummary summary) {

        Bundle args = new Bundle();
        UnassignedTaskFragment fragment = new UnassignedTaskFragment();
        args.putSerializable("reportSummary", summary);
        args.putSerializable("projectId", projectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_empty_task;
    }

    @Override
    protected BaseListPresenter createPresenter() {
        // Without arguments the presenter gets a null id and reportSummary stays null.
        String loaderId = null;
        if (getArguments() != null) {
            reportSummary = (ReportSummary) getArguments().getSerializable("reportSummary");
            loaderId = getArguments().getString("projectId");
        }
        // The total is reset to 0 each time a presenter is created, before any page arrives.
        taskCounter.setTotal(0);
        return new UnassignedTaskPresenter(this, loaderId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new MultiTypeAdapter();
        adapter.registerHolder(TaskInReportHolder.class, R.layout.item_task_in_report)
                .registerHolder(HideTaskHolder.class, R.layout.item_report_hide_task);

        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        RecyclerView.ItemDecoration divider = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.tb_color_grey_85).sizeResId(R.dimen.tb_divider_height).marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> shouldHideDivider(position, parent))
                .showLastDivider().build();
        recyclerView.addItemDecoration(divider);
        viewStub.setOnInflateListener(this::onStubInflated);
    }

    private void onStubInflated(ViewStub viewStub, View view) {
        viewStubInflated = true;
    }

    private static boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }

    @Override
    public void onDataLoaded(List<Task> data) {
        super.onDataLoaded(data);
        // A null or empty first page counts as nothing to show, so the stub becomes visible and
        // the list invisible.
        applyRefreshing(data == null || data.isEmpty());
        adapter.setData(TaskInReportHolder.class, data);
        // Must run after setData, because the hidden count is computed against the adapter's item
        // count.
        updateHiddenTasks(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreDataLoaded(List<Task> data) {
        super.onMoreDataLoaded(data);
        adapter.appendData(TaskInReportHolder.class, data);
        updateHiddenTasks(data);
        adapter.notifyDataSetChanged();
    }

    // Adds a HideTaskHolder item carrying the number of summary tasks that are not in the list
    private void updateHiddenTasks(List<Task> data) {
        // Example: if computeHidden returns 40 and the adapter holds 25 items, afterLoadedCount is
        // 15. If the page had between 1 and 29 tasks, the hide row then shows 15.
        int count = PaginationHelper.computeHidden(taskCounter.getTotal(), reportSummary);
        int afterLoadedCount = count - adapter.getItems().size();
        // A null or empty page, a page of 30 or more tasks, or a count of zero or less leaves the
        // adapter without a new hide row.
        if (data != null && !data.isEmpty() && data.size() < 30 && afterLoadedCount > 0) {
            taskCounter.setTaskCount(afterLoadedCount);
            adapter.setItem(HideTaskHolder.class, taskCounter);
        }
    }

    @Override
    public void onLoadError() {
        super.onLoadError();
        applyRefreshing(true);
    }

    /**
     * true shows the stub and hides the list; false shows the list. Calling setVisibility on a
     * ViewStub inflates it, so the stub is hidden only once it has been inflated.
     */
    private void applyRefreshing(boolean refreshing) {
        if (refreshing) {
            viewStub.setVisibility(View.VISIBLE);
        } else if (viewStubInflated) {
            viewStub.setVisibility(View.INVISIBLE);
        }
        recyclerView.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
    }
}
