/*
 * Binds a ProjectManagerFilterSortHolder to its row, storing the title, icon and root frame and
 * sending a tap on the root frame to clickItem. unbind nulls the three fields and removes that
 * listener; a second call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.project.promanager.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerFilterSortHolder_ViewBinding implements Unbinder {
  private ProjectManagerFilterSortHolder holder;

  private View rootFlView;

  public ProjectManagerFilterSortHolder_ViewBinding(final ProjectManagerFilterSortHolder holder,
      View source) {
    this.holder = holder;

    holder.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    holder.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    View view;
    // The description names both the field and the method, so an error for a missing root_fl
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.root_fl, "field 'rootFl' and method 'clickItem'");
    holder.rootFl = Utils.castView(view, R.id.root_fl, "field 'rootFl'", FrameLayout.class);
    rootFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.clickItem();
      }
    });
  }

  @Override
  public void unbind() {
    ProjectManagerFilterSortHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.titleTv = null;
    holder.iconIv = null;
    holder.rootFl = null;

    rootFlView.setOnClickListener(null);
    rootFlView = null;
  }
}
