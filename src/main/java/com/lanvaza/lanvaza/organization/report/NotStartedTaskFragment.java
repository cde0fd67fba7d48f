/*
 * Lists tasks that have not started, loaded through a NotStartedTaskLoader for the project id in
 * the arguments. Rows go into a MultiTypeAdapter: onDataLoaded replaces them and onMoreDataLoaded
 * appends to them. Each may add one HideTaskHolder row counting how far the summary's total for
 * type 1 exceeds the rows present. The viewStub layout replaces the list when the first load is
 * empty or loading fails.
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
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class NotStartedTaskFragment extends BaseListFragment<Task> {

    @BindView(R.id.viewStub)
    protected ViewStub viewStub;

    private MultiTypeAdapter adapter;
    private ReportSummary summary;
    private boolean stubInflated;
    /**
     * Holds the fixed type 1 and the latest hidden-task count; the hidden row shows this object
     * itself.
     */
    private PaginationHelper taskQuery = new PaginationHelper();

    public static NotStartedTaskFragment newInstance(String projectId, ReportSummary summary) {
        Bundle args = new Bundle();
        NotStartedTaskFragment fragment = new NotStartedTaskFragment();
        args.putSerializable("reportSummary", summary);
        args.putString("projectId", projectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_empty_task;
    }

    @Override
    protected BaseListPresenter createPresenter() {
        String projectId = null;
        if (getArguments() != null) {
            // summary is assigned only here, so fillHiddenTasks relies on createPresenter having
            // run before any data arrives.
            summary = (ReportSummary) getArguments().getSerializable("reportSummary");
            projectId = getArguments().getString("projectId");
        }
        // The type is fixed at 1 for this list; getTaskCount combines it with the summary to get
        // the total that loaded rows are compared against.
        taskQuery.setType(1);
        return new NotStartedTaskLoader(this, projectId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MultiTypeAdapter();
        adapter.register(TaskInReportHolder.class, R.layout.item_task_in_report)
                .register(HideTaskHolder.class, R.layout.item_report_hide_task);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Fixed size lets item changes skip relayout of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> isDividerHidden(position, parent))
                .showLastDivider()
                .build());
        viewStub.setOnInflateListener(this::onStubInflated);
    }

    private void onStubInflated(ViewStub stub, View view) {
        stubInflated = true;
    }

    private static boolean isDividerHidden(int position, RecyclerView parent) {
        return false;
    }

    @Override
    public void onDataLoaded(List<Task> data) {
        super.onDataLoaded(data);
        // Null or empty data shows the stub instead of the list.
        applyRefreshing(data == null || data.isEmpty());
        adapter.setItems(TaskInReportHolder.class, data);
        fillHiddenTasks(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreDataLoaded(List<Task> data) {
        super.onMoreDataLoaded(data);
        adapter.appendItems(TaskInReportHolder.class, data);
        fillHiddenTasks(data);
        adapter.notifyDataSetChanged();
    }

    // Adds an entry for the tasks counted in the summary but not listed.
    private void fillHiddenTasks(List<Task> data) {
        // Example: a type-1 total of 20 with 8 rows loaded gives a count of 12. A page of 8 tasks
        // is under 30, so a hidden row showing 12 is added.
        int count = PaginationHelper.getTaskCount(taskQuery.getType(), summary) - adapter.getItems().size();
        // Nothing is added for a null or empty page, for a page of 30 or more tasks, or when the
        // adapter already holds at least the total.
        if (data != null && !data.isEmpty() && data.size() < 30 && count > 0) {
            taskQuery.setCount(count);
            adapter.addItem(HideTaskHolder.class, taskQuery);
        }
    }

    @Override
    public void onLoadError() {
        super.onLoadError();
        // Load failures show the same stub as an empty list.
        applyRefreshing(true);
    }

    private void applyRefreshing(boolean refreshing) {
        if (refreshing) {
            // The first VISIBLE inflates the stub, which sets stubInflated through the listener
            // registered in onViewCreated.
            viewStub.setVisibility(View.VISIBLE);
        } else if (stubInflated) {
            viewStub.setVisibility(View.INVISIBLE);
        }
        recyclerView.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
    }
}
