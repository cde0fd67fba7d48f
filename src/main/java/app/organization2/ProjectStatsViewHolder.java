/*
 * Binds one ProjectStatistics to a row: logo, name, a task chart or an empty text, and one metric
 * chosen by the sort key. bind stores the statistics so that a click on the item container can
 * pass the project id to the adapter's checkAccess. bindMetric formats the delay or done
 * percentage, or activeness with at most two decimals. For any other key it hides the value views.
 */
package app.organization2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoaderHelper;

import com.lanvaza.model.ProjectStatistics;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.LineChartBar;

import java.text.NumberFormat;
import java.util.Locale;

public class ProjectStatsViewHolder extends RecyclerView.ViewHolder {

  ImageView logoView;
  TextView nameView;
  LineChartBar chart;
  TextView emptyView;
  TextView valueLabel;
  TextView valueText;
  private ProjectStatsAdapter adapter;
  /**
   * Set in bind and read by onItemClick for its id, so it always refers to the row bound last.
   */
  private ProjectStatistics statistics;

  public ProjectStatsViewHolder(View itemView, ProjectStatsAdapter adapter) {
    super(itemView);
    logoView = itemView.findViewById(R.id.logoView);
    nameView = itemView.findViewById(R.id.nameView);
    chart = itemView.findViewById(R.id.chart);
    emptyView = itemView.findViewById(R.id.emptyView);
    valueLabel = itemView.findViewById(R.id.valueLabel);
    valueText = itemView.findViewById(R.id.valueText);
    ((FrameLayout) itemView.findViewById(R.id.itemContainer)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onItemClick();
      }
    });
    this.adapter = adapter;
  }


  public void bind(ProjectStatistics data, String type) {
    statistics = data;
    ImageLoaderHelper.getImageLoader().displayImage(statistics.getLogo(), logoView, ImageLoaderHelper.PLACEHOLDER_OPTIONS);
    nameView.setText(statistics.getName());
    // For example, 3 unworking, 5 working and 2 delayed tasks give 10, so the chart shows. When
    // all three counts are zero, emptyView shows instead.
    int totalTasks = statistics.getUnworkingTasksCount() + statistics.getWorkingTasksCount() + statistics.getDelayTasksCount();
    chart.setVisibility(totalTasks == 0 ? View.GONE : View.VISIBLE);
    emptyView.setVisibility(totalTasks == 0 ? View.VISIBLE : View.GONE);
    if (totalTasks != 0) {
      chart.setLimitData(20, 200);
      chart.setRangeData(statistics.getUnworkingTasksCount(),
          statistics.getWorkingTasksCount(), statistics.getDelayTasksCount());
    }
    // Both value views are made visible on every bind, because a recycled holder may have had them
    // hidden by the fallback branch of bindMetric.
    valueLabel.setVisibility(View.VISIBLE);
    valueText.setVisibility(View.VISIBLE);
    bindMetric(type);
  }

  public void onItemClick() {
    adapter.checkAccess(statistics.get_id());
  }

  public void bindMetric(String type) {
    if ("delay".equals(type)) {
      valueLabel.setText(itemView.getContext().getString(R.string.organization_statistics_tip_delay2));
      // The value is multiplied by 100 and printed with no decimals, so 0.256 shows as "26%".
      valueText.setText(String.format(Locale.getDefault(), "%.0f%%", statistics.getDelayPercentage() * 100.0F));
    } else if ("done".equals(type)) {
      valueLabel.setText(itemView.getContext().getString(R.string.organization_statistics_tip_done2));
      valueText.setText(String.format(Locale.getDefault(), "%.0f%%", statistics.getDonePercentage() * 100.0F));
    } else if ("activeness".equals(type)) {
      // Activeness uses the default locale's number format, so 3.14159 shows as 3.14.
      NumberFormat numberFormat = NumberFormat.getNumberInstance();
      numberFormat.setMaximumFractionDigits(2);
      valueLabel.setText(itemView.getContext().getString(R.string.organization_statistics_tip_active2));
      valueText.setText(numberFormat.format(statistics.getActiveness()));
    } else {
      valueLabel.setVisibility(View.GONE);
      valueText.setVisibility(View.GONE);
    }
  }
}
