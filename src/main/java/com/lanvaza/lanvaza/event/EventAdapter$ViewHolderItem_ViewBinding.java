/*
 * Looks up the seven views of an event row by id in the row layout and stores them in the row
 * holder's fields. On unbind, it clears the same fields and drops the holder reference, so the
 * views can be released with the row.
 */
package com.lanvaza.lanvaza.event;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.EventTimeTextView;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.util.widget.FlowLayout;

public class EventAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private EventAdapter.ViewHolderItem target;

  public EventAdapter$ViewHolderItem_ViewBinding(EventAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    target.eventday = Utils.findRequiredViewAsType(source, R.id.my_event_day, "field 'eventday'", TextView.class);
    target.eventWeek = Utils.findRequiredViewAsType(source, R.id.my_event_week, "field 'eventWeek'", TextView.class);
    // The time view is fetched as the custom time text view, because the adapter passes it the
    // start, the end and the all-day flag. A view of another type at this id fails the required
    // lookup here.
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.my_event_time, "field 'eventTime'", EventTimeTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.my_event_title, "field 'title'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.my_event_location, "field 'location'", TextView.class);
    target.involverView = Utils.findRequiredViewAsType(source, R.id.my_event_involver, "field 'involverView'", InvolverView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    EventAdapter.ViewHolderItem target = this.target;
    // Unbinding twice throws, since the first call has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventday = null;
    target.eventWeek = null;
    target.eventTime = null;
    target.title = null;
    target.location = null;
    target.involverView = null;
    target.tagLayout = null;
  }
}
