/*
 * Connects a ProjectStatisticHolder to its row layout. The constructor finds the root frame, logo,
 * name, chart bar, empty label, both count texts and the divider, and sends debounced taps on the
 * root frame to the holder's enter method. unbind nulls every field, removes that listener, and
 * throws if called again.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.LineChartBar;

public class ProjectStatisticHolder_ViewBinding<T extends ProjectStatisticHolder> implements Unbinder {
    protected T target;
    private View rootFlView;

    public ProjectStatisticHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // The root frame is kept as a plain View, so no cast is needed. The same reference serves
        // as the field, as the copy kept for unbind and as the tap target.
        View view = Utils.findRequiredView(source, R.id.root_fl, "field 'rootFl' and method 'enter'");
        target.rootFl = view;
        rootFlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enter();
            }
        });
        target.logo = Utils.findRequiredViewAsType(source, R.id.project_logo, "field 'logo'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'name'", TextView.class);
        target.lineChartBar = Utils.findRequiredViewAsType(source, R.id.project_lineBar, "field 'lineChartBar'", LineChartBar.class);
        target.emptyUndoneTv = Utils.findRequiredViewAsType(source, R.id.empty_undone_task_label_tv, "field 'emptyUndoneTv'", TextView.class);
        target.countTypeTv = Utils.findRequiredViewAsType(source, R.id.count_type_tv, "field 'countTypeTv'", TextView.class);
        target.countValueTv = Utils.findRequiredViewAsType(source, R.id.count_value_tv, "field 'countValueTv'", TextView.class);
        // The divider is also looked up without a type check, so any view type satisfies it.
        target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootFl = null;
        target.logo = null;
        target.name = null;
        target.lineChartBar = null;
        target.emptyUndoneTv = null;
        target.countTypeTv = null;
        target.countValueTv = null;
        target.divideLine = null;

        // The listener is detached before rootFlView is dropped, so the frame no longer holds the
        // anonymous listener and the holder it captured.
        rootFlView.setOnClickListener(null);
        rootFlView = null;

        this.target = null;
    }
}
