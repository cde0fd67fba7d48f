/*
 * Lists a project's tasks loaded by an UnassignedTaskPresenter and appends a footer counting tasks
 * the summary knows about but the list lacks. newInstance packs the project id and ReportSummary
 * into the fragment arguments, and createPresenter unpacks them, so it has to run before any load
 * calls updateHideTaskHolder. The first batch and later batches flow through onDataLoaded and
 * onMoreDataLoaded into the AutoRecyclerAdapter. updateEmptyView then switches between the list
 * and the empty layout, which is only inflated when first needed.
 */
package com.lanvaza.lanvaza.report;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.model.Task;
import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.HiddenTaskCounter;
import com.lanvaza.lanvaza.report.base.BaseListFragment;
import com.lanvaza.lanvaza.report.base.ListPresenter;
import com.lanvaza.lanvaza.report.holder.HideTaskHolder;
import com.lanvaza.lanvaza.report.holder.TaskInReportHolder;

import java.util.List;

import zhan.auto_adapter.AutoRecyclerAdapter;

public class UnassignedTaskFragment extends BaseListFragment<Task> {

    @BindView(R.id.empty_stub)
    protected ViewStub viewStub;

    private AutoRecyclerAdapter adapter;
    private ReportSummary reportSummary;
    private HiddenTaskCounter hideTaskCount = new HiddenTaskCounter();
    /**
     * Becomes true once the empty stub has inflated, so updateEmptyView never inflates the stub
     * just to hide it.
     */
    private boolean viewStubInflated;

    public static UnassignedTaskFragment newInstance(String projectId, ReportSummary reportSummary) {
        Bundle args = new Bundle();
        UnassignedTaskFragment fragment = new UnassignedTaskFragment();
        args.putSerializable("reportSummary", reportSummary);
        args.putSerializable("projectId", projectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_empty_task;
    }

    @Override
    protected ListPresenter createPresenter() {
        reportSummary = (ReportSummary) getArguments().getSerializable("reportSummary");
        // Type 0 is what updateHideTaskHolder passes to HiddenTaskCounter.getTaskCount when it
        // works out the footer total.
        hideTaskCount.setType(0);
        String projectId = getArguments().getString("projectId");
        return new UnassignedTaskPresenter(this, projectId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new AutoRecyclerAdapter();
        adapter.registerHolder(TaskInReportHolder.class, R.layout.item_task_in_report)
                .registerHolder(HideTaskHolder.class, R.layout.item_report_hide_task);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        // The visibility provider answers false for every position, unlike the one in
        // ReportTaskNextActivity.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
                .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> false)
                .showLastDivider()
                .build());
        viewStub.setOnInflateListener((stub, inflated) -> viewStubInflated = true);
    }

    @Override
    public void onDataLoaded(List<Task> datas) {
        super.onDataLoaded(datas);
        // A null list and an empty list both switch to the empty view before the adapter is
        // rebuilt.
        updateEmptyView(datas == null || datas.isEmpty());
        // Clearing first drops the old rows and any earlier footer before the fresh batch goes in.
        adapter.clearItems();
        adapter.addItems(TaskInReportHolder.class, datas);
        updateHideTaskHolder(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreDataLoaded(List<Task> datas) {
        super.onMoreDataLoaded(datas);
        adapter.addItems(TaskInReportHolder.class, datas);
        updateHideTaskHolder(datas);
        adapter.notifyDataSetChanged();
    }

    private void updateHideTaskHolder(List<Task> datas) {
        // The remaining count is the summary total for type 0 minus the adapter's rows; for
        // example a total of 40 with 25 rows gives 15.
        int count = HiddenTaskCounter.getTaskCount(hideTaskCount.getType(), reportSummary) - adapter.getItems().size();
        // The footer appears only for a non-empty batch of fewer than 30 items, and only when the
        // difference is positive.
        if (datas != null && !datas.isEmpty() && datas.size() < 30 && count > 0) {
            hideTaskCount.setCount(count);
            adapter.addItem(HideTaskHolder.class, hideTaskCount);
        }
    }

    @Override
    public void onLoadError() {
        super.onLoadError();
        // An error keeps the list if it already has rows, and shows the empty view only when
        // nothing was loaded.
        updateEmptyView(adapter.getItems().isEmpty());
    }

    private void updateEmptyView(boolean isEmpty) {
        if (isEmpty) {
            viewStub.setVisibility(View.VISIBLE);
        } else if (viewStubInflated) {
            viewStub.setVisibility(View.INVISIBLE);
        }
        recyclerView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    }
}
