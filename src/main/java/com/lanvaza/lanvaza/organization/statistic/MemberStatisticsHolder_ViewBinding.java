/*
 * Binds MemberStatisticsHolder's seven view fields from the row layout and releases them again.
 * ButterKnife.bind in the holder's constructor finds this class by its name.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.LineChartBar;

public class MemberStatisticsHolder_ViewBinding implements Unbinder {
    private MemberStatisticsHolder target;

    public MemberStatisticsHolder_ViewBinding(MemberStatisticsHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another type, makes construction
        // fail with an IllegalStateException that names the field.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.newFlagTv = Utils.findRequiredViewAsType(source, R.id.new_member_label_tv, "field 'newFlagTv'", TextView.class);
        target.memberLineBar = Utils.findRequiredViewAsType(source, R.id.member_lineBar, "field 'memberLineBar'", LineChartBar.class);
        target.emptyUndoneTv = Utils.findRequiredViewAsType(source, R.id.empty_undone_task_label_tv, "field 'emptyUndoneTv'", TextView.class);
        target.countTypeTv = Utils.findRequiredViewAsType(source, R.id.count_type_tv, "field 'countTypeTv'", TextView.class);
        target.countValueTv = Utils.findRequiredViewAsType(source, R.id.count_value_tv, "field 'countValueTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MemberStatisticsHolder target = this.target;
        // Unbinding twice throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // No click listeners are set on these views, so unbinding only clears the fields.
        target.avatar = null;
        target.name = null;
        target.newFlagTv = null;
        target.memberLineBar = null;
        target.emptyUndoneTv = null;
        target.countTypeTv = null;
        target.countValueTv = null;
    }
}
