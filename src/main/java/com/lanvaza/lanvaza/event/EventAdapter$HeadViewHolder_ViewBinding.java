/*
 * Binds the one date view of a sticky header holder to its field by id, and clears it again on
 * unbind.
 */
package com.lanvaza.lanvaza.event;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class EventAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private EventAdapter.HeadViewHolder target;

  public EventAdapter$HeadViewHolder_ViewBinding(EventAdapter.HeadViewHolder target, View source) {
    this.target = target;

    target.eventTime = Utils.findRequiredViewAsType(source, R.id.my_event_time, "field 'eventTime'", TextView.class);
  }

  @Override
  public void unbind() {
    EventAdapter.HeadViewHolder target = this.target;
    // A second unbind call throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventTime = null;
  }
}
