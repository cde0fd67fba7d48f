/*
 * Fills a report chart card from a ReportPointGroup: a title, a description, a line chart, and the
 * first and last date labels. The end label can be replaced by an end date saved in the
 * "report_chart" SharedPreferences under a key built from the group title. When that saved date is
 * later than now, the chart gets a projection length of 3, otherwise 0. bind must run before
 * getSavedEndTime or onItemClick, because both read the pointGroup field that bind sets. Tapping
 * the card opens ReportTaskProgressActivity with the group title.
 */
package com.lanvaza.lanvaza.organization.report.holder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.report.ReportPoint;
import com.lanvaza.lanvaza.organization.report.ReportTaskProgressActivity;

import java.util.Date;
import java.util.List;
import java.util.Map;

import report.ReportPointGroup;

import app.report.DateUtils;
import app.report.ReportChartConfigurer;

import zhan.auto_adapter.AutoHolder;

public class ReportDetailChartHolder extends AutoHolder<ReportPointGroup> {

    TextView titleText;

    TextView descText;

    LineChart lineChart;

    private ReportChartConfigurer chartConfigurer;

    TextView firstDayText;

    TextView finalDayText;

    ViewGroup chartContainer;

    ViewGroup progressContainer;

    /**
     * Set on every bind and read by the preference lookup and the click handler, so it always
     * refers to the most recently bound group.
     */
    private ReportPointGroup pointGroup;

    public ReportDetailChartHolder(View view, Map<String, Object> map) {
        super(view, map);
        this.titleText = (TextView) view.findViewById(R.id.title_tv);
        this.descText = (TextView) view.findViewById(R.id.desc_tv);
        this.lineChart = (LineChart) view.findViewById(R.id.line_chart_5e8);
        this.firstDayText = (TextView) view.findViewById(R.id.first_day_text);
        this.finalDayText = (TextView) view.findViewById(R.id.final_day_text);
        this.chartContainer = (ViewGroup) view.findViewById(R.id.chart_container);
        // root_rl is the whole card, so a tap anywhere on it opens the progress screen.
        this.progressContainer = (ViewGroup) view.findViewById(R.id.root_rl);
        this.progressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportDetailChartHolder.this.onItemClick();
            }
        });
        this.lineChart.setNoDataText(view.getContext().getString(R.string.label_report_detail_chart_holder_12ec));
        // Built once per holder around this holder's chart and reused on every bind, so each bind
        // replaces the chart's points rather than creating a new chart.
        this.chartConfigurer = new ReportChartConfigurer(this.lineChart);
    }

    // Returns the end date stored for this chart, or the given default when none is stored.
    private String getSavedEndTime(String defaultEndTime) {
        Context context = this.itemView.getContext();
        String title = this.pointGroup.getTitle();
        StringBuilder sb = new StringBuilder();
        // The key is the prefix directly followed by the title with no separator, so a title
        // "Sales" reads "report_chart_end_timeSales".
        sb.append("report_chart_end_time");
        sb.append(title);
        return context.getSharedPreferences("report_chart", Context.MODE_PRIVATE).getString(sb.toString(), defaultEndTime);
    }

    @Override
    public void bind(int i, ReportPointGroup reportPointGroup) {
        this.pointGroup = reportPointGroup;
        Resources resources = this.itemView.getResources();
        this.titleText.setText(resources.getString(R.string.label_report_detail_chart_holder_12f2));
        // The subtitle is wrapped between two string resources to form one description line.
        this.descText.setText(resources.getString(R.string.label_report_detail_chart_holder_874) + this.pointGroup.getSubtitle() + resources.getString(R.string.label_report_detail_chart_holder_12e6));
        List points = this.pointGroup.getPoints();
        // With null or empty points the chart and the date labels are cleared.
        if (points == null || points.isEmpty()) {
            this.lineChart.setData(null);
            this.firstDayText.setText("");
            this.finalDayText.setText("");
        } else {
            ReportPoint firstPoint = (ReportPoint) points.get(0);
            ReportPoint lastPoint = (ReportPoint) points.get(points.size() - 1);
            String monthDay = DateUtils.toMonthDay(lastPoint.getDate());
            String endTime = getSavedEndTime(monthDay);
            // A saved value that differs from the last point's month-day becomes the label: dashes
            // turn into dots, and everything up to the first dot is dropped, so a yyyy-MM-dd value
            // shows as MM.dd.
            if (!monthDay.equals(endTime)) {
                String replace = endTime.replace("-", ".");
                monthDay = replace.substring(replace.indexOf(".") + 1, replace.length());
            }
            this.firstDayText.setText(DateUtils.toMonthDay(firstPoint.getDate()));
            this.finalDayText.setText(monthDay);
            // Parsing uses the saved value, or the month-day default when nothing is saved. A null
            // result is handled in the next step.
            Date parseDate = DateUtils.parseDate(endTime, "yyyy-MM-dd");
            Date date = new Date();
            // A projection of 3 is used only when the end date is strictly later than the current
            // time. A null parse result, or a date now or earlier, gives 0.
            int projectionLength = (parseDate == null || parseDate.getTime() <= date.getTime()) ? 0 : 3;
            this.chartConfigurer.setPoints(points, projectionLength);
        }
    }

    public void onItemClick() {
        // The cast requires the holder's context to be an Activity.
        ReportTaskProgressActivity.start((Activity) this.itemView.getContext(), this.pointGroup.getTitle());
    }
}
