/*
 * Lists a project's overdue in-progress tasks, paging through BaseListActivity, with an empty view
 * and a trailing row that counts tasks not yet listed. createPresenter reads the intent extras and
 * builds a presenter for "delay" tasks. onCreate sets the title, adapter, layout manager and
 * divider. onDataLoaded replaces the rows and onMoreDataLoaded appends them, and either may add
 * the count row, which is the summary's overdue total minus the rows already in the adapter.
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

public class ReportTaskDelayRankActivity extends BaseListActivity<Task> {
    private AutoRecyclerAdapter adapter;
    /**
     * Becomes true once the stub has been inflated. updateEmptyView hides the stub only after
     * that, because changing a ViewStub's visibility inflates it.
     */
    private boolean stubInflated;
    private ReportSummary reportSummary;

    @BindView(R.id.empty_stub)
    protected ViewStub viewStub;

    /**
     * A single counter object is reused for every count row, and its count is overwritten each
     * time one is added.
     */
    private HiddenTaskCounter hideTaskInfo = new HiddenTaskCounter();

    public static void start(Activity context, String projectId, ReportSummary reportSummary) {
        Intent intent = new Intent(context, ReportTaskDelayRankActivity.class);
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
        reportSummary = (ReportSummary)getIntent().getSerializableExtra("reportSummary");
        // The type is fixed at 0 before any count row can use this object.
        hideTaskInfo.setType(0);
        String projectId = getIntent().getStringExtra("projectId");
        if (TextUtils.isEmpty(projectId)) {
            finish();
        }
        return new ProjectTaskPresenter(this, projectId, "delay", "task");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle(getResources().getString(R.string.overdue_task_rank));
        adapter = new AutoRecyclerAdapter();
        adapter.registerHolder(TaskInReportHolder.class, R.layout.item_task_in_report)
                .registerHolder(HideTaskHolder.class, R.layout.item_report_hide_task);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter changes never alter its own size, so it skips a layout
        // pass on content changes.
        recyclerView.setHasFixedSize(true);
        // The predicate passed to visibilityProvider() in this chain is true only for the last adapter position.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
                .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> position == (adapter.getItemCount() - 1))
                .showLastDivider()
                .build());
        // The stub inflates the first time updateEmptyView makes it visible, and that is when this
        // listener fires.
        viewStub.setOnInflateListener((stub, inflated) -> {
            stubInflated = true;
        });
    }

    @Override
    public void onDataLoaded(List<Task> tasks) {
        super.onDataLoaded(tasks);
        boolean empty = tasks == null || tasks.isEmpty();
        updateEmptyView(empty);
        // clearItems and addItems replace the list. The placeholder is appended afterwards so it stays the last
        // row.
        adapter.clearItems();
        adapter.addItems(TaskInReportHolder.class, tasks);
        addHideTaskPlaceholder(tasks);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreDataLoaded(List<Task> data) {
        super.onMoreDataLoaded(data);
        adapter.addItems(TaskInReportHolder.class, data);
        addHideTaskPlaceholder(data);
        adapter.notifyDataSetChanged();
    }

    // Appends a hidden-task item when fewer than a full page arrived and overdue tasks remain unlisted
    private void addHideTaskPlaceholder(List<Task> data) {
        // Example: the summary reports 50 overdue tasks and pages of 30 then 10 arrive. That
        // leaves 40 rows, so 10 remain, and since 10 is under 30 the row shows 10. A full page of
        // 30 adds nothing, because more pages may follow.
        int remainingTaskCount = reportSummary.getInprogressDelayTasksCount() - adapter.getItems().size();
        if (data != null && !data.isEmpty() && data.size() < 30 && remainingTaskCount > 0) {
            hideTaskInfo.setCount(remainingTaskCount);
            adapter.addItem(HideTaskHolder.class, hideTaskInfo);
        }
    }

    @Override
    public void onLoadError() {
        super.onLoadError();
        // A failed load shows the empty view only when the list has no rows.
        updateEmptyView(adapter.getItems().isEmpty());
    }

    /**
     * When empty, the stub is shown (inflating it the first time) and the list is made invisible.
     * When not empty, the list is shown and the stub is hidden only if it already exists.
     */
    private void updateEmptyView(boolean empty) {
        if (empty) {
            viewStub.setVisibility(View.VISIBLE);
        } else if (stubInflated) {
            viewStub.setVisibility(View.INVISIBLE);
        }
        recyclerView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
    }
}
