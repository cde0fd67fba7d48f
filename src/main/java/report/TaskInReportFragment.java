/*
 * Lists a project's tasks page by page for a report, then adds a closing row that counts the
 * summary's tasks missing from the list. createPresenter reads the summary and the project id and
 * builds a ReportTaskPresenter, whose pages arrive through onDataLoaded and onMoreLoaded. Both
 * callbacks update the adapter, then updateHideTasks compares the summary's count for section 0
 * with the number of rows shown. An empty-note stub takes the list's place when there is nothing
 * to show.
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

import java.util.List;

public class TaskInReportFragment extends BaseListFragment<Task> {
    private ReportTaskAdapter adapter;
    private ReportSummary summary;

    /**
     * Holds the section index used for counting and also serves as the data item of the
     * hidden-task row, with its tab index set to the hidden count.
     */
    private TaskReportCounts taskPager = new TaskReportCounts();

    /**
     * Hiding a ViewStub that was never inflated would inflate it. This flag lets updateEmptyState
     * set INVISIBLE only on a stub that already exists.
     */
    private boolean stubInflated;

    protected ViewStub emptyStub;

    private void onStubInflated(ViewStub stub, View inflated) {
        stubInflated = true;
    }

    public static TaskInReportFragment newInstance(String projectId, ReportSummary reportSummary) {
        Bundle args = new Bundle();
        TaskInReportFragment fragment = new TaskInReportFragment();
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
    protected BaseListPresenter createPresenter() {
        // Without arguments, both the summary and the project id stay null.
        String projectId = null;
        if (getArguments() != null) {
            summary = (ReportSummary) getArguments().getSerializable("reportSummary");
            projectId = getArguments().getString("projectId");
        }
        // The section is fixed to 0 before the presenter exists, so updateHideTasks always counts
        // against section 0.
        taskPager.setSectionIndex(0);
        return new ReportTaskPresenter(this, projectId);
    }

    private void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyStub.setVisibility(View.VISIBLE);
        } else if (stubInflated) {
            emptyStub.setVisibility(View.INVISIBLE);
        }
        // INVISIBLE rather than GONE keeps the list's layout space while the empty note is shown.
        recyclerView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    }

    private void updateHideTasks(List<Task> tasks) {
        // On the last page, add a row for the summary's tasks that are not in the list
        int sectionTotal = TaskReportCounts.countFor(taskPager.getSectionIndex(), summary);
        // For example, if the summary counts 45 tasks for section 0 and the adapter holds 40 rows
        // after the last page, the hidden count is 5.
        int hiddenTaskCount = sectionTotal - adapter.getItems().size();

        // A row is added only when the latest page is non-empty and shorter than 30, which marks
        // it as the final page. An empty page and a full page add nothing, and neither does a
        // hidden count of zero or less.
        if (tasks != null && !tasks.isEmpty() && tasks.size() < 30 && hiddenTaskCount > 0) {
            taskPager.setTabIndex(hiddenTaskCount);
            adapter.addItem(HideTaskHolder.class, taskPager);
        }
    }

    /**
     * Given to the divider builder as its visibility provider; it returns false for every
     * position.
     */
    private static boolean isDividerVisible(int position, RecyclerView parent) {
        return false;
    }

    @Override
    public void onDataLoaded(List<Task> tasks) {
        super.onDataLoaded(tasks);
        // The empty state is decided before the rows are replaced. The hidden-task row is then
        // added after the tasks, and a single notify redraws everything.
        updateEmptyState(tasks == null || tasks.isEmpty());
        adapter.replaceItems(TaskInReportHolder.class, tasks);
        updateHideTasks(tasks);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreLoaded(List<Task> tasks) {
        super.onMoreLoaded(tasks);
        // New tasks are appended after the earlier rows; the hidden-task check then runs against
        // the total row count.
        adapter.appendItems(TaskInReportHolder.class, tasks);
        updateHideTasks(tasks);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
        super.onError();
        // An error shows the empty note only when no rows were shown before; existing rows stay
        // visible.
        updateEmptyState(adapter.getItems().isEmpty());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The stub is looked up after super.onViewCreated, and it has to exist before any data
        // callback calls updateEmptyState.
        emptyStub = view.findViewById(R.id.empty_note_stub);

        adapter = new ReportTaskAdapter();
        // Task rows and the closing hidden-task row each get their own holder and layout.
        adapter.registerHolder(TaskInReportHolder.class, R.layout.item_task_in_report)
                .registerHolder(HideTaskHolder.class, R.layout.item_report_hide_task);

        recyclerView.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
                .visibilityProvider(TaskInReportFragment::isDividerVisible)
                .showLastDivider().build());
        // Registered here so that the first VISIBLE call from updateEmptyState sets stubInflated.
        emptyStub.setOnInflateListener(this::onStubInflated);
    }
}
