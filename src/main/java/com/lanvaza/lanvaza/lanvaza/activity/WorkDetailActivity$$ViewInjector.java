/*
 * Binds WorkDetailActivity's ViewPager (work_content_pager) and toolbar from the source through
 * ButterKnife's Finder, failing on a missing id. reset nulls both fields so the activity drops its
 * view references.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class WorkDetailActivity$$ViewInjector {
  public static void inject(Finder finder, final com.lanvaza.lanvaza.lanvaza.activity.WorkDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.work_content_pager, "field 'viewPager'");
    target.viewPager = (androidx.viewpager.widget.ViewPager) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (androidx.appcompat.widget.Toolbar) view;
  }

  public static void reset(com.lanvaza.lanvaza.lanvaza.activity.WorkDetailActivity target) {
    target.viewPager = null;
    target.toolbar = null;
  }
}
