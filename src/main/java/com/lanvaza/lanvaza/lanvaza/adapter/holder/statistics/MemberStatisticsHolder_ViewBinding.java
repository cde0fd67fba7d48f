/*
 * Connects a MemberStatisticsHolder to its row layout. It looks up the avatar, name, new-member
 * label, line chart bar, empty label and both count texts by id and stores them in the holder. Any
 * missing view, or one of the wrong type, makes the lookup throw. unbind nulls all seven fields
 * and refuses a second call.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.LineChartBar;

public class MemberStatisticsHolder_ViewBinding<T extends MemberStatisticsHolder> implements Unbinder {
    protected T target;

    public MemberStatisticsHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The LineChartBar lookup checks the view's type too, so the layout must use that widget
        // for member_lineBar.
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
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.avatar = null;
        target.name = null;
        target.newFlagTv = null;
        target.memberLineBar = null;
        target.emptyUndoneTv = null;
        target.countTypeTv = null;
        target.countValueTv = null;

        // Clearing target is what makes a later unbind throw instead of running twice.
        this.target = null;
    }
}
