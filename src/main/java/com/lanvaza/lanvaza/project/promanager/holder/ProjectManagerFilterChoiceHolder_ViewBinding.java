/*
 * Binds a ProjectManagerFilterChoiceHolder to its row, storing the title, icon and root frame on
 * the holder and routing a tap anywhere on the root frame to clickItem. unbind nulls those fields
 * and removes the click listener; calling it twice throws.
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

public class ProjectManagerFilterChoiceHolder_ViewBinding implements Unbinder {
  private ProjectManagerFilterChoiceHolder holder;

  private View rootFlView;

  public ProjectManagerFilterChoiceHolder_ViewBinding(
      final ProjectManagerFilterChoiceHolder holder, View source) {
    this.holder = holder;

    holder.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    holder.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    View view;
    // The same view object is both the holder's field and the click target, so it is also kept in
    // rootFlView for unbind to detach.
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
    ProjectManagerFilterChoiceHolder holder = this.holder;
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
