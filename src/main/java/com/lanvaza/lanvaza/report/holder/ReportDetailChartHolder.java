/*
 * Renders a report row with a title, a cycle description and a line chart of ReportPoint values,
 * and opens the task progress screen when the row is tapped. bind stores the item and fills the
 * text. When points exist, it labels the chart with the first point's date on the left and an end
 * date on the right. The end date comes from a per-project value in the report_chart
 * SharedPreferences, defaults to the last point's date, and also sets the threshold passed to
 * ReportChartHelper. enterDetail relies on bind having set item.
 */
package com.lanvaza.lanvaza.report.holder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zhan.auto_adapter.AutoHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.lanvaza.model.report.ReportPoint;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.ReportChartData;
import com.lanvaza.lanvaza.report.ReportTaskProgressActivity;
import com.lanvaza.lanvaza.report.util.ReportChartHelper;
import com.lanvaza.lanvaza.report.util.ReportDateUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ReportDetailChartHolder extends AutoHolder<ReportChartData> {

    @BindView(R.id.root_rl)
    ViewGroup root_rl;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.desc_tv)
    TextView descTv;

    @BindView(R.id.line_chart)
    LineChart lineChart;

    @BindView(R.id.time_left_tv)
    TextView timeLeftTv;

    @BindView(R.id.time_right_tv)
    TextView timeRightTv;

    @BindView(R.id.line_chart_fl)
    ViewGroup lineChartFl;

    /**
     * Created once per holder around the bound LineChart and reused on every bind.
     */
    private ReportChartHelper chartHelper;

    /**
     * Last bound item; getChartEndTime and enterDetail both read it.
     */
    private ReportChartData item;

    public ReportDetailChartHolder(View itemView, Map<String, Object> config) {
        super(itemView, config);
        ButterKnife.bind(this, itemView);
        // Text the chart shows after bind clears its data.
        lineChart.setNoDataText(itemView.getContext().getString(R.string.report_no_data));
        chartHelper = new ReportChartHelper(lineChart);
    }

    @Override
    public void bind(int position, ReportChartData data) {
        item = data;
        Resources resources = itemView.getResources();

        String title = resources.getString(R.string.report_task_process_desc);
        titleTv.setText(title);

        // Joins the cycle label, the cycle time and the day unit with no separator added here.
        String descText = resources.getString(R.string.cycle) + item.getCycleTime() + resources
                .getString(R.string.report_day);
        descTv.setText(descText);

        // With no points, only the title and description are set; the chart and dates are cleared.
        List<ReportPoint> points = item.getPoints();
        if (points == null || points.isEmpty()) {
            lineChart.setData(null);
            timeLeftTv.setText("");
            timeRightTv.setText("");
            return;
        }

        ReportPoint leftPoint = points.get(0);
        ReportPoint rightPoint = points.get(points.size() - 1);

        // The last point's formatted date is the default; getChartEndTime replaces it only when a
        // value is stored for this project.
        String chartEndTimeStr = ReportDateUtil.formatDate(rightPoint.getDate());
        String defaultEndTime = getChartEndTime(chartEndTimeStr);

        // The two strings differ only when a stored value for this project does not match the last
        // point's formatted date.
        if (!chartEndTimeStr.equals(defaultEndTime)) {
            // show the saved end time without its year part, e.g. "MM.dd"
            String month = defaultEndTime.replace("-",".");
            // Dashes become dots and everything up to and including the first dot is dropped; a
            // value with neither gives indexOf -1, and the whole string is kept.
            chartEndTimeStr = month.substring(month.indexOf(".")+1, month.length());
        }

        timeLeftTv.setText(ReportDateUtil.formatDate(leftPoint.getDate()));
        timeRightTv.setText(chartEndTimeStr);

        // Stays 0 unless the end date parses as yyyy-MM-dd and lies after the current moment, in
        // which case 3 is used; a null parse result leaves it at 0.
        int defaultThreshold = 0;
        Date endTimeDate = ReportDateUtil.parseDate(defaultEndTime, "yyyy-MM-dd");
        Date nowDate = new Date();
        if (endTimeDate != null && endTimeDate.getTime() > nowDate.getTime()) {
            defaultThreshold = 3;
        }
        chartHelper.showData(points, defaultThreshold);
    }

    /**
     * Reads the key report_chart_end_time followed by the project id and returns defaultTime
     * unchanged when nothing is stored under it.
     */
    private String getChartEndTime(String defaultTime) {
        String chartEndTime;
        Context context = itemView.getContext();
        String projectId = item.getProjectId();
        SharedPreferences sp = context.getSharedPreferences("report_chart", Context.MODE_PRIVATE);
        chartEndTime = sp.getString("report_chart_end_time" + projectId, defaultTime);
        return chartEndTime;
    }

    @OnClick(R.id.root_rl)
    public void enterDetail() {
        // Casts the row's context to Activity, so the holder must be inflated with an Activity
        // context; item is the one stored by the latest bind.
        ReportTaskProgressActivity.start((Activity) itemView.getContext(), item.getProjectId());
    }

}
