/*
 * Lists the not-started tasks of a project's report and adds a trailing placeholder row for tasks
 * that the summary counts but the list does not hold. createPresenter reads the project id and
 * summary and builds the provider. onViewCreated registers the task and placeholder holders.
 * onDataLoaded replaces the items and onMoreDataLoaded appends; both then call fillHiddenTasks and
 * a single notify. A ViewStub-based empty view swaps places with the list.
 */
package com.lanvaza.lanvaza.report;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.divider.decoration.DividerDecoration;
import com.divider.decoration.HorizontalDividerDecoration;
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

public class NotStartedTaskFragment extends BaseListFragment<Task> {

    /**
     * The adapter is created in onViewCreated, and the load callbacks add to it.
     */
    private AutoRecyclerAdapter adapter;
    @BindView(R.id.empty_stub)
    protected ViewStub viewStub;

    private ReportSummary reportSummary;
    /**
     * This flag is set by the stub's inflate listener, so updateEmptyView can avoid inflating the
     * stub just to hide it.
     */
    private boolean emptyStubInflated;
    /**
     * A single counter object is shared: each added placeholder overwrites its count through
     * setCount.
     */
    private HiddenTaskCounter hideTaskCounter = new HiddenTaskCounter();

    /**
     * Only the summary and the project id are passed; unlike the accomplished list, there is no
     * query type or week flag.
     */
    public static NotStartedTaskFragment newInstance(String projectId, ReportSummary reportSummary) {
        Bundle bundle = new Bundle();
        NotStartedTaskFragment fragment = new NotStartedTaskFragment();
        bundle.putSerializable("reportSummary", reportSummary);
        bundle.putString("projectId", projectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_empty_task;
    }

    @Override
    protected ListPresenter createPresenter() {
        this.reportSummary = (ReportSummary) getArguments().getSerializable("reportSummary");
        // The status selects which summary total HiddenTaskCounter.getTaskCount returns for this
        // list, and fillHiddenTasks relies on it and on reportSummary being set here.
        this.hideTaskCounter.setStatus(1);
        String projectId = getArguments().getString("projectId");
        return new NotStartedTaskProvider(this, projectId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new AutoRecyclerAdapter();
        adapter.registerHolder(TaskInReportHolder.class, R.layout.item_task_in_report)
                .registerHolder(HideTaskHolder.class, R.layout.item_report_hide_task);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemDecoration divider = new HorizontalDividerDecoration.Builder(getActivity())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
                .visibilityProvider((DividerDecoration.VisibilityProvider) (position, parent) -> false)
                .showLastDivider()
                .build();
        recyclerView.addItemDecoration(divider);
        // The stub inflates on its first VISIBLE call in updateEmptyView, and this listener
        // records that.
        viewStub.setOnInflateListener((inflateStub, inflated) -> {
            emptyStubInflated = true;
        });
    }

    @Override
    public void onDataLoaded(List<Task> tasks) {
        super.onDataLoaded(tasks);
        // Emptiness is judged from the new list, before the adapter is cleared.
        updateEmptyView(tasks == null || tasks.isEmpty());
        adapter.clearItems();
        adapter.addItems(TaskInReportHolder.class, tasks);
        // Runs after the list is replaced so the hidden count is taken against the new list size; one notify
        // then covers both changes.
        fillHiddenTasks(tasks);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreDataLoaded(List<Task> tasks) {
        super.onMoreDataLoaded(tasks);
        adapter.addItems(TaskInReportHolder.class, tasks);
        fillHiddenTasks(tasks);
        adapter.notifyDataSetChanged();
    }

    // Adds a placeholder item for the tasks of the summary that are not listed
    private void fillHiddenTasks(List<Task> tasks) {
        // The adapter size includes any placeholder added earlier. Example: a summary total of 12
        // with 8 items in the adapter gives 4.
        int needShowCount = HiddenTaskCounter.getTaskCount(hideTaskCounter.getStatus(), reportSummary) - adapter.getItems().size();
        // For example, a page of 8 tasks with 4 left over adds one placeholder showing 4. An empty
        // page, a page of 30 or more, or a count of 0 or less adds none.
        if (tasks != null && !tasks.isEmpty() && tasks.size() < 30 && needShowCount > 0) {
            hideTaskCounter.setCount(needShowCount);
            adapter.addItem(HideTaskHolder.class, hideTaskCounter);
        }
    }

    @Override
    public void onLoadError() {
        super.onLoadError();
        // On error, the list stays visible when it already has items, and the empty view appears
        // only if nothing was ever loaded.
        updateEmptyView(adapter.getItems().isEmpty());
    }

    private void updateEmptyView(boolean show) {
        if (show) {
            viewStub.setVisibility(View.VISIBLE);
        } else {
            // Calling setVisibility on an uninflated ViewStub inflates it, so the stub is hidden
            // only once it exists.
            if (emptyStubInflated) {
                viewStub.setVisibility(View.INVISIBLE);
            }
        }
        // The list and the empty view are always set to opposite states.
        recyclerView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }
}
