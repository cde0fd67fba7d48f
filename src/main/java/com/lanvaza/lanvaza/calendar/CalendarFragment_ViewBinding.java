/*
 * Fills a CalendarFragment's view fields from a source view in the constructor, and implements
 * Unbinder so unbind can clear them again, once per binding.
 */
package com.lanvaza.lanvaza.calendar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class CalendarFragment_ViewBinding implements Unbinder {
  private CalendarFragment target;

  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing from source or, here,
    // the view is not an AttentionBarLayout.
    target.attentionLayout = Utils.findRequiredViewAsType(source, R.id.attentionLayout, "field 'attentionLayout'", AttentionBarLayout.class);
    target.createButton = Utils.findRequiredView(source, R.id.create, "field 'createButton'");
  }

  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    // Since target is nulled below, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attentionLayout = null;
    target.createButton = null;
  }
}
