/*
 * Binds a ReportItem's name into a TextView for one title row of an AutoHolder-based list.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.widget.TextView;

import butterknife.R;

import java.util.Map;

import report.ReportItem;
import zhan.auto_adapter.AutoHolder;

public class InviteTitleHolder extends AutoHolder<ReportItem>
{

    TextView title;

    public InviteTitleHolder(View itemView,
                             Map<String, Object> data)
    {
        super(itemView, data);
        title = (TextView) itemView.findViewById(R.id.text);
    }

    @Override
    public void bind(int position, ReportItem data)
    {
        // Only the name is shown; position is not used.
        title.setText(data.getName());

    }

}
