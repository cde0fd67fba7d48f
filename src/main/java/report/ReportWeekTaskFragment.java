/*
 * Lists a project's tasks for one query type, optionally limited to this week, in a paged list
 * with the empty state held in a ViewStub. ReportPagerAdapter creates it for each report tab.
 * Pages come from ReportQueryPresenter with target type "task" and go into a ReportTaskAdapter,
 * which keeps a load-more row after full pages. After a short last page, a HideTaskHolder row may
 * carry the difference between the summary's count for section 6 and the rows listed.
 */
package report;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.R;
import com.lanvaza.model.Task;
import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.lanvaza.common.base.BaseListFragment;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;
import com.lanvaza.lanvaza.organization.report.holder.HideTaskHolder;
import com.lanvaza.lanvaza.organization.report.holder.TaskInReportHolder;
import com.lanvaza.lanvaza.task.TaskReportCounts;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 按查询类型列出任务
 */
public class ReportWeekTaskFragment extends BaseListFragment<Task> {

    protected ViewStub emptyStub;
    private ReportTaskAdapter adapter;
    /**
     * Becomes true when the stub inflates; before that the stub is never hidden.
     */
    private boolean stubInflated;

    private void onStubInflated(ViewStub stub, View inflated) {
        stubInflated = true;
    }

    private ReportSummary reportSummary;
    /**
     * Holds section index 6 for the summary lookup and later the hidden count; it doubles as the
     * hide row's data.
     */
    private TaskReportCounts taskPaging = new TaskReportCounts();

    public static ReportWeekTaskFragment newInstance(String projectId, String type, boolean isWeekSearch, ReportSummary reportSummary) {
        Bundle args = new Bundle();
        ReportWeekTaskFragment fragment = new ReportWeekTaskFragment();
        args.putSerializable("reportSummary", reportSummary);
        args.putString("projectId", projectId);
        args.putString("queryType", type);
        args.putBoolean("isWeekSearch", isWeekSearch);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Any visibility change on an uninflated ViewStub inflates it, so hiding waits for inflation,
     * which keeps the empty-state layout from being inflated only to stay hidden.
     */
    private void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyStub.setVisibility(View.VISIBLE);
        } else if (stubInflated) {
            emptyStub.setVisibility(View.INVISIBLE);
        }
        recyclerView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    }

    private void appendHideHolder(List<Task> taskInReports) {
        // Example: the summary count is 35 and one page of 25 rows gives 25 items, so hideCount is
        // 10. A page under 30 adds no load-more row, so only task rows are counted.
        int hideCount = TaskReportCounts.countFor(taskPaging.getSectionIndex(), reportSummary) - adapter.getItems().size();
        // The hide row follows only a non-empty page below 30 rows, which is the last page, and
        // only when the summary counts more tasks than are listed.
        if (taskInReports != null && !taskInReports.isEmpty() && taskInReports.size() < 30 && hideCount > 0) {
            taskPaging.setTabIndex(hideCount);
            adapter.addItem(HideTaskHolder.class, taskPaging);
        }
    }

    @Override
    public void onDataLoaded(List<Task> list) {
        super.onDataLoaded(list);
        updateEmptyState(list == null || list.isEmpty());
        // On a null list replaceItems returns early, so the previous rows remain behind the empty
        // state.
        adapter.replaceItems(TaskInReportHolder.class, list);
        appendHideHolder(list);
        // The extra refresh shows the hide row, which is added after replaceItems has notified.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreLoaded(List<Task> list) {
        super.onMoreLoaded(list);
        // The previous load-more row is removed inside appendItems before this page is added.
        adapter.appendItems(TaskInReportHolder.class, list);
        appendHideHolder(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
        super.onError();
        // An error shows the empty state only when no rows are listed.
        updateEmptyState(adapter.getItems().isEmpty());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyStub = view.findViewById(R.id.empty_content);
        adapter = new ReportTaskAdapter();
        adapter.registerHolder(TaskInReportHolder.class, R.layout.report_task_item)
                .registerHolder(HideTaskHolder.class, R.layout.hide_report_task_item);
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // The RecyclerView's own size is independent of its rows, so updates skip re-measuring it.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
                .visibilityProvider((position, parent) -> shouldSkipDivider(position, parent))
                .showLastDivider()
                .build());
        // The first inflation, triggered later by updateEmptyState, sets stubInflated through this
        // listener.
        emptyStub.setOnInflateListener(this::onStubInflated);
    }

    @Override
    protected BaseListPresenter createPresenter() {
        String projectId = null;
        String type = null;
        // Defaults to false when arguments are absent; getBoolean also gives false for a missing
        // key.
        boolean isWeekSearch = false;// 是否是获取本周数据的请求

        if (getArguments() != null) {
            reportSummary = (ReportSummary) getArguments().getSerializable("reportSummary");
            projectId = getArguments().getString("projectId");
            type = getArguments().getString("queryType");
            isWeekSearch = getArguments().getBoolean("isWeekSearch");
        }

        // Section 6 picks the summary count that appendHideHolder compares the listed rows
        // against.
        taskPaging.setSectionIndex(6);

        return new ReportQueryPresenter(this, projectId, type, "task", isWeekSearch);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_list;
    }

    private static boolean shouldSkipDivider(int position, RecyclerView parent) {
        return false;
    }
}
