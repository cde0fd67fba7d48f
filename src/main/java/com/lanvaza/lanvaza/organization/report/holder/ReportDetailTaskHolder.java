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

    private ReportItem reportItem;

    public ReportDetailTaskHolder(View view, Map<String, Object> map) {
        super(view, map);
        this.titleText = (TextView) view.findViewById(2131299022);
        this.container = (FrameLayout) view.findViewById(2131298490);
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

    /**
     * Clicks do anything only when the host is ReportDetailActivity. The item is routed by
     * comparing its name with three localized strings. A name matching none of them does nothing.
     */
    public void onItemClick() {
        Context context = this.itemView.getContext();
        if (context instanceof ReportDetailActivity) {
            ReportSummary summary = ((ReportDetailActivity) context).getReportSummary();
            String name = this.reportItem.getName();
            Resources resources = this.itemView.getResources();
            // The match is on exact text, so item names must equal these strings in the current
            // locale.
            if (resources.getString(2131823297).equals(name)) {
                // This branch passes the fixed value 6 and logs no analytics event, unlike the
                // other two branches.
                ReportTaskActivity.start((Activity) this.itemView.getContext(), this.reportItem.getValue(), 6, summary);
                return;
            }
            if (resources.getString(2131824985).equals(name)) {
                // This event and the one below differ only in the category property.
                Analytics.newEvent().putResource(R.string.a_eprop_page, 2131821662).putResource(2131821119, 2131821841).putResource(2131821097, 2131821057).putResource(R.string.a_eprop_category, 2131820949).track(2131821348);
                ReportTaskDelayRankActivity.start((Activity) this.itemView.getContext(), this.reportItem.getValue(), summary);
            } else if (resources.getString(2131824914).equals(name)) {
                Analytics.newEvent().putResource(R.string.a_eprop_page, 2131821662).putResource(2131821119, 2131821841).putResource(2131821097, 2131821057).putResource(R.string.a_eprop_category, 2131820982).track(2131821348);
                ReportTaskNextActivity.start((Activity) this.itemView.getContext(), this.reportItem.getValue(), summary);
            }
        }
    }
}
