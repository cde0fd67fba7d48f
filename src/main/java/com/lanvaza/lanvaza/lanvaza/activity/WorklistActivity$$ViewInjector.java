/*
 * Binds WorklistActivity's toolbar field from the source through ButterKnife's Finder, failing
 * when the id is missing; reset nulls the field again.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class WorklistActivity$$ViewInjector {
  public static void inject(Finder finder, final com.lanvaza.lanvaza.lanvaza.activity.WorklistActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (androidx.appcompat.widget.Toolbar) view;
  }

  public static void reset(com.lanvaza.lanvaza.lanvaza.activity.WorklistActivity target) {
    target.toolbar = null;
  }
}
