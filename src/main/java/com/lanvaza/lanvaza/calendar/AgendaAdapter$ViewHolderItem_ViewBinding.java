/*
 * Binds the seven views of an agenda event row into ViewHolderItem and nulls them on unbind. Three
 * lookups are checked against project widget classes rather than plain TextViews: the time view
 * against EventTimeTextView, the participant view against InvolverView, and the tag container
 * against FlowLayout. A layout whose view under one of those ids has another class makes the
 * constructor throw. A second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.EventTimeTextView;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.util.widget.FlowLayout;

public class AgendaAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private AgendaAdapter.ViewHolderItem target;

  public AgendaAdapter$ViewHolderItem_ViewBinding(AgendaAdapter.ViewHolderItem target, View source) {
    this.target = target;

    target.eventday = Utils.findRequiredViewAsType(source, R.id.my_event_day, "field 'eventday'", TextView.class);
    target.eventWeek = Utils.findRequiredViewAsType(source, R.id.my_event_week, "field 'eventWeek'", TextView.class);
    // The type check matters because the adapter calls setAgendaDate on this field, which only
    // EventTimeTextView provides.
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.my_event_time, "field 'eventTime'", EventTimeTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.my_event_title, "field 'title'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.my_event_location, "field 'location'", TextView.class);
    target.involverView = Utils.findRequiredViewAsType(source, R.id.my_event_involver, "field 'involverView'", InvolverView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    AgendaAdapter.ViewHolderItem target = this.target;
    // Rejects repeated calls, since the first unbind nulls target.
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
