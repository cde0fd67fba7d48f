/*
 * Binds the six views that ProjectDetailFragment marks with @InjectView. inject looks each one up
 * by resource id in source through the ButterKnife Finder and stores it in the matching field.
 * reset sets the same fields back to null. The fragment calls inject after inflating its layout
 * and reset in onDestroyView, so these fields are only usable between those two calls.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.lanvaza.lanvaza.R;

public class ProjectDetailFragment$$ViewInjector {
  /**
   * Each lookup passes a field description that findRequiredView can use when an id is missing.
   * The list and refresh-layout casts assume those ids resolve to those widget types.
   */
  public static void inject(Finder finder, final com.lanvaza.lanvaza.lanvaza.fragment.ProjectDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'projectHomeListView'");
    target.projectHomeListView = (ObservableListView) view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.gradient_header, "field 'gradientHeader'");
    target.gradientHeader = view;
    view = finder.findRequiredView(source, R.id.solid_header, "field 'solidHeader'");
    target.solidHeader = view;
    view = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.shadow = view;
    view = finder.findRequiredView(source, R.id.view_background, "field 'vBackground'");
    target.vBackground = view;
  }

  public static void reset(com.lanvaza.lanvaza.lanvaza.fragment.ProjectDetailFragment target) {
    target.projectHomeListView = null;
    target.refreshLayout = null;
    target.gradientHeader = null;
    target.solidHeader = null;
    target.shadow = null;
    target.vBackground = null;
  }
}
