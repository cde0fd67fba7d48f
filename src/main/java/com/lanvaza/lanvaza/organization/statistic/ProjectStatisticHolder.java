/*
 * Shows one project row in the statistics list: the logo, the name, a bar split into not started,
 * in progress and overdue task counts, and one metric picked by the current sort key. bindData
 * stores the ProjectStatistics that updateCountDisplay and the click handler later read, so it
 * must run before either of them. A click on the row passes the project id back to the owning
 * adapter.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.ProjectStatistics;
import com.lanvaza.lanvaza.ImageLoaderConfig;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.LineChartBar;

import java.text.NumberFormat;
import java.util.Locale;

public class ProjectStatisticHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.root_fl)
    View rootFl;
    @BindView(R.id.project_logo)
    ImageView logo;
    @BindView(R.id.projectNameTv)
    TextView name;
    @BindView(R.id.project_lineBar)
    LineChartBar lineChartBar;
    @BindView(R.id.empty_undone_task_label_tv)
    TextView emptyUndoneTv;
    @BindView(R.id.count_type_tv)
    TextView countTypeTv;
    @BindView(R.id.count_value_tv)
    TextView countValueTv;
    @BindView(R.id.divide_line)
    View divideLine;

    private ProjectStatistics statistics;
    private ProjectStatisticAdapter adapter;


    public ProjectStatisticHolder(View itemView, ProjectStatisticAdapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
    }

    public void bindData(ProjectStatistics statistics, String sortKey) {
        this.statistics = statistics;
        ImageLoaderConfig.getImageLoader().displayImage(this.statistics.getLogo(), logo, ImageLoaderConfig.logoDisplayOptions);
        name.setText(this.statistics.getName());

        // The open-task total decides which view shows, e.g. 3 + 2 + 0 = 5 shows the bar, while 0
        // + 0 + 0 hides it and shows the empty label instead.
        int undoneCount = this.statistics.getUnworkingTasksCount() +
            this.statistics.getWorkingTasksCount() +
            this.statistics.getDelayTasksCount();
        lineChartBar.setVisibility(undoneCount == 0 ? View.GONE : View.VISIBLE);
        emptyUndoneTv.setVisibility(undoneCount == 0 ? View.VISIBLE : View.GONE);
        if (undoneCount != 0) {
            lineChartBar.setLimitData(20, 200);
            lineChartBar.setRangeData(this.statistics.getUnworkingTasksCount(),
                this.statistics.getWorkingTasksCount(), this.statistics.getDelayTasksCount());
        }
        // Both count views are made visible again on every bind, because a recycled row may have
        // had them hidden by an earlier call with an unknown sort key.
        countTypeTv.setVisibility(View.VISIBLE);
        countValueTv.setVisibility(View.VISIBLE);
        updateCountDisplay(sortKey);
    }

    public void updateCountDisplay(String sortKey) {
        if ("delay".equals(sortKey)) {
            countTypeTv.setText(itemView.getContext().getString(R.string.statistics_overdued));
            // Percentages are stored as fractions and rounded to whole numbers, e.g. 0.256 * 100 =
            // 25.6, shown as "26%".
            countValueTv.setText(String.format(Locale.getDefault(), "%.0f%%",
                statistics.getDelayPercentage() * 100));
        } else if ("done".equals(sortKey)) {
            countTypeTv.setText(itemView.getContext().getString(R.string.statistics_completion));
            countValueTv.setText(String.format(Locale.getDefault(), "%.0f%%",
                statistics.getDonePercentage() * 100));
        } else if ("activeness".equals(sortKey)) {
            // Activeness is a plain number in the device locale with at most two decimals, e.g.
            // 3.14159 is shown as "3.14".
            NumberFormat numberInstance = NumberFormat.getNumberInstance();
            numberInstance.setMaximumFractionDigits(2);
            countTypeTv.setText(itemView.getContext().getString(R.string.statistics_engagement));
            countValueTv.setText(numberInstance.format(statistics.getActiveness()));
        } else {
            // Any other key, including null, shows no metric at all.
            countTypeTv.setVisibility(View.GONE);
            countValueTv.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.root_fl)
    public void enter() {
        // Passes only the id; the adapter decides what to do with the click.
        adapter.onItemClick(statistics.get_id());
    }
}
