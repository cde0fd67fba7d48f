/*
 * Binds the filter panel's views and strings, and sends taps on the reset and complete labels to
 * resetFilter and completeFilter. Both taps go through ButterKnife's debouncing click listener,
 * which drops rapid repeat clicks. The clicked views are kept in resetView and completeView so
 * that unbind can detach their listeners.
 */
package com.lanvaza.lanvaza.promanager;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerFilterFragment_ViewBinding<T extends ProjectManagerFilterFragment> implements Unbinder {
  protected T target;

  private View resetView;
  private View completeView;

  /**
   * target is final so the anonymous click listeners can call it.
   */
  public ProjectManagerFilterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.filterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_recycler_view, "field 'filterRecyclerView'", RecyclerView.class);
    // The message names both the field and the method, since this one view serves both.
    View resetTv = Utils.findRequiredView(source, R.id.reset_tv, "field 'resetTv' and method 'resetFilter'");
    target.resetTv = Utils.castView(resetTv, R.id.reset_tv, "field 'resetTv'", TextView.class);
    resetView = resetTv;
    resetTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetFilter();
      }
    });
    View completeTv = Utils.findRequiredView(source, R.id.complete_tv, "field 'completeTv' and method 'completeFilter'");
    target.completeTv = Utils.castView(completeTv, R.id.complete_tv, "field 'completeTv'", TextView.class);
    completeView = completeTv;
    completeTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.completeFilter();
      }
    });
    target.contentRl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'contentRl'", RelativeLayout.class);

    // The strings are looked up once here and stay set after unbind.
    Resources res = source.getResources();
    target.sortUpStr = res.getString(R.string.project_manager_filter_up);
    target.sortDownStr = res.getString(R.string.project_manager_filter_down);
    target.startDateStr = res.getString(R.string.project_manager_filter_start_date);
    target.endDateStr = res.getString(R.string.project_manager_filter_end_date);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.filterRecyclerView = null;
    target.resetTv = null;
    target.completeTv = null;
    target.contentRl = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold
    // target.
    resetView.setOnClickListener(null);
    resetView = null;
    completeView.setOnClickListener(null);
    completeView = null;

    this.target = null;
  }
}
