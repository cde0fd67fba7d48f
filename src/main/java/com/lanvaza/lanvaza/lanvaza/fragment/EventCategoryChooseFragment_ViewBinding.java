/*
 * Looks up each required view of the event category chooser in the inflated layout and assigns it
 * to the fragment's matching field. unbind sets all five fields and the target back to null.
 * Unbinding may happen only once.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class EventCategoryChooseFragment_ViewBinding<T extends EventCategoryChooseFragment> implements Unbinder {
  protected T target;

  public EventCategoryChooseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // If the layout lacks this id, findRequiredView fails at bind time with an error that names
    // the field.
    target.futureEventLayout = Utils.findRequiredView(source, R.id.future_event_layout, "field 'futureEventLayout'");
    target.futureEventCheck = Utils.findRequiredView(source, R.id.future_event_check, "field 'futureEventCheck'");
    target.pastEventLayout = Utils.findRequiredView(source, R.id.past_event_layout, "field 'pastEventLayout'");
    target.pastEventCheck = Utils.findRequiredView(source, R.id.past_event_check, "field 'pastEventCheck'");
    target.blankView = Utils.findRequiredView(source, R.id.blank_view, "field 'blankView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.futureEventLayout = null;
    target.futureEventCheck = null;
    target.pastEventLayout = null;
    target.pastEventCheck = null;
    target.blankView = null;

    this.target = null;
  }
}
