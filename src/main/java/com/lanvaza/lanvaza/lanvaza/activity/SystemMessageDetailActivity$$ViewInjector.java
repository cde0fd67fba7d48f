/*
 * Binds the five views of SystemMessageDetailActivity by id into its fields and clears them again.
 * Each lookup goes through findRequiredView, so a layout lacking any of these ids fails at bind
 * time, and each cast must match the widget type in the layout.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class SystemMessageDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.activity.SystemMessageDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    // The id R.id.ic feeds the field named icon; the description string only names that field in
    // the error raised for a missing view.
    view = finder.findRequiredView(source, R.id.ic, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.link, "field 'link'");
    target.link = (TextView) view;
  }

  /**
   * Nulls all five fields that inject set, in the same order.
   */
  public static void reset(com.lanvaza.lanvaza.lanvaza.activity.SystemMessageDetailActivity target) {
    target.toolbar = null;
    target.icon = null;
    target.title = null;
    target.subtitle = null;
    target.link = null;
  }
}
