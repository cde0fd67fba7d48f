/*
 * Fills the five view fields of a ViewHolderEvent from the row layout when ButterKnife.bind runs
 * in the holder's constructor, and clears them in unbind so the holder no longer holds the views.
 * The project name, title, date and duration are TextViews; the check box is a CheckBox.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchMoreAllAdapter$ViewHolderEvent_ViewBinding<T extends SearchMoreAllAdapter.ViewHolderEvent>
        implements Unbinder {
  protected T target;

  public SearchMoreAllAdapter$ViewHolderEvent_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception quoting the field description when the id is
    // absent or the view has another type.
    target.eventProjectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'eventProjectName'", TextView.class);
    target.eventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'eventTitle'", TextView.class);
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'eventDate'", TextView.class);
    target.eventDuration = Utils.findRequiredViewAsType(source, R.id.event_duration, "field 'eventDuration'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.eventProjectName = null;
    target.eventTitle = null;
    target.eventDate = null;
    target.eventDuration = null;
    target.checkBox = null;

    this.target = null;
  }
}
