/*
 * Renders one project's statistics row and reports taps on it. bind loads the logo, sets the name,
 * shows either the task bar or the empty label, and then hands off to updateCountDisplay.
 * Depending on the flag, that method shows the overdue rate, the completion rate or the activeness
 * value. Any unknown flag hides the ranking texts. Both updateCountDisplay and the click handler
 * read the statistics stored by bind, so bind must come first.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder.statistics;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.ProjectStatistics;
import com.lanvaza.lanvaza.ImageLoaderManager;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.adapter.ProjectStatisticListener;
import com.lanvaza.lanvaza.widget.LineChartBar;

import java.text.NumberFormat;
import java.util.Locale;

public class ProjectStatisticHolder extends RecyclerView.ViewHolder {
    private ProjectStatistics statistics;

    @BindView(R.id.root_fl)
    View rootFl;

    @BindView(R.id.project_logo)
    ImageView logo;

    @BindView(R.id.project_name)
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

    private ProjectStatisticListener listener;

    public ProjectStatisticHolder(View itemView, ProjectStatisticListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    public void bind(ProjectStatistics statistics, String nowFlag) {
        this.statistics = statistics;
        ImageLoaderManager.getInstance().displayImage(this.statistics.getLogo(), logo, ImageLoaderManager.defaultLogo);
        name.setText(this.statistics.getName());

        int undone = this.statistics.getUnworkingTasksCount() + this.statistics.getWorkingTasksCount();
        int total = this.statistics.getDelayTasksCount() + undone;

        lineChartBar.setVisibility(total == 0 ? View.GONE : View.VISIBLE);
        emptyUndoneTv.setVisibility(total == 0 ? View.VISIBLE : View.GONE);

        // Bar data is set only when there is something to draw. With zero tasks the bar keeps
        // whatever it held before and stays hidden.
        if (total != 0) {
            lineChartBar.setLimitData(20, 200);
            lineChartBar.setRangeData(this.statistics.getUnworkingTasksCount(),
                    this.statistics.getWorkingTasksCount(), this.statistics.getDelayTasksCount());
        }

        // 更新完成率和逾期率
        countTypeTv.setVisibility(View.VISIBLE);
        countValueTv.setVisibility(View.VISIBLE);
        // bind makes the texts visible before delegating because updateCountDisplay only ever
        // hides them. Calling it alone after a flag that hid them leaves them hidden.
        updateCountDisplay(nowFlag);
    }

    public void updateCountDisplay(String nowFlag) {
        // 根据传进来的 flag 更新排行榜板块显示文字：“逾期率”、“完成率”或者“活跃度”
        if ("delay".equals(nowFlag)) {
            countTypeTv.setText(itemView.getContext().getString(R.string.statistics_overdued));
            // A rate of 0.125 prints as "13%": it is scaled to 12.5 and rounded to no decimals.
            countValueTv.setText(String.format(Locale.getDefault(), "%.0f%%", statistics.getDelayPercentage() * 100.0F));
        } else if ("done".equals(nowFlag)) {
            countTypeTv.setText(itemView.getContext().getString(R.string.statistics_completion));
            countValueTv.setText(String.format(Locale.getDefault(), "%.0f%%", statistics.getDonePercentage() * 100.0F));
        } else if ("activeness".equals(nowFlag)) {
            // The number format keeps at most two decimals and uses the default locale. For
            // example, 3.14159 shows as "3.14" and 1234.5 as "1,234.5" in an English locale.
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(2);
            countTypeTv.setText(itemView.getContext().getString(R.string.statistics_engagement));
            countValueTv.setText(nf.format(statistics.getActiveness()));
        } else {
            countTypeTv.setVisibility(View.GONE);
            countValueTv.setVisibility(View.GONE);
        }
    }

    /**
     * A tap on the row passes the bound project's id to the listener given to the constructor.
     * That listener is used without a null check.
     */
    @OnClick(R.id.root_fl)
    public void enter() {
        listener.onProjectClick(statistics.get_id());
    }
}
