/*
 * Shows a ReportItem's name in a title row with no click handling. bind stores the item and writes
 * its name to the title view.
 */
package com.lanvaza.lanvaza.organization.report.holder;

import android.view.View;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;
import java.util.Map;

import report.ReportItem;

import zhan.auto_adapter.AutoHolder;

public class ReportDetailTitleHolder extends AutoHolder<ReportItem> {

    /**
     * Replaced on each bind, so it holds the item currently shown in this row.
     */
    private ReportItem reportItem;

    TextView titleText;

    public ReportDetailTitleHolder(View view, Map<String, Object> map) {
        super(view, map);
        this.titleText = (TextView) view.findViewById(R.id.title_tv);
    }

    @Override
    public void bind(int i, ReportItem reportItem) {
        this.reportItem = reportItem;
        this.titleText.setText(reportItem.getName());
    }
}
