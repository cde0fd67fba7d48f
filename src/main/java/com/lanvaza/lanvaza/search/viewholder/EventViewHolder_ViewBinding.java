/*
 * Attaches the view holder's project name, title and date text views, and detaches them on unbind.
 */
package com.lanvaza.lanvaza.search.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class EventViewHolder_ViewBinding implements Unbinder {
  private EventViewHolder target;

  public EventViewHolder_ViewBinding(EventViewHolder target, View source) {
    this.target = target;

    // Each lookup must find a TextView for its id; otherwise binding fails, and the message names
    // the quoted field.
    target.projectNameTextView = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'projectNameTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'titleTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'dateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    EventViewHolder target = this.target;
    // Only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectNameTextView = null;
    target.titleTextView = null;
    target.dateTextView = null;
  }
}
