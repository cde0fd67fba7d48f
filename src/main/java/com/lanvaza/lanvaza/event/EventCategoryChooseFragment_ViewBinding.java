/*
 * Finds the four picker views by id as plain Views, since the fragment only toggles their
 * visibility and click listeners. Unbind nulls them again.
 */
package com.lanvaza.lanvaza.event;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class EventCategoryChooseFragment_ViewBinding implements Unbinder {
  private EventCategoryChooseFragment target;

  public EventCategoryChooseFragment_ViewBinding(EventCategoryChooseFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout, and the error message names the
    // field.
    target.futureEventLayout = Utils.findRequiredView(source, R.id.future_event_layout, "field 'futureEventLayout'");
    target.futureEventCheck = Utils.findRequiredView(source, R.id.future_event_check, "field 'futureEventCheck'");
    target.pastEventLayout = Utils.findRequiredView(source, R.id.past_event_layout, "field 'pastEventLayout'");
    target.pastEventCheck = Utils.findRequiredView(source, R.id.past_event_check, "field 'pastEventCheck'");
  }

  @Override
  public void unbind() {
    EventCategoryChooseFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.futureEventLayout = null;
    target.futureEventCheck = null;
    target.pastEventLayout = null;
    target.pastEventCheck = null;
  }
}
