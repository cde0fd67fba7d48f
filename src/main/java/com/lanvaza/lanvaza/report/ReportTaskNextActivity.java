/*
 * Shows a project's tasks in a list loaded by a ProjectTaskPresenter, and compares how many are
 * shown with the totals in a ReportSummary passed in the launching intent. BaseListActivity drives
 * loading and calls onDataLoaded for a fresh list and onMoreDataLoaded for appended batches. Each
 * of these rebuilds or extends the AutoRecyclerAdapter, may append a HideTaskHolder footer
 * counting tasks not yet listed, and refreshes the empty view. createPresenter fills
 * reportSummary, which updateHideTaskHolder reads, so it has to run before any data arrives.
 */
package com.lanvaza.lanvaza.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.model.Task;
import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.HiddenTaskCounter;
import com.lanvaza.lanvaza.report.base.BaseListActivity;
import com.lanvaza.lanvaza.report.base.ListPresenter;
import com.lanvaza.lanvaza.report.holder.HideTaskHolder;
import com.lanvaza.lanvaza.report.holder.TaskInReportHolder;

import java.util.List;

import zhan.auto_adapter.AutoRecyclerAdapter;

public class ReportTaskNextActivity extends BaseListActivity<Task> {

    @BindView(R.id.empty_stub)
    protected ViewStub viewStub;

    private AutoRecyclerAdapter adapter;
    private ReportSummary reportSummary;
    private HiddenTaskCounter hideTaskCount = new HiddenTaskCounter();
    /**
     * Set by the stub's inflate listener, so updateEmptyView can tell whether the empty layout
     * already exists before trying to hide it.
     */
    private boolean viewStubInflated;

    /**
     * The extra keys must match the ones createPresenter reads back; reportSummary travels as a
     * Serializable extra.
     */
    public static void start(Activity context, String projectId, ReportSummary reportSummary) {
        Intent intent = new Intent(context, ReportTaskNextActivity.class);
        intent.putExtra("reportSummary", reportSummary);
        intent.putExtra("projectId", projectId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_empty_task;
    }

    @Override
    protected ListPresenter createPresenter() {
        reportSummary = (ReportSummary) getIntent().getSerializableExtra("reportSummary");
        // One counter object is reused for every footer, so only its count changes from one load
        // to the next.
        hideTaskCount.setType(0);
        final String projectId = getIntent().getStringExtra("projectId");
        // A missing or empty project id ends the activity.
        if (TextUtils.isEmpty(projectId)) {
            finish();
        }
        return new ProjectTaskPresenter(this, projectId, "all", "task");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle(getResources().getString(R.string.ongoing_task));

        adapter = new AutoRecyclerAdapter();
        adapter.registerHolder(TaskInReportHolder.class, R.layout.item_task_in_report)
                .registerHolder(HideTaskHolder.class, R.layout.item_report_hide_task);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        // The visibility provider is asked about each position and answers true only for the last
        // adapter item; the item count is read at draw time, so appended rows move that position.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
                .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> position == adapter.getItemCount() - 1)
                .showLastDivider()
                .build());
        // A ViewStub replaces itself in the layout when inflated, so this listener is what records
        // that the empty layout now exists.
        viewStub.setOnInflateListener((stub, inflated) -> viewStubInflated = true);
    }

    @Override
    public void onDataLoaded(List<Task> datas) {
        super.onDataLoaded(datas);
        // A null list and an empty list both count as empty, and the empty view is switched before
        // the adapter is rebuilt.
        updateEmptyView(datas == null || datas.isEmpty());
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
        // Tasks not yet listed are the delayed plus on-time in-progress totals from the summary
        // minus the adapter's rows; for example 10 delayed plus 25 on time with 20 rows gives 15.
        int count = reportSummary.getInprogressDelayTasksCount()
                + reportSummary.getInprogressOntimeTasksCount()
                - adapter.getItems().size();
        // The footer is added only when the latest batch is non-empty, has fewer than 30 items and
        // leaves a positive count; a batch of 30 or more adds no footer.
        if (datas != null && !datas.isEmpty() && datas.size() < 30 && count > 0) {
            hideTaskCount.setCount(count);
            adapter.addItem(HideTaskHolder.class, hideTaskCount);
        }
    }

    @Override
    public void onLoadError() {
        super.onLoadError();
        // After a failed load the list stays visible if earlier items are still in the adapter;
        // the empty view appears only when the adapter holds nothing.
        updateEmptyView(adapter.getItems().isEmpty());
    }

    private void updateEmptyView(boolean isEmpty) {
        if (isEmpty) {
            // Making a ViewStub visible inflates it the first time, which fires the inflate
            // listener set in onCreate.
            viewStub.setVisibility(View.VISIBLE);
        } else if (viewStubInflated) {
            // Setting a stub that was never inflated to INVISIBLE would also inflate it, so hiding
            // is skipped until inflation has happened.
            viewStub.setVisibility(View.INVISIBLE);
        }
        recyclerView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    }
}
