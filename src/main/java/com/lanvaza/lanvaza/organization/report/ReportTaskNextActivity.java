/*
 * Lists the tasks a FilteredTaskPresenter returns for one project under the "all" filter, page by
 * page. Loaded batches fill a ReportTaskAdapter with TaskInReportHolder rows. After a non-empty
 * batch of fewer than 30 tasks, a HideTaskHolder row is added with the number of in-progress
 * tasks, delayed plus on time, that the summary counts beyond the rows listed. A ViewStub-backed
 * empty view is swapped with the list after a first load and after an error.
 */
package com.lanvaza.lanvaza.organization.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.R;
import com.lanvaza.model.Task;
import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.lanvaza.common.base.BaseListActivity;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;
import com.lanvaza.lanvaza.organization.report.holder.HideTaskHolder;
import com.lanvaza.lanvaza.organization.report.holder.TaskInReportHolder;
import com.lanvaza.lanvaza.task.TaskReportCounts;

import java.util.List;

import report.FilteredTaskPresenter;
import report.ReportTaskAdapter;

/**
 * 进行中任务的排行
 */
public class ReportTaskNextActivity extends BaseListActivity<Task> {

    protected ViewStub emptyStub;
    /**
     * Becomes true once the stub inflates; setEmptyState reads it to decide whether hiding the
     * stub is allowed.
     */
    private boolean stubInflated;
    private ReportTaskAdapter adapter;
    private ReportSummary summary;
    /**
     * A single object shared by every hidden-task row. createPresenter sets its section index to
     * 0, and addHideTaskHolder writes the remaining count into its tab index.
     */
    private TaskReportCounts pagingParams = new TaskReportCounts();

    /**
     * Example: the summary has 10 delayed and 25 on-time in-progress tasks, and 20 rows are listed
     * after a batch of 20. remain is 10 + 25 - 20 = 15, so a row carrying 15 is added. An empty or
     * null batch, a batch of 30 or more, or a remain of zero or below adds nothing.
     */
    private void addHideTaskHolder(List<Task> tasks) {
        int remain = summary.getInprogressDelayTasksCount() + summary.getInprogressOntimeTasksCount() - adapter.getItems().size();
        if (tasks != null && !tasks.isEmpty() && tasks.size() < 30 && remain > 0) {
            pagingParams.setTabIndex(remain);
            adapter.addItem(HideTaskHolder.class, pagingParams);
        }
    }

    /**
     * Serves as the divider decoration's test for the adapter's final position.
     */
    private boolean isLastItem(int position, RecyclerView parent) {
        return position == adapter.getItemCount() - 1;
    }

    private void onStubInflated(ViewStub stub, View view) {
        stubInflated = true;
    }

    public static void start(Activity activity, String projectId, ReportSummary summary) {
        Intent intent = new Intent(activity, ReportTaskNextActivity.class);
        intent.putExtra("reportSummary", summary);
        intent.putExtra("projectId", projectId);
        activity.startActivity(intent);
    }

    /**
     * Any visibility change on an un-inflated ViewStub other than GONE inflates it. The stub is
     * hidden only after inflation, so a non-empty list never inflates the empty view.
     */
    private void setEmptyState(boolean empty) {
        if (empty) {
            emptyStub.setVisibility(View.VISIBLE);
        } else if (stubInflated) {
            emptyStub.setVisibility(View.INVISIBLE);
        }
        recyclerView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected BaseListPresenter createPresenter() {
        // The summary's two in-progress counts are summed in addHideTaskHolder.
        summary = (ReportSummary) getIntent().getSerializableExtra("reportSummary");
        pagingParams.setSectionIndex(0);
        String projectId = getIntent().getStringExtra("projectId");
        if (TextUtils.isEmpty(projectId)) {
            finish();
        }
        return new FilteredTaskPresenter(this, projectId, "all", "task");
    }

    @Override
    public void onDataLoaded(List<Task> newItems) {
        super.onDataLoaded(newItems);
        setEmptyState(newItems == null || newItems.isEmpty());
        // The list is replaced first, so addHideTaskHolder measures remain against the newly
        // loaded rows.
        adapter.replaceItems(TaskInReportHolder.class, newItems);
        addHideTaskHolder(newItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreLoaded(List<Task> appendedItems) {
        super.onMoreLoaded(appendedItems);
        // Because rows are appended, the size subtracted in addHideTaskHolder includes every
        // earlier row as well.
        adapter.appendItems(TaskInReportHolder.class, appendedItems);
        addHideTaskHolder(appendedItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emptyStub = findViewById(R.id.empty_stub);
        toolbar.setTitle(getResources().getString(R.string.report_detail_delay_next));

        adapter = new ReportTaskAdapter();
        adapter.registerHolder(TaskInReportHolder.class, R.layout.item_report_task)
                .registerHolder(HideTaskHolder.class, R.layout.item_report_hide_task);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(
                new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(R.color.tb_color_grey_85)
                        .sizeResId(R.dimen.tb_divider_height)
                        .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
                        .visibilityProvider(this::isLastItem)
                        .showLastDivider()
                        .build());
        // The listener sets stubInflated. Without it, setEmptyState would never hide an empty view
        // that had been shown.
        emptyStub.setOnInflateListener(this::onStubInflated);
    }

    @Override
    public void onError() {
        // An error shows the empty view only when no items are listed.
        super.onError();
        setEmptyState(adapter.getItems().isEmpty());
    }

}
