/*
 * Binds a ProjectManagerMenuHolder to a menu with two tappable views: filter, stored on the holder
 * and routed to onFilter, and setting, routed to onSetting without being stored. unbind clears the
 * one holder field and both listeners, and may be called only once.
 */
package com.lanvaza.lanvaza.project.promanager.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerMenuHolder_ViewBinding implements Unbinder {
  private ProjectManagerMenuHolder holder;

  private View filterView;

  private View settingView;

  public ProjectManagerMenuHolder_ViewBinding(final ProjectManagerMenuHolder holder, View source) {
    this.holder = holder;

    View view;
    view = Utils.findRequiredView(source, R.id.filter, "field 'filter' and method 'onFilter'");
    holder.filter = Utils.castView(view, R.id.filter, "field 'filter'", TextView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.onFilter();
      }
    });
    // Only the method is bound here, so the view stays a plain View and is kept solely in
    // settingView for unbind.
    view = Utils.findRequiredView(source, R.id.setting, "method 'onSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.onSetting();
      }
    });
  }

  @Override
  public void unbind() {
    ProjectManagerMenuHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.filter = null;

    filterView.setOnClickListener(null);
    filterView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
