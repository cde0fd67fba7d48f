/*
 * Holds one member row in the statistics list and fills it from a MemberStatistics entry. A row
 * shows the avatar, name and a new-member badge, a bar of unstarted, in-progress and delayed task
 * counts, and a percentage chosen by the list's sort key. ButterKnife.bind in the constructor
 * fills the annotated view fields, which bind then uses.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.MemberStatistics;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.LineChartBar;

import java.util.Locale;

public class MemberStatisticsHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.new_member_label_tv)
    TextView newFlagTv;
    @BindView(R.id.member_lineBar)
    LineChartBar memberLineBar;
    @BindView(R.id.empty_undone_task_label_tv)
    TextView emptyUndoneTv;
    @BindView(R.id.count_type_tv)
    TextView countTypeTv;
    @BindView(R.id.count_value_tv)
    TextView countValueTv;

    private MemberStatistics statistics;

    public MemberStatisticsHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(MemberStatistics statistics, String sortKey) {
        this.statistics = statistics;

        ImageLoader2.load(this.statistics.getAvatarUrl(), avatar);
        name.setText(this.statistics.getName());
        newFlagTv.setVisibility(this.statistics.isNew() ? View.VISIBLE : View.GONE);
        // Sum of the three counts drawn by the bar. With a total of 0 the bar is hidden and the
        // empty label is shown, so counts 0, 0, 0 show only the label, while 2, 1, 0 give a total
        // of 3 and show the bar.
        int total = this.statistics.getUnworkingTasksCount() + this.statistics.getWorkingTasksCount()
                + this.statistics.getDelayTasksCount();
        memberLineBar.setVisibility(total == 0 ? View.GONE : View.VISIBLE);
        emptyUndoneTv.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
        memberLineBar.setLimitData(5, 50);
        // The bar receives its data even when hidden, so a hidden bar still holds this entry's
        // counts.
        memberLineBar.setRangeData(this.statistics.getUnworkingTasksCount(),
                this.statistics.getWorkingTasksCount(), this.statistics.getDelayTasksCount());

        // Both views are made visible again first because holders are reused, and an earlier bind
        // with an unknown sort key may have hidden them.
        countTypeTv.setVisibility(View.VISIBLE);
        countValueTv.setVisibility(View.VISIBLE);
        if ("delay".equals(sortKey)) {
            countTypeTv.setText(itemView.getContext().getString(R.string.statistics_overdued));
            // The stored fraction is scaled by 100 and rounded to no decimals, so 0.256 becomes
            // "26%".
            countValueTv.setText(String.format(Locale.getDefault(), "%.0f%%",
                    this.statistics.getDelayPercentage() * 100));
        } else if ("done".equals(sortKey)) {
            countTypeTv.setText(itemView.getContext().getString(R.string.statistics_completion));
            countValueTv.setText(String.format(Locale.getDefault(), "%.0f%%",
                    this.statistics.getDonePercentage() * 100));
        } else {
            // Any key other than "delay" or "done", including null, hides both the count label and
            // its value.
            countTypeTv.setVisibility(View.GONE);
            countValueTv.setVisibility(View.GONE);
        }
    }

}
