/*
 * Shows a single line of text in a report list row. The text comes from a plural string resource,
 * and the count passed for that plural is the item's getTabIndex() value.
 */
package com.lanvaza.lanvaza.organization.report.holder;

import android.view.View;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.task.TaskReportCounts;

import java.util.Map;

import zhan.auto_adapter.AutoHolder;

import app.util.StringFormatUtils;

public class HideTaskHolder extends AutoHolder<TaskReportCounts> {
    TextView hiddenText;

    public HideTaskHolder(View view, Map<String, Object> map) {
        super(view, map);
        this.hiddenText = (TextView) view.findViewById(R.id.hidden_text);
    }

    @Override
    public void bind(int i, TaskReportCounts taskReportCounts) {
        // Each bind overwrites the text, so a recycled row never keeps the previous item's count.
        this.hiddenText.setText(StringFormatUtils.getQuantityString2(this.itemView.getContext(), R.plurals.plural_hide_task_holder_9, taskReportCounts.getTabIndex()));
    }
}
