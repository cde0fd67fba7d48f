/*
 * Attaches the views of the add-event form's basic-field row (dates, times, members, repeat,
 * reminder, conflict state, all-day and meeting switches) to a BasicFieldViewHolder, and later
 * detaches them. The constructor finds each view by id in the row's root view and stores it on the
 * holder. unbind clears those same sixteen fields and drops the held target. unbind works only
 * once after construction: a second call finds target null and throws IllegalStateException.
 */
package com.lanvaza.lanvaza.event;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.lanvaza.widget.RepeatLayout;

public class AddEventAdapter$BasicFieldViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. Set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private AddEventAdapter.BasicFieldViewHolder target;

  public AddEventAdapter$BasicFieldViewHolder_ViewBinding(AddEventAdapter.BasicFieldViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing from source or the view
    // is not of the given class. The quoted text names the field in that error.
    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.startDateLayout = Utils.findRequiredViewAsType(source, R.id.layout_start_date, "field 'startDateLayout'", RelativeLayout.class);
    target.endDateLayout = Utils.findRequiredViewAsType(source, R.id.layout_end_date, "field 'endDateLayout'", RelativeLayout.class);
    target.addMembers = Utils.findRequiredViewAsType(source, R.id.add_members, "field 'addMembers'", TextView.class);
    target.membersLayout = Utils.findRequiredViewAsType(source, R.id.members_layout, "field 'membersLayout'", InvolverView.class);
    target.repeatView = Utils.findRequiredViewAsType(source, R.id.repeat_view, "field 'repeatView'", RepeatLayout.class);
    target.remindView = Utils.findRequiredViewAsType(source, R.id.remind_view, "field 'remindView'", TextView.class);
    target.timeConflictWarning = Utils.findRequiredViewAsType(source, R.id.event_time_conflict, "field 'timeConflictWarning'", TextView.class);
    target.timeNoConflict = Utils.findRequiredViewAsType(source, R.id.event_time_no_conflict, "field 'timeNoConflict'", TextView.class);
    target.detectingTimeConflict = Utils.findRequiredViewAsType(source, R.id.event_time_detecting, "field 'detectingTimeConflict'", TextView.class);
    target.allDaySwitch = Utils.findRequiredViewAsType(source, R.id.allDaySwitch, "field 'allDaySwitch'", SwitchCompat.class);
    // Looked up without a type because the field is a plain View that only has its visibility
    // switched.
    target.meetingSwitchContainer = Utils.findRequiredView(source, R.id.meetingSwitchLayout, "field 'meetingSwitchContainer'");
    target.meetingSwitch = Utils.findRequiredViewAsType(source, R.id.meetingSwitch, "field 'meetingSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    // Reads into a local, then clears this.target before nulling fields, so any later call fails
    // at the null check.
    AddEventAdapter.BasicFieldViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view reference means the holder no longer keeps the unbound row's views
    // reachable.
    target.startDate = null;
    target.endDate = null;
    target.startTime = null;
    target.endTime = null;
    target.startDateLayout = null;
    target.endDateLayout = null;
    target.addMembers = null;
    target.membersLayout = null;
    target.repeatView = null;
    target.remindView = null;
    target.timeConflictWarning = null;
    target.timeNoConflict = null;
    target.detectingTimeConflict = null;
    target.allDaySwitch = null;
    target.meetingSwitchContainer = null;
    target.meetingSwitch = null;
  }
}
