/*
 * Renders one member's statistics row: avatar, name, a new-member badge, a bar built from the
 * unworking, working and delay task counts, and a ranking value chosen by a flag. bind does all
 * the work in one pass over the MemberStatistics it receives. The flag "delay" shows the overdue
 * rate and "done" shows the completion rate. Any other value, including null, hides both ranking
 * texts.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder.statistics;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.MemberStatistics;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.LineChartBar;

import java.util.Locale;

public class MemberStatisticsHolder extends RecyclerView.ViewHolder {
    private MemberStatistics statistics;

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

    public MemberStatisticsHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(MemberStatistics statistics, String nowFlag) {
        this.statistics = statistics;

        ImageLoader2.displayAvatar(this.statistics.getAvatarUrl(), avatar);
        name.setText(this.statistics.getName());
        newFlagTv.setVisibility(this.statistics.isNew() ? View.VISIBLE : View.GONE);

        // total adds all three counts. With 3 unworking, 2 working and 1 delay task, undone is 5
        // and total is 6, so the bar shows. The empty label replaces the bar only when all three
        // counts are zero.
        int undone = this.statistics.getUnworkingTasksCount() + this.statistics.getWorkingTasksCount();
        int total = this.statistics.getDelayTasksCount() + undone;

        memberLineBar.setVisibility(total == 0 ? View.GONE : View.VISIBLE);
        emptyUndoneTv.setVisibility(total == 0 ? View.VISIBLE : View.GONE);

        // The limits and ranges are set even when total is zero and the bar is hidden.
        memberLineBar.setLimitData(5, 50);
        memberLineBar.setRangeData(this.statistics.getUnworkingTasksCount(),
                this.statistics.getWorkingTasksCount(), this.statistics.getDelayTasksCount());

        // Both texts are reset to visible before the branch because a recycled holder may have
        // hidden them for an earlier flag.
        countTypeTv.setVisibility(View.VISIBLE);
        countValueTv.setVisibility(View.VISIBLE);

        // 根据传进来的 flag 更新排行榜板块显示文字：“逾期率”或者“完成率”
        if ("delay".equals(nowFlag)) {
            countTypeTv.setText(itemView.getContext().getString(R.string.statistics_overdued));
            // The fraction is scaled to a percent and rounded to a whole number, so 0.256 prints
            // as "26%", using the device locale's digits.
            countValueTv.setText(String.format(Locale.getDefault(), "%.0f%%", statistics.getDelayPercentage() * 100.0F));
        } else if ("done".equals(nowFlag)) {
            countTypeTv.setText(itemView.getContext().getString(R.string.statistics_completion));
            countValueTv.setText(String.format(Locale.getDefault(), "%.0f%%", statistics.getDonePercentage() * 100.0F));
        } else {
            countValueTv.setVisibility(View.GONE);
            countTypeTv.setVisibility(View.GONE);
        }
    }
}
