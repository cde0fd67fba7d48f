/*
 * Binds the filter fragment's views and string resources and wires the reset and complete clicks
 * to resetFilter and completeFilter. The constructor fills the fields and attaches the listeners.
 * unbind nulls the fields and detaches the listeners, and throws if it is called twice.
 */
package com.lanvaza.lanvaza.project.promanager;

import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerFilterFragment_ViewBinding implements Unbinder {
  private ProjectManagerFilterFragment target;
  /**
   * The clickable views are kept so that unbind can remove their listeners after the target fields
   * are nulled.
   */
  private View resetView;
  private View completeView;

  public ProjectManagerFilterFragment_ViewBinding(final ProjectManagerFilterFragment target, View source) {
    this.target = target;
      target.filterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_recycler_view, "field 'filterRecyclerView'", RecyclerView.class);
    // The same view is fetched once and serves both as the resetTv field and as the click source.
    // castView throws if it is not a TextView.
    View view = Utils.findRequiredView(source, R.id.reset_tv, "field 'resetTv' and method 'resetFilter'");
      target.resetTv = Utils.castView(view, R.id.reset_tv, "field 'resetTv'", TextView.class);
    this.resetView = view;
    // DebouncingOnClickListener ignores a second click posted before the first one is handled, so
    // a double tap triggers only a single reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetFilter();
      }
    });

    view = Utils.findRequiredView(source, R.id.complete_tv, "field 'completeTv' and method 'completeFilter'");
      target.completeTv = Utils.castView(view, R.id.complete_tv, "field 'completeTv'", TextView.class);
    this.completeView = view;
    // The same pattern applies to the complete button, which calls completeFilter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.completeFilter();
      }
    });
      target.contentRl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'contentRl'", RelativeLayout.class);
    // The four strings are resolved once here, and unbind leaves them set.
    Resources res = source.getContext().getResources();
    target.sortUpStr = res.getString(R.string.project_manager_filter_up);
    target.sortDownStr = res.getString(R.string.project_manager_filter_down);
    target.startDateStr = res.getString(R.string.project_manager_filter_start_date);
    target.endDateStr = res.getString(R.string.project_manager_filter_end_date);
  }

  @Override
  public void unbind() {
      ProjectManagerFilterFragment target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
        target.filterRecyclerView = null;
        target.resetTv = null;
        target.completeTv = null;
        target.contentRl = null;
      // Removing the listeners drops the anonymous classes' references to the fragment.
      this.resetView.setOnClickListener(null);
      this.resetView = null;
      this.completeView.setOnClickListener(null);
      this.completeView = null;
    }
  }
}
