/*
 * Binds the single TextView used by the agenda's sticky month header holder and nulls it on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AgendaAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private AgendaAdapter.HeadViewHolder target;

  public AgendaAdapter$HeadViewHolder_ViewBinding(AgendaAdapter.HeadViewHolder target, View source) {
    this.target = target;

    // The header layout reuses the my_event_time id that the event row also binds.
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.my_event_time, "field 'eventTime'", TextView.class);
  }

  @Override
  public void unbind() {
    AgendaAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventTime = null;
  }
}
