/*
 * Binds the day and weekday TextViews of the agenda's empty-day row holder and nulls them on
 * unbind. A missing id or wrong class throws in the constructor, and a second unbind throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AgendaAdapter$EmptyDayItem_ViewBinding implements Unbinder {
  private AgendaAdapter.EmptyDayItem target;

  public AgendaAdapter$EmptyDayItem_ViewBinding(AgendaAdapter.EmptyDayItem target, View source) {
    this.target = target;

    target.eventDay = Utils.findRequiredViewAsType(source, R.id.event_day, "field 'eventDay'", TextView.class);
    target.eventWeek = Utils.findRequiredViewAsType(source, R.id.event_week, "field 'eventWeek'", TextView.class);
  }

  @Override
  public void unbind() {
    AgendaAdapter.EmptyDayItem target = this.target;
    // target becomes null after the first unbind, so this check rejects every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventDay = null;
    target.eventWeek = null;
  }
}
