/*
 * Binds one member's statistics to a list row: the avatar, the name, a new badge, a bar chart of
 * unworking, working and delayed task counts, and a percentage chosen by the current state filter.
 */
package app.organization2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ImageUtils;

import com.lanvaza.model.MemberStatistics;
import com.lanvaza.lanvaza.widget.LineChartBar;
import com.lanvaza.todo.R;

import java.util.Locale;

public class MemberStatisticsViewHolder extends RecyclerView.ViewHolder {
    ImageView avatar;
    TextView nameView;
    TextView newBadge;
    LineChartBar chart;
    TextView noTasksView;
    TextView percentLabel;
    TextView percentView;
    private MemberStatistics member;

    public MemberStatisticsViewHolder(View view) {
        super(view);
        avatar = view.findViewById(R.id.avatar);
        nameView = view.findViewById(R.id.text_name);
        newBadge = view.findViewById(R.id.text_new);
        chart = view.findViewById(R.id.linechart);
        noTasksView = view.findViewById(R.id.text_no_tasks);
        percentLabel = view.findViewById(R.id.percentage_title);
        percentView = view.findViewById(R.id.text_percentage);
    }

    public void bind(MemberStatistics memberStatistics, String filter) {
        this.member = memberStatistics;
        ImageUtils.showImage(memberStatistics.getAvatarUrl(), avatar);
        nameView.setText(member.getName());
        newBadge.setVisibility(member.isNew() ? View.VISIBLE : View.GONE);
        // When all three counts are zero, the chart is hidden and the no-tasks text is shown
        // instead; any single task shows the chart.
        int totalTasks = member.getUnworkingTasksCount() + member.getWorkingTasksCount()
                + member.getDelayTasksCount();
        chart.setVisibility(totalTasks == 0 ? View.GONE : View.VISIBLE);
        noTasksView.setVisibility(totalTasks == 0 ? View.VISIBLE : View.GONE);
        chart.setLimitData(5, 50);
        chart.setRangeData(member.getUnworkingTasksCount(), member.getWorkingTasksCount(), member.getDelayTasksCount());

        // Both views are reset to visible because a reused holder may have hidden them during an
        // earlier bind.
        percentLabel.setVisibility(View.VISIBLE);
        percentView.setVisibility(View.VISIBLE);
        if ("delay".equals(filter)) {
            percentLabel.setText(itemView.getContext().getString(R.string.label_member_statistics_view_holder_1470));
            // The fraction is scaled to a whole-number percent, so 0.256 becomes 25.6 and prints
            // as 26%; %% writes the percent sign.
            percentView.setText(String.format(Locale.getDefault(), "%.0f%%", member.getDelayPercentage() * 100));
        } else if ("done".equals(filter)) {
            percentLabel.setText(itemView.getContext().getString(R.string.label_member_statistics_view_holder_1469));
            percentView.setText(String.format(Locale.getDefault(), "%.0f%%", member.getDonePercentage() * 100));
        } else {
            percentView.setVisibility(View.GONE);
            percentLabel.setVisibility(View.GONE);
        }
    }
}
