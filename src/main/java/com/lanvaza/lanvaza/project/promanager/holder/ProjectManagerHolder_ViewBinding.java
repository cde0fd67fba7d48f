/*
 * Binds a ProjectManagerHolder to its project row, storing the icon, title, root layout and field
 * list layout on the holder. unbind clears all four fields and detaches the root listener, and
 * throws if run a second time.
 */
package com.lanvaza.lanvaza.project.promanager.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

/**
 * Wires the project row; tapping root_ll calls openProject().
 */
public class ProjectManagerHolder_ViewBinding implements Unbinder {
  private ProjectManagerHolder holder;

  private View rootLlView;

  public ProjectManagerHolder_ViewBinding(final ProjectManagerHolder holder, View source) {
    this.holder = holder;

    holder.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    holder.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.root_ll, "field 'rootLl' and method 'openProject'");
    holder.rootLl = Utils.castView(view, R.id.root_ll, "field 'rootLl'", LinearLayout.class);
    rootLlView = view;
    // The debouncing listener ignores taps that come before the main thread re-enables clicks, so
    // a quick double tap opens the project only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.openProject();
      }
    });
    // fieldListLl gets no listener, so unbind only has to null it.
    holder.fieldListLl = Utils.findRequiredViewAsType(source, R.id.field_list_ll, "field 'fieldListLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProjectManagerHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.iconIv = null;
    holder.titleTv = null;
    holder.rootLl = null;
    holder.fieldListLl = null;

    rootLlView.setOnClickListener(null);
    rootLlView = null;
  }
}
