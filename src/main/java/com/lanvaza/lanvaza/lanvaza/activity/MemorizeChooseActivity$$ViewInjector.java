/*
 * Gives ButterKnife the code to bind MemorizeChooseActivity's toolbar field to the required
 * R.id.toolbar view, and reset nulls that field again.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class MemorizeChooseActivity$$ViewInjector {
  public static void inject(Finder finder, final com.lanvaza.lanvaza.lanvaza.activity.MemorizeChooseActivity target, Object source) {
    target.toolbar = (androidx.appcompat.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
  }

  public static void reset(com.lanvaza.lanvaza.lanvaza.activity.MemorizeChooseActivity target) {
    target.toolbar = null;
  }
}
