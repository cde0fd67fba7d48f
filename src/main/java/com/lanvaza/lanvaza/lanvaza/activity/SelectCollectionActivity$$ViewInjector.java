/*
 * Binds SelectCollectionActivity's toolbar and collection list into its fields through the
 * ButterKnife Finder, throwing if either id is missing; reset nulls both fields again.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class SelectCollectionActivity$$ViewInjector {
  /**
   * The collections id must name a ListView for the cast to succeed.
   */
  public static void inject(Finder finder, final SelectCollectionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.collections, "field 'lvCollections'");
    target.lvCollections = (ListView) view;
  }

  public static void reset(SelectCollectionActivity target) {
    target.toolbar = null;
    target.lvCollections = null;
  }
}
