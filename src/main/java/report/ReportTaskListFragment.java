/*
 * Shows a project's tasks for one query type in a paged list, with the empty state held in a
 * ViewStub. Pages come from FilteredTaskPresenter with target type "task" and go into a
 * ReportTaskAdapter, which keeps a load-more row after full pages. After a short last page, a
 * HideTaskHolder row may carry the difference between the summary's count for section 2 and the
 * rows listed. createPresenter fills the summary and section index that appendHideHolder later
 * reads.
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

public class ReportTaskListFragment extends BaseListFragment<Task> {

    protected ViewStub emptyStub;
    private ReportTaskAdapter adapter;
    /**
     * True once the empty-state stub has inflated; hiding is skipped until then.
     */
    private boolean stubInflated;

    private void onStubInflated(ViewStub stub, View inflated) {
        stubInflated = true;
    }

    private ReportSummary reportSummary;
    /**
     * Carries the section index for the summary count and, once the hide row is added, the hidden
     * count; the same object is the hide row's data.
     */
    private TaskReportCounts taskPaging = new TaskReportCounts();

    public static ReportTaskListFragment newInstance(String projectId, String type, ReportSummary reportSummary) {
        Bundle args = new Bundle();
        ReportTaskListFragment fragment = new ReportTaskListFragment();
        args.putSerializable("reportSummary", reportSummary);
        args.putString("projectId", projectId);
        args.putString("queryType", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Setting either visibility on an uninflated ViewStub inflates it, so the stub is only hidden
     * after it has inflated, and an empty-state layout is never inflated just to be hidden.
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
        // Example: the section count is 50 and a last page of 20 leaves 20 rows, so hideCount is
        // 30. No load-more row is counted, since a page under 30 does not add one.
        int hideCount = TaskReportCounts.countFor(taskPaging.getSectionIndex(), reportSummary) - adapter.getItems().size();
        // Only a non-empty page under 30 rows, the last page, can add the hide row, and only while
        // rows are missing from the count.
        if (taskInReports != null && !taskInReports.isEmpty() && taskInReports.size() < 30 && hideCount > 0) {
            taskPaging.setTabIndex(hideCount);
            adapter.addItem(HideTaskHolder.class, taskPaging);
        }
    }

    @Override
    public void onDataLoaded(List<Task> list) {
        super.onDataLoaded(list);
        updateEmptyState(list == null || list.isEmpty());
        // A null list leaves the previous rows in place, since replaceItems returns early on null.
        adapter.replaceItems(TaskInReportHolder.class, list);
        appendHideHolder(list);
        // Needed because the hide row is added after replaceItems has already notified.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreLoaded(List<Task> list) {
        super.onMoreLoaded(list);
        // appendItems first removes the old load-more row, so the hide count below sees task rows
        // only.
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

        // Row changes never resize the RecyclerView itself, so it can skip re-measuring.
        recyclerView.setHasFixedSize(true);
        // The divider builder needs a context, so no divider is added while the fragment has no
        // activity.
        if (getActivity() != null) {
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                    .colorResId(R.color.tb_color_grey_85)
                    .sizeResId(R.dimen.tb_divider_height)
                    .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
                    .visibilityProvider((position, parent) -> shouldSkipDivider(position, parent))
                    .showLastDivider()
                    .build());
        }

        // Lets the first inflation by updateEmptyState set stubInflated.
        emptyStub.setOnInflateListener(this::onStubInflated);
    }

    @Override
    protected BaseListPresenter createPresenter() {
        String projectId = null;
        String type = null;
        if (getArguments() != null) {
            reportSummary = (ReportSummary) getArguments().getSerializable("reportSummary");
            // Section 2 is set only when arguments exist; without them the section index keeps its
            // initial value.
            taskPaging.setSectionIndex(2);
            projectId = getArguments().getString("projectId");
            type = getArguments().getString("queryType");
        }
        // projectId and type are null when there are no arguments.
        return new FilteredTaskPresenter(this, projectId, type, "task");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_list;
    }

    private static boolean shouldSkipDivider(int position, RecyclerView parent) {
        return false;
    }
}
