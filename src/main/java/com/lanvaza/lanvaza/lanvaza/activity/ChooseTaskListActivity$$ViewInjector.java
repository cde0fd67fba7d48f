/*
 * Binds ChooseTaskListActivity's views: inject finds the required toolbar view by id in source and
 * assigns it, failing with the field name when it is absent, and reset clears it.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class ChooseTaskListActivity$$ViewInjector {
  public static void inject(Finder finder, final ChooseTaskListActivity target, Object source) {
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
  }

  public static void reset(ChooseTaskListActivity target) {
    target.toolbar = null;
  }
}
