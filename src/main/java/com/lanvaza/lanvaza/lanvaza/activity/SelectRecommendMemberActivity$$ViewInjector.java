/*
 * Binds the toolbar, the recommendation ListView and the progress overlay of
 * SelectRecommendMemberActivity by id on inject, and nulls all three on reset. Each lookup is
 * required, so a missing id fails and names the field it was meant for.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class SelectRecommendMemberActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SelectRecommendMemberActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.recommend_listview, "field 'recommendListView'");
    target.recommendListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.progressBarLayout, "field 'progressLayout'");
    target.progressLayout = view;
  }

  public static void reset(SelectRecommendMemberActivity target) {
    target.toolbar = null;
    target.recommendListView = null;
    target.progressLayout = null;
  }
}
