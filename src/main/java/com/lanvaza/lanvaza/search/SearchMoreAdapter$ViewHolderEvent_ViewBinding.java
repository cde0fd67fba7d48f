/*
 * Looks up the views of one event search row by id and stores them in the fields of a
 * SearchMoreAdapter.ViewHolderEvent, then drops those references again when unbind is called.
 */
package com.lanvaza.lanvaza.search;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchMoreAdapter$ViewHolderEvent_ViewBinding implements Unbinder {
  private SearchMoreAdapter.ViewHolderEvent target;

  public SearchMoreAdapter$ViewHolderEvent_ViewBinding(SearchMoreAdapter.ViewHolderEvent target,
      View source) {
    this.target = target;

    // Each lookup searches under source for the id and casts the match to the given class; the
    // quoted field name only describes the failure if the view is missing.
    target.eventProjectName = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'eventProjectName'", TextView.class);
    target.eventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'eventTitle'", TextView.class);
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'eventDate'", TextView.class);
    target.eventDuration = Utils.findRequiredViewAsType(source, R.id.event_duration, "field 'eventDuration'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    SearchMoreAdapter.ViewHolderEvent target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventProjectName = null;
    target.eventTitle = null;
    target.eventDate = null;
    target.eventDuration = null;
    target.checkBox = null;
    target.divider = null;
  }
}
