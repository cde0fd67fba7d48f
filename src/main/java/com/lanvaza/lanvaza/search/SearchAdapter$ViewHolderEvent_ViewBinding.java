/*
 * Looks up a search event row's project name, title, date and duration text views and its divider,
 * and stores them on the holder. Unbind nulls them so the holder no longer refers to the row's
 * views.
 */
package com.lanvaza.lanvaza.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchAdapter$ViewHolderEvent_ViewBinding<T extends SearchAdapter.ViewHolderEvent> implements Unbinder {
  protected T target;

  /**
   * The post and entry bindings also read the id project_name. Each inflated layout supplies its
   * own view under that id, so the three do not clash.
   */
  public SearchAdapter$ViewHolderEvent_ViewBinding(T target, View source) {
    this.target = target;

    target.eventProjectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'eventProjectName'", TextView.class);
    target.eventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'eventTitle'", TextView.class);
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'eventDate'", TextView.class);
    target.eventDuration = Utils.findRequiredViewAsType(source, R.id.event_duration, "field 'eventDuration'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.eventProjectName = null;
    target.eventTitle = null;
    target.eventDate = null;
    target.eventDuration = null;
    target.divider = null;

    this.target = null;
  }
}
