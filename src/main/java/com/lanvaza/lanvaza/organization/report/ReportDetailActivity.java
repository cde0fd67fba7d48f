package com.lanvaza.lanvaza.organization.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.organization.report.holder.ReportDetailTaskHolder;
import com.lanvaza.lanvaza.organization.report.holder.ReportDetailTitleHolder;
import com.lanvaza.lanvaza.organization.report.holder.SpaceHolder;
import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.todo.R;
import com.lanvaza.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import app.core.ProjectGroup;
import io.reactivex.disposables.Disposable;
import report.ReportItem;
import schedulers.SchedulerProvider;
import zhan.auto_adapter.AutoRecyclerAdapter;

/**
 * One project's report: loads the project's report summary by id and lists it, then the three
 * drill-down rows (tasks by tag, overdue ranking, upcoming tasks). The drill-down rows
 * (ReportDetailTaskHolder) read the loaded summary back through getReportSummary().
 */
public class ReportDetailActivity extends BaseActivity {

    private static final String TAG = ReportDetailActivity.class.getSimpleName();
    private static final String EXTRA_PROJECT_NAME = "project_name";
    private static final String EXTRA_PROJECT_ID = "project_id";

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private AutoRecyclerAdapter adapter;
    private String projectId;
    private ReportSummary reportSummary;
    private Disposable loading;

    /**
     * Opens the report of one project; the name is the toolbar title, the id the project whose
     * summary is loaded.
     */
    public static void start(Activity activity, String projectName, String projectId) {
        Intent intent = new Intent(activity, ReportDetailActivity.class);
        intent.putExtra(EXTRA_PROJECT_NAME, projectName);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        activity.startActivity(intent);
    }

    /**
     * The summary last loaded, or null while it is loading or after a failed load.
     */
    public ReportSummary getReportSummary() {
        return reportSummary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        projectId = getIntent().getStringExtra(EXTRA_PROJECT_ID);
        // Without a project there is nothing to load.
        if (TextUtils.isEmpty(projectId)) {
            finish();
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra(EXTRA_PROJECT_NAME));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new AutoRecyclerAdapter()
                .registerHolder(ReportDetailTitleHolder.class, R.layout.item_report_detail_title)
                .registerHolder(ReportDetailTaskHolder.class, R.layout.item_report_detail_task)
                .registerHolder(SpaceHolder.class, R.layout.item_report_detail_space);
        recyclerView.setAdapter(adapter);
        loadSummary();
    }

    private void loadSummary() {
        progressBar.setVisibility(View.VISIBLE);
        loading = new ProjectGroup().getProjectReport(projectId)
                .observeOn(SchedulerProvider.mainThread())
                .doFinally(() -> progressBar.setVisibility(View.GONE))
                .subscribe(this::showSummary, this::onLoadFailed);
    }

    private void showSummary(ReportSummary summary) {
        this.reportSummary = summary;
        adapter.clearItems();
        adapter.addItems(ReportDetailTitleHolder.class, summaryRows(summary));
        adapter.addItem(SpaceHolder.class, "");
        adapter.addItems(ReportDetailTaskHolder.class, drillDownRows());
        adapter.notifyDataSetChanged();
    }

    private void onLoadFailed(Throwable throwable) {
        LogUtils.error(TAG, "load report summary failed", throwable);
        Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * The total, then the six summary counts, each with its share of all tasks.
     */
    private List<ReportItem> summaryRows(ReportSummary summary) {
        List<ReportItem> rows = new ArrayList<>();
        rows.add(new ReportItem(getString(R.string.board_total_tasks, String.valueOf(summary.getTotalTasksCount())), projectId));
        rows.add(countRow(R.string.no_executor_task, summary.getUnassignedTasksCount(), summary));
        rows.add(countRow(R.string.unstarted_task, summary.getNotStartedTasksCount(), summary));
        rows.add(countRow(R.string.progress_on_normal_task, summary.getInprogressOntimeTasksCount(), summary));
        rows.add(countRow(R.string.progress_on_overdue_task, summary.getInprogressDelayTasksCount(), summary));
        rows.add(countRow(R.string.completed_normal_task, summary.getAccomplishedOntimeTasksCount(), summary));
        rows.add(countRow(R.string.completed_overdue_task, summary.getAccomplishedDelayTasksCount(), summary));
        return rows;
    }

    /**
     * Row text "label: count (percent%)". With no tasks at all the share is 0, since
     * getTaskCountToProgress would divide by zero.
     */
    private ReportItem countRow(int labelRes, int count, ReportSummary summary) {
        int percent = summary.getTotalTasksCount() == 0 ? 0 : summary.getTaskCountToProgress(count);
        return new ReportItem(getString(labelRes) + ": " + count + " (" + percent + "%)", projectId);
    }

    /**
     * Names must equal the strings ReportDetailTaskHolder routes on; the value is the project id
     * the next screen opens.
     */
    private List<ReportItem> drillDownRows() {
        List<ReportItem> rows = new ArrayList<>();
        rows.add(new ReportItem(getString(R.string.label_report_detail_task_holder_ac1), projectId));
        rows.add(new ReportItem(getString(R.string.label_report_detail_task_holder_1159), projectId));
        rows.add(new ReportItem(getString(R.string.label_report_detail_task_holder_1112), projectId));
        return rows;
    }

    @Override
    protected void onDestroy() {
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroy();
    }
}
