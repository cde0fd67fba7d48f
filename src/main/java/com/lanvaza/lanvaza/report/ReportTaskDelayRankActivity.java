package com.lanvaza.lanvaza.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.g.a.b_2;
import com.lanvaza.model.Task;
import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.HiddenTaskCounter;
import com.lanvaza.lanvaza.report.base.BaseListActivity;
import com.lanvaza.lanvaza.report.base.ListPresenter;
import com.lanvaza.lanvaza.report.holder.HideTaskHolder;
import com.lanvaza.lanvaza.report.holder.TaskInReportHolder;

import java.util.List;

/**
 * Lists the project's overdue tasks a page at a time. After a short page it adds a placeholder row
 * counting the overdue tasks that are not listed.
 */
public class ReportTaskDelayRankActivity extends BaseListActivity<Task> {
    private HolderAdapter adapter;
    private boolean stubInflated;
    private ReportSummary reportSummary;

    @BindView(R.id.empty_stub)
    protected ViewStub viewStub;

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
        adapter = new HolderAdapter();
        adapter.register(TaskInReportHolder.class, R.layout.item_task_in_report)
                .register(HideTaskHolder.class, R.layout.item_report_hide_task);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The predicate passed to a() in this chain is true only for the last adapter position.
        recyclerView.addItemDecoration(new b_2.a_2(this)
                .b(R.color.tb_color_grey_85)
                .e(R.dimen.tb_divider_height)
                .b(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
                .a((com.g.a.a_2.g) (position, parent) -> position == (adapter.getItemCount() - 1))
                .a()
                .c());
        // Records inflation so that updateEmptyView never inflates the stub only to hide it.
        viewStub.setOnInflateListener((stub, inflated) -> {
            stubInflated = true;
        });
    }

    @Override
    public void onDataLoaded(List<Task> tasks) {
        super.onDataLoaded(tasks);
        boolean empty = tasks == null || tasks.isEmpty();
        updateEmptyView(empty);
        // setItems replaces the list. The placeholder is appended afterwards so it stays the last
        // row.
        adapter.setItems(TaskInReportHolder.class, tasks);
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
        // Example: with 45 overdue tasks, a first page of 30 adds no placeholder. A second page of
        // 12 brings the adapter to 42 items, so the placeholder reports 3.
        int remainingTaskCount = reportSummary.getInprogressDelayTasksCount() - adapter.getData().size();
        if (data != null && !data.isEmpty() && data.size() < 30 && remainingTaskCount > 0) {
            hideTaskInfo.setCount(remainingTaskCount);
            adapter.addItem(HideTaskHolder.class, hideTaskInfo);
        }
    }

    @Override
    public void onLoadError() {
        super.onLoadError();
        // A failed load shows the empty view instead of the list.
        updateEmptyView(true);
    }

    /**
     * Setting a ViewStub to VISIBLE or INVISIBLE inflates it. That is why INVISIBLE is applied
     * only once the stub has been inflated.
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
