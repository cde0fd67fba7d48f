/*
 * Binds YinXiangDetailActivity's toolbar and its content, title and time TextViews from the source
 * through ButterKnife's Finder. Each lookup fails if its id is absent, and each view found is cast
 * to its field's type.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class YinXiangDetailActivity$$ViewInjector {
  public static void inject(Finder finder, final com.lanvaza.lanvaza.lanvaza.activity.YinXiangDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (androidx.appcompat.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (android.widget.TextView) view;
  }

  /**
   * Clears all four view fields so the activity no longer references its views.
   */
  public static void reset(com.lanvaza.lanvaza.lanvaza.activity.YinXiangDetailActivity target) {
    target.toolbar = null;
    target.content = null;
    target.title = null;
    target.time = null;
  }
}
