/*
 * Shows a ReportItem's name as a tappable row on the report detail screen. A tap does anything
 * only when the context is a ReportDetailActivity. The handler then compares the item name against
 * three localized string resources and opens the matching screen with the item's value and the
 * activity's ReportSummary. The overdue-rank and upcoming branches log an open-detail analytics
 * event first, and a name matching none of the three does nothing.
 */
package com.lanvaza.lanvaza.organization.report.holder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.lanvaza.organization.report.ReportDetailActivity;
import com.lanvaza.lanvaza.organization.report.ReportTaskActivity;
import com.lanvaza.lanvaza.organization.report.ReportTaskDelayRankActivity;
import com.lanvaza.lanvaza.organization.report.ReportTaskNextActivity;
import com.lanvaza.todo.R;

import java.util.Map;

import report.ReportItem;

import app.common.Analytics;

import zhan.auto_adapter.AutoHolder;

public class ReportDetailTaskHolder extends AutoHolder<ReportItem> {

    FrameLayout container;

    TextView titleText;

    /**
     * Stored by bind and read by onItemClick, so a click needs a prior bind.
     */
    private ReportItem reportItem;

    public ReportDetailTaskHolder(View view, Map<String, Object> map) {
        super(view, map);
        this.titleText = (TextView) view.findViewById(R.id.title_tv);
        this.container = (FrameLayout) view.findViewById(R.id.root_fl);
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportDetailTaskHolder.this.onItemClick();
            }
        });
    }

    @Override
    public void bind(int i, ReportItem reportItem) {
        this.reportItem = reportItem;
        this.titleText.setText(reportItem.getName());
    }

    public void onItemClick() {
        Context context = this.itemView.getContext();
        // Inside any other host activity the click is ignored and no summary is fetched.
        if (context instanceof ReportDetailActivity) {
            ReportSummary summary = ((ReportDetailActivity) context).getReportSummary();
            String name = this.reportItem.getName();
            Resources resources = this.itemView.getResources();
            // Matching is by exact equality with the displayed name in the current locale, so the
            // item name must equal the resource text exactly.
            if (resources.getString(R.string.label_report_detail_task_holder_ac1).equals(name)) {
                // The fixed value 6 is passed as given. The return skips the remaining name checks
                // and sends no analytics event for this branch.
                ReportTaskActivity.start((Activity) this.itemView.getContext(), this.reportItem.getValue(), 6, summary);
                return;
            }
            if (resources.getString(R.string.label_report_detail_task_holder_1159).equals(name)) {
                // The event records page, type, control and category. Only the category differs
                // from the upcoming branch, marking this as the overdue-rank entry.
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_report_detail_task_holder_45e).putResource(R.string.a_eprop_type, R.string.text_report_detail_task_holder_511).putResource(R.string.a_eprop_control, R.string.a_control_progress_overview).putResource(R.string.a_eprop_category, R.string.a_category_overdue_rank).track(R.string.a_event_open_detail);
                ReportTaskDelayRankActivity.start((Activity) this.itemView.getContext(), this.reportItem.getValue(), summary);
            } else if (resources.getString(R.string.label_report_detail_task_holder_1112).equals(name)) {
                // Same event as the overdue-rank branch, except the category resource marks the
                // upcoming entry.
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_report_detail_task_holder_45e).putResource(R.string.a_eprop_type, R.string.text_report_detail_task_holder_511).putResource(R.string.a_eprop_control, R.string.a_control_progress_overview).putResource(R.string.a_eprop_category, R.string.a_category_upcoming).track(R.string.a_event_open_detail);
                ReportTaskNextActivity.start((Activity) this.itemView.getContext(), this.reportItem.getValue(), summary);
            }
        }
    }
}
