/*
 * Row holder that shows how many tasks are hidden, taking the count from HiddenTaskCounter to
 * choose a pluralized string.
 */
package com.lanvaza.lanvaza.report.holder;

import android.view.View;
import android.widget.TextView;

import zhan.auto_adapter.AutoHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.HiddenTaskCounter;
import com.lanvaza.lanvaza.util.PluralUtils;

import java.util.Map;

public class HideTaskHolder extends AutoHolder<HiddenTaskCounter> {

    @BindView(R.id.task_count_tv)
    TextView taskCountTv;

    public HideTaskHolder(View itemView, Map<String, Object> config) {
        super(itemView, config);
        // Binds taskCountTv from the row view so that bind can write to it.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(int position, HiddenTaskCounter data) {
        // count selects which quantity form of report_hide_task_count is shown.
        int count = data.getCount();
        String descText = PluralUtils.getPluralString(itemView.getContext(), R.plurals
                .report_hide_task_count, count);
        taskCountTv.setText(descText);
    }

}
