/*
 * Binds the event-editing screen's views into fields of an EventEditActivity and later clears
 * them, following Butter Knife's Unbinder contract. The constructor looks up each id under the
 * given source view and stores the result on the target. unbind nulls the same set of fields and
 * drops the held target. Construction must come first, and unbind may run only once per binding
 * instance.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.FlowLayout;
import com.lanvaza.lanvaza.widget.TBRichTextView;

/**
 * T lets one binding serve EventEditActivity or any subclass; the held target is the only state
 * and is non-null from construction until unbind.
 */
public class EventEditActivity_ViewBinding<T extends EventEditActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws IllegalStateException naming the quoted field if its id is missing under
   * source, and the AsType variants also throw when the found view is not the requested class, so
   * a layout that drops or retypes one of these ids fails here rather than later with a
   * NullPointerException.
   */
  public EventEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'content'", EditText.class);
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDateTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTimeTv'", TextView.class);
    // Containers like this are kept as plain View, so any widget type may carry the id; only
    // fields that need type-specific calls are cast.
    target.layoutStartDate = Utils.findRequiredView(source, R.id.layout_start_date, "field 'layoutStartDate'");
    target.endDateTv = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDateTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTimeTv'", TextView.class);
    target.layoutEndDate = Utils.findRequiredView(source, R.id.layout_end_date, "field 'layoutEndDate'");
    target.locationValue = Utils.findRequiredViewAsType(source, R.id.location_value, "field 'locationValue'", EditText.class);
    // The note_value view must be a TBRichTextView, not just a TextView, or the class check fails.
    target.noteValue = Utils.findRequiredViewAsType(source, R.id.note_value, "field 'noteValue'", TBRichTextView.class);
    target.tvShowAll = Utils.findRequiredViewAsType(source, R.id.tv_show_all, "field 'tvShowAll'", TextView.class);
    target.layoutNote = Utils.findRequiredView(source, R.id.layout_note, "field 'layoutNote'");
    target.reminderLayout = Utils.findRequiredView(source, R.id.reminder_layout, "field 'reminderLayout'");
    target.repeatValue = Utils.findRequiredViewAsType(source, R.id.repeat_value, "field 'repeatValue'", TextView.class);
    target.repeatLayout = Utils.findRequiredView(source, R.id.repeat_layout, "field 'repeatLayout'");
    target.reminderTime = Utils.findRequiredViewAsType(source, R.id.reminder_time, "field 'reminderTime'", TextView.class);
    target.noTagsTip = Utils.findRequiredViewAsType(source, R.id.no_tags_tip, "field 'noTagsTip'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.tagLayout = Utils.findRequiredView(source, R.id.tag_layout, "field 'tagLayout'");
    // All five no-permission tips are required, so the layout must include each one even when it
    // is not shown.
    target.repeatNoPermissionTip = Utils.findRequiredView(source, R.id.repeat_no_permission_tip, "field 'repeatNoPermissionTip'");
    target.reminderNoPermissionTip = Utils.findRequiredView(source, R.id.reminder_no_permission_tip, "field 'reminderNoPermissionTip'");
    target.tagNoPermissionTip = Utils.findRequiredView(source, R.id.tag_no_permission_tip, "field 'tagNoPermissionTip'");
    target.locationNoPermissionTip = Utils.findRequiredView(source, R.id.location_no_permission_tip, "field 'locationNoPermissionTip'");
    target.noteNoPermissionTip = Utils.findRequiredView(source, R.id.note_no_permission_tip, "field 'noteNoPermissionTip'");
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the check and every clear act on one reference.
    T target = this.target;
    // A second unbind on the same instance fails here, because the last step clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to these views; any later use of them in
    // the activity gives a NullPointerException.
    target.toolbar = null;
    target.content = null;
    target.startDateTv = null;
    target.startTimeTv = null;
    target.layoutStartDate = null;
    target.endDateTv = null;
    target.endTimeTv = null;
    target.layoutEndDate = null;
    target.locationValue = null;
    target.noteValue = null;
    target.tvShowAll = null;
    target.layoutNote = null;
    target.reminderLayout = null;
    target.repeatValue = null;
    target.repeatLayout = null;
    target.reminderTime = null;
    target.noTagsTip = null;
    target.flowLayout = null;
    target.tagLayout = null;
    target.repeatNoPermissionTip = null;
    target.reminderNoPermissionTip = null;
    target.tagNoPermissionTip = null;
    target.locationNoPermissionTip = null;
    target.noteNoPermissionTip = null;
    target.nestedScrollView = null;

    // Clearing the target marks this binding as spent.
    this.target = null;
  }
}
