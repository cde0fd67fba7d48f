/*
 * Binds the views of a ReportTaskProgressActivity to its fields by looking each one up by id in a
 * source view. It also attaches debounced click listeners to two frame layouts: start_time_fl
 * calls the activity's startTime, and end_time_fl calls its cycleTimeFl. unbind undoes this by
 * nulling every field and detaching both listeners. It works only once, after the constructor has
 * run.
 */
package com.lanvaza.lanvaza.organization.report;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class ReportTaskProgressActivity_ViewBinding implements Unbinder {
  private ReportTaskProgressActivity target;

  /**
   * Kept so unbind can detach the click listener even though the activity's startTimeFl field is
   * nulled first.
   */
  private View viewStartTimeFl;

  private View viewEndTimeFl;

  public ReportTaskProgressActivity_ViewBinding(final ReportTaskProgressActivity target,
      View source) {
    this.target = target;

    View view;
    // The toolbar id comes from the imported com.lanvaza.util.R. Every other id uses the app's
    // own R.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cycleTitleTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.cycle_title_tv, "field 'cycleTitleTv'", TextView.class);
    target.cycleTimeEt = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.cycle_time_et, "field 'cycleTimeEt'", EditText.class);
    target.cycleRl = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.cycle_rl, "field 'cycleRl'", RelativeLayout.class);
    target.startTimeTitleTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.start_time_title_tv, "field 'startTimeTitleTv'", TextView.class);
    target.startTimeTimeTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.start_time_time_tv, "field 'startTimeTimeTv'", TextView.class);
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and the click method so that error says which binding failed.
    view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.start_time_fl, "field 'startTimeFl' and method 'startTime'");
    // The same view is looked up once and then cast, so the field and the listener share one
    // instance.
    target.startTimeFl = Utils.castView(view, com.lanvaza.lanvaza.R.id.start_time_fl, "field 'startTimeFl'", FrameLayout.class);
    viewStartTimeFl = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the main thread
    // re-enables it, so a quick double tap reaches startTime once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startTime();
      }
    });
    target.endTimeTitleTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.end_time_title_tv, "field 'endTimeTitleTv'", TextView.class);
    target.endTimeTimeTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.end_time_time_tv, "field 'endTimeTimeTv'", TextView.class);
    // Taps on end_time_fl go to cycleTimeFl, not to a method named for the end time.
    view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.end_time_fl, "field 'endTimeFl' and method 'cycleTimeFl'");
    target.endTimeFl = Utils.castView(view, com.lanvaza.lanvaza.R.id.end_time_fl, "field 'endTimeFl'", FrameLayout.class);
    viewEndTimeFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cycleTimeFl();
      }
    });
  }

  @Override
  public void unbind() {
    ReportTaskProgressActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call fails at the guard above and never
    // touches the views.
    this.target = null;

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

    // The stored views are used here because target.startTimeFl and target.endTimeFl were nulled
    // just above. Removing the listeners drops their references to the activity.
    viewStartTimeFl.setOnClickListener(null);
    viewStartTimeFl = null;
    viewEndTimeFl.setOnClickListener(null);
    viewEndTimeFl = null;
  }
}
