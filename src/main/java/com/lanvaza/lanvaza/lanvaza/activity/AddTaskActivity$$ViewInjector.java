/*
 * Binds AddTaskActivity's toolbar field to the R.id.toolbar view on inject, failing if that id is
 * absent, and clears it on reset.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class AddTaskActivity$$ViewInjector {
  public static void inject(Finder finder, final AddTaskActivity target, Object source) {
    target.toolbar = (androidx.appcompat.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
  }

  public static void reset(AddTaskActivity target) {
    target.toolbar = null;
  }
}
