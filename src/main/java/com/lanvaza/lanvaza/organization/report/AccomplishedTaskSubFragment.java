/*
 * Shows one list of report tasks, loaded through a TaskReportLoader that createPresenter builds
 * from the arguments. onDataLoaded replaces the rows of a MultiTypeAdapter and onMoreDataLoaded
 * appends to them. Each may then add one HideTaskHolder row whose count is the summary total for
 * this tab minus the rows already present. An empty first load or a load error swaps the list for
 * the layout in viewStub.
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

public class AccomplishedTaskSubFragment extends BaseListFragment<Task> {

    @BindView(R.id.viewStub)
    protected ViewStub viewStub;

    private MultiTypeAdapter adapter;
    private ReportSummary summary;
    /**
     * Becomes true once viewStub has inflated its layout; until then applyRefreshing leaves the
     * stub untouched when hiding.
     */
    private boolean stubInflated;
    /**
     * A single helper instance holds this tab's type and the hidden-task count. It is both the
     * input to getTaskCount and the item shown by the hidden-task row.
     */
    private PaginationHelper taskQuery = new PaginationHelper();

    public static AccomplishedTaskSubFragment newInstance(String projectId, String queryType, boolean isWeekly, ReportSummary summary) {
        Bundle args = new Bundle();
        AccomplishedTaskSubFragment fragment = new AccomplishedTaskSubFragment();
        args.putSerializable("reportSummary", summary);
        args.putString("projectId", projectId);
        args.putString("queryType", queryType);
        args.putBoolean("isWeekSearch", isWeekly);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_empty_task;
    }

    @Override
    protected BaseListPresenter createPresenter() {
        boolean isWeekly = false;
        String projectId = null;
        String queryType = null;
        if (getArguments() != null) {
            // summary is set only here, so fillHiddenTasks relies on createPresenter having run
            // before any data arrives.
            summary = (ReportSummary) getArguments().getSerializable("reportSummary");
            projectId = getArguments().getString("projectId");
            queryType = getArguments().getString("queryType");
            isWeekly = getArguments().getBoolean("isWeekSearch");
        }
        // getTaskCount uses this type to pick the tab's total from summary: 6 this week, 5 overdue,
        // 3 normal, as AccomplishedTaskFragment maps them. The hidden row receives the same helper.
        taskQuery.setType(isWeekly ? 6 : "delay".equals(queryType) ? 5 : 3);
        return new TaskReportLoader(this, projectId, queryType, "task", isWeekly);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Two row kinds: TaskInReportHolder for each loaded task and HideTaskHolder for the count
        // row.
        adapter = new MultiTypeAdapter();
        adapter.register(TaskInReportHolder.class, R.layout.item_task_in_report)
                .register(HideTaskHolder.class, R.layout.item_report_hide_task);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Declares that item changes never change the RecyclerView's own size, so it can skip
        // relayout of itself.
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
        // Null or empty data shows the stub and hides the list; non-empty data does the reverse.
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
        // Example: with a summary total of 45 and 12 rows in the adapter, count is 33. A page of
        // 12 tasks is under 30, so a hidden row with count 33 is added.
        int count = PaginationHelper.getTaskCount(taskQuery.getType(), summary) - adapter.getItems().size();
        // A null or empty page, a page of 30 or more tasks, or a count of zero or less adds no
        // row.
        if (data != null && !data.isEmpty() && data.size() < 30 && count > 0) {
            taskQuery.setCount(count);
            // The same taskQuery object is added on each call, so every hidden row shares its
            // latest count.
            adapter.addItem(HideTaskHolder.class, taskQuery);
        }
    }

    @Override
    public void onLoadError() {
        super.onLoadError();
        // A failed load is shown the same way as an empty list.
        applyRefreshing(true);
    }

    private void applyRefreshing(boolean refreshing) {
        if (refreshing) {
            // Making a ViewStub visible inflates it the first time, which triggers onStubInflated.
            // Later calls act on the inflated layout.
            viewStub.setVisibility(View.VISIBLE);
        } else {
            // Before inflation there is no stub layout on screen, so nothing is hidden.
            if (stubInflated) {
                viewStub.setVisibility(View.INVISIBLE);
            }
        }
        recyclerView.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
    }
}
