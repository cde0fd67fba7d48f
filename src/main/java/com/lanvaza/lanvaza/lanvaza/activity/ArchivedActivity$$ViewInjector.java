/*
 * Binds ArchivedActivity's toolbar and RecyclerView fields to their layout views on inject,
 * failing if either id is missing. reset nulls both, and ArchivedActivity calls it in onDestroy.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class ArchivedActivity$$ViewInjector {
  public static void inject(Finder finder, final ArchivedActivity target, Object source) {
    target.toolbar = (androidx.appcompat.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.recyclerView = (androidx.recyclerview.widget.RecyclerView) finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
  }

  public static void reset(ArchivedActivity target) {
    target.toolbar = null;
    target.recyclerView = null;
  }
}
