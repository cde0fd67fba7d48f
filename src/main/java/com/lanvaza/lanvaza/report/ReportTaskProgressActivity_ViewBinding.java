/*
 * Connects the fields of ReportTaskProgressActivity to views found in the given source, and wires
 * the start and end rows to startTime and cycleTimeFl. Each lookup throws if the view is missing
 * or has another type, and the message names the field. The two clickable views are kept so unbind
 * can detach their listeners. unbind nulls every field and throws if it is called a second time.
 */
package com.lanvaza.lanvaza.report;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ReportTaskProgressActivity_ViewBinding<T extends ReportTaskProgressActivity> implements Unbinder {
    protected T target;
    private View startTimeView;
    private View endTimeView;

    public ReportTaskProgressActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.cycleTitleTv = Utils.findRequiredViewAsType(source, R.id.cycle_title_tv, "field 'cycleTitleTv'", TextView.class);
        target.cycleTimeEt = Utils.findRequiredViewAsType(source, R.id.cycle_time_et, "field 'cycleTimeEt'", EditText.class);
        target.cycleRl = Utils.findRequiredViewAsType(source, R.id.cycle_rl, "field 'cycleRl'", RelativeLayout.class);
        target.startTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.start_time_title_tv, "field 'startTimeTitleTv'", TextView.class);
        target.startTimeTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_time_tv, "field 'startTimeTimeTv'", TextView.class);
        // The row view is looked up once and used both as the field value and as the click source,
        // so the field and the listener refer to the same view.
        View startTimeFlView = Utils.findRequiredView(source, R.id.start_time_fl, "field 'startTimeFl' and method 'startTime'");
        target.startTimeFl = Utils.castView(startTimeFlView, R.id.start_time_fl, "field 'startTimeFl'", FrameLayout.class);
        this.startTimeView = startTimeFlView;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a
        // double tap opens only one date picker.
        startTimeFlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.startTime();
            }
        });
        target.endTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.end_time_title_tv, "field 'endTimeTitleTv'", TextView.class);
        target.endTimeTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_time_tv, "field 'endTimeTimeTv'", TextView.class);
        // The end row is wired to cycleTimeFl, the activity's end-date handler.
        View endTimeFlView = Utils.findRequiredView(source, R.id.end_time_fl, "field 'endTimeFl' and method 'cycleTimeFl'");
        target.endTimeFl = Utils.castView(endTimeFlView, R.id.end_time_fl, "field 'endTimeFl'", FrameLayout.class);
        this.endTimeView = endTimeFlView;
        endTimeFlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cycleTimeFl();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and fails instead of clearing everything again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.cycleTitleTv = null;
        target.cycleTimeEt = null;
        target.cycleRl = null;
        target.startTimeTitleTv = null;
        target.startTimeTimeTv = null;
        target.startTimeFl = null;
        target.endTimeTitleTv = null;
        target.endTimeTimeTv = null;
        target.endTimeFl = null;

        // The listeners are removed so these views no longer keep the activity reachable through
        // the anonymous click classes.
        this.startTimeView.setOnClickListener(null);
        this.startTimeView = null;
        this.endTimeView.setOnClickListener(null);
        this.endTimeView = null;

        this.target = null;
    }
}
