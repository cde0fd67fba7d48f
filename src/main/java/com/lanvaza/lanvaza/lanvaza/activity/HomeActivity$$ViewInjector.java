/*
 * Binds HomeActivity's container, toolbar and bottom bar from the given source by id, casting each
 * view to its field type; reset clears the same three fields.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.lanvaza.lanvaza.R;

public class HomeActivity$$ViewInjector {
  public static void inject(Finder finder, final com.lanvaza.lanvaza.lanvaza.activity.HomeActivity target, Object source) {
    View view;
    // findRequiredView fails when an id is absent, and the string names the field in that error.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = (AHBottomNavigation) view;
  }

  public static void reset(com.lanvaza.lanvaza.lanvaza.activity.HomeActivity target) {
    target.container = null;
    target.toolbar = null;
    target.tabLayout = null;
  }
}
