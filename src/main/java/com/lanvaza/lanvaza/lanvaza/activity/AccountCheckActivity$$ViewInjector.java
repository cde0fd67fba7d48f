/*
 * Binds and releases the toolbar of AccountCheckActivity: inject looks up the required toolbar id
 * in the given source and casts it into the target's field, and reset clears that field again.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class AccountCheckActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.activity.AccountCheckActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(com.lanvaza.lanvaza.lanvaza.activity.AccountCheckActivity target) {
    target.toolbar = null;
  }
}
