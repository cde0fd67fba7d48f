/*
 * Lists a project's tasks for one query type, loaded through TaskListLoader. An extra row counts
 * the tasks that the report summary includes but the list does not hold. The presenter reads the
 * project id, query type and summary from the arguments, and onViewCreated builds a two-type
 * adapter, the layout manager and the dividers. Loaded data replaces or extends the task rows and
 * may append the placeholder row. An empty result or a load error shows the empty view from the
 * ViewStub and hides the list.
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

public class ProgressTaskSubFragment extends BaseListFragment<Task> {

    /**
     * Holds the empty-state layout, which is only inflated when applyRefreshing first makes it
     * visible.
     */
    @BindView(R.id.stub_import) protected ViewStub viewStub;
    private MultiTypeAdapter adapter;
    /**
     * Also serves as the placeholder row's item: its type selects the summary count, and it
     * carries the hide count.
     */
    private PaginationHelper paging = new PaginationHelper();
    /**
     * Set by the stub's inflate listener, so that applyRefreshing can hide the empty view without
     * inflating it.
     */
    private boolean emptyViewInflated;
    private ReportSummary reportSummary;

    public static ProgressTaskSubFragment newInstance(String projectId, String queryType, ReportSummary reportSummary) {
        Bundle bundle = new Bundle();
        ProgressTaskSubFragment fragment = new ProgressTaskSubFragment();
        bundle.putSerializable("reportSummary", reportSummary);
        bundle.putString("projectId", projectId);
        bundle.putString("queryType", queryType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseListPresenter createPresenter() {
        String projectId = null;
        String type = null;
        if (getArguments() != null) {
            reportSummary = (ReportSummary) getArguments().getSerializable("reportSummary");
            // Type 2 is set only when arguments exist. addHideTaskPlaceholders uses it to pick the
            // count from the summary.
            paging.setType(2);
            projectId = getArguments().getString("projectId");
            type = getArguments().getString("queryType");
        }
        return new TaskListLoader(this, projectId, type, "task");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_empty_task;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new MultiTypeAdapter();
        // Two kinds of row are registered, task rows and the hidden-task placeholder, each with
        // its own layout.
        adapter.register(TaskInReportHolder.class, R.layout.item_task_in_report)
                .register(HideTaskHolder.class, R.layout.item_report_hide_task);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        if (getActivity() != null) {
            // The divider builder needs an activity, so it is skipped when none is attached.
            // showLastDivider also draws a divider under the final row.
            recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                    .colorResId(R.color.tb_color_grey_85)
                    .sizeResId(R.dimen.tb_divider_height)
                    .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
                    .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> shouldHideDivider(position, parent))
                    .showLastDivider()
                    .build());
        }
        // Registered here so that the stub's first inflation is recorded in emptyViewInflated.
        viewStub.setOnInflateListener(this::onViewStubInflated);
    }

    private void onViewStubInflated(ViewStub stub, View inflated) {
        emptyViewInflated = true;
    }

    @Override
    public void onDataLoaded(List<Task> initData) {
        super.onDataLoaded(initData);
        // Null or empty data shows the empty view, and any tasks show the list.
        applyRefreshing(initData == null || initData.isEmpty());
        adapter.setItems(TaskInReportHolder.class, initData);
        // The placeholder is worked out after the task rows are set, because its count depends on
        // how many items the adapter then holds.
        addHideTaskPlaceholders(initData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreDataLoaded(List<Task> moreData) {
        super.onMoreDataLoaded(moreData);
        adapter.addItems(TaskInReportHolder.class, moreData);
        // The placeholder is worked out again against the adapter size after the appended batch.
        addHideTaskPlaceholders(moreData);
        adapter.notifyDataSetChanged();
    }

    // Adds one item standing for the tasks of the summary that the list does not show
    private void addHideTaskPlaceholders(List<Task> moreData) {
        // For example, a summary count of 45 with 20 items in the adapter gives hideNum 25.
        int hideNum = PaginationHelper.getTaskCount(paging.getType(), reportSummary) - adapter.getItems().size();
        // The row is added only after a non-empty batch of fewer than 30 tasks, and only while the
        // summary count exceeds the adapter size. For example, a batch of 20 with hideNum 25 adds
        // it, but a full batch of 30 does not.
        if (moreData != null && !moreData.isEmpty() && moreData.size() < 30 && hideNum > 0) {
            paging.setHideCount(hideNum);
            adapter.addItem(HideTaskHolder.class, paging);
        }
    }

    @Override
    public void onLoadError() {
        super.onLoadError();
        // A failed load falls back to the empty view.
        applyRefreshing(true);
    }

    private void applyRefreshing(boolean showEmpty) {
        if (showEmpty) {
            // Setting VISIBLE on a ViewStub inflates it on first use, which fires the inflate
            // listener.
            viewStub.setVisibility(View.VISIBLE);
        } else if (emptyViewInflated) {
            viewStub.setVisibility(View.INVISIBLE);
        }
        recyclerView.setVisibility(showEmpty ? View.INVISIBLE : View.VISIBLE);
    }

    private static boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }
}
