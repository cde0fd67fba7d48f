/*
 * Feeds a RecyclerView with a header tip row, one row per project statistics entry and an optional
 * load-more footer. setStatistics replaces the list and appendStatistics extends it; both also set
 * the footer flag and the statistics type that decides which metric each data row shows. Adapter
 * positions sit one above list indices because of the header, and every lookup from a position
 * subtracts one. Row taps travel from the holder through ProjectStatisticsAdapter$1 to the
 * listener given at construction.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvaza.lanvaza.AppImageLoader;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.model.ProjectStatistics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;

public class ProjectStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_DATA = 1;
    private static final int ITEM_TYPE_LOAD = 2;
    private static final int ITEM_TYPE_TIP_STATISTICS = 3;
    private Context context;
    /**
     * When true, getItemCount adds one footer row after the data rows.
     */
    private boolean hasLoadMore;
    /**
     * Package-visible so ProjectStatisticsAdapter$1 can read it; if null, row taps are dropped.
     */
    ProjectStatisticsClickListener listener;
    ArrayList<ProjectStatistics> statisticsList;
    /**
     * Selects the metric shown in data rows: delay, done or activeness; any other value, null
     * included, hides the label and value.
     */
    private String statisticsType;

    public ProjectStatisticsAdapter(Context context, ProjectStatisticsClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.statisticsList = new ArrayList();
    }

    /**
     * The type given here applies to old and appended rows alike, because binding reads this one
     * field.
     */
    public void appendStatistics(boolean hasLoadMore, Collection<ProjectStatistics> statisticsList, String statisticsType) {
        this.hasLoadMore = hasLoadMore;
        this.statisticsType = statisticsType;
        this.statisticsList.addAll(statisticsList);
        notifyDataSetChanged();
    }

    public void setStatistics(boolean hasLoadMore, Collection<ProjectStatistics> statisticsList, String statisticsType) {
        this.hasLoadMore = hasLoadMore;
        this.statisticsType = statisticsType;
        this.statisticsList.clear();
        this.statisticsList.addAll(statisticsList);
        notifyDataSetChanged();
    }

    // Position 0 is the tip header, data rows follow, and a trailing row is the load-more footer.
    @Override
    public int getItemViewType(int position) {
        // With 3 entries, positions 0 to 3 are the header and the data rows, and position 4 is the
        // footer; the literal 3 equals ITEM_TYPE_TIP_STATISTICS.
        return position == 0 ? 3 : position < this.statisticsList.size() + 1 ? ITEM_TYPE_DATA : ITEM_TYPE_LOAD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_TYPE_TIP_STATISTICS) {
            holder = new StatisticsTipViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_statistics_tip, parent, false));
        } else if (viewType == ITEM_TYPE_DATA) {
            // Each data row gets its own click callback tied to this adapter.
            holder = new ProjectStatisticsAdapter$ViewHolderItem(LayoutInflater.from(this.context).inflate(R.layout.item_project_stasistics, parent, false), new ProjectStatisticsAdapter$1(this));
        } else {
            // The footer holder stays empty; onBindViewHolder fills nothing for it.
            holder = new ProjectStatisticsAdapter$2(this, LayoutInflater.from(this.context).inflate(R.layout.item_load_more, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only data rows are bound; the header and footer keep their inflated content.
        if (holder instanceof ProjectStatisticsAdapter$ViewHolderItem) {
            ProjectStatisticsAdapter$ViewHolderItem holderItem = (ProjectStatisticsAdapter$ViewHolderItem) holder;
            // Position 1 maps to index 0 because of the header row.
            ProjectStatistics projectStatistics = this.statisticsList.get(position - 1);
            AppImageLoader.getImageLoader().displayImage(projectStatistics.getLogo(), holderItem.logo, AppImageLoader.projectLogoOptions);
            holderItem.name.setText(projectStatistics.getName());

            // When the delayed, working and unworking counts sum to zero, the bar is hidden and
            // the empty label shown; each branch sets both views because holders are reused.
            if (projectStatistics.getDelayTasksCount() + projectStatistics.getWorkingTasksCount() + projectStatistics.getUnworkingTasksCount() == 0) {
                holderItem.lineChartBar.setVisibility(View.GONE);
                holderItem.emptyUndoneTv.setVisibility(View.VISIBLE);
            } else {
                holderItem.lineChartBar.setVisibility(View.VISIBLE);
                holderItem.emptyUndoneTv.setVisibility(View.GONE);
                holderItem.lineChartBar.setLimitData(20, 200);
                holderItem.lineChartBar.setRangeData(projectStatistics.getUnworkingTasksCount(), projectStatistics.getWorkingTasksCount(), projectStatistics.getDelayTasksCount());
            }
            // Both views are made visible again first, since a reused holder may still be GONE
            // from a bind with an unknown type.
            holderItem.countTypeTv.setVisibility(View.VISIBLE);
            holderItem.countValueTv.setVisibility(View.VISIBLE);
            if ("delay".equals(this.statisticsType)) {
                holderItem.countTypeTv.setText(this.context.getString(R.string.statistics_overdued));
                // A delay percentage of 0.256 becomes 25.6 and prints as 26%, formatted under the
                // default locale.
                holderItem.countValueTv.setText(String.format("%.0f%%", new Object[]{Float.valueOf(projectStatistics.getDelayPercentage() * 100.0f)}));
            } else if ("done".equals(this.statisticsType)) {
                holderItem.countTypeTv.setText(this.context.getString(R.string.statistics_completion));
                holderItem.countValueTv.setText(String.format("%.0f%%", new Object[]{Float.valueOf(projectStatistics.getDonePercentage() * 100.0f)}));
            } else if ("activeness".equals(this.statisticsType)) {
                // Activeness is shown with at most two decimals, e.g. 3.14159 as 3.14, using the
                // default locale's separators.
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(2);
                holderItem.countTypeTv.setText(this.context.getString(R.string.statistics_engagement));
                holderItem.countValueTv.setText(format.format(projectStatistics.getActiveness()));
            } else {
                holderItem.countTypeTv.setVisibility(View.GONE);
                holderItem.countValueTv.setVisibility(View.GONE);
            }
            // The first data row, directly under the header, has no divider.
            holderItem.divideLine.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // With three entries this gives 5 rows when a footer is shown and 4 without one.
        return this.hasLoadMore ? this.statisticsList.size() + 2 : this.statisticsList.size() + 1;
    }
}
