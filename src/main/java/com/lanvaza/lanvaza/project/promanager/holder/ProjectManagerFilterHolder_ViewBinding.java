/*
 * Binds a ProjectManagerFilterHolder to its row, storing the title, icon and root frame, routing a
 * tap on the root to selectList, and loading the blue select icon into selectIcon. unbind clears
 * the three view fields and the root listener, and throws if the bindings were already cleared.
 */
package com.lanvaza.lanvaza.project.promanager.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerFilterHolder_ViewBinding implements Unbinder {
  private ProjectManagerFilterHolder holder;

  private View rootFlView;

  public ProjectManagerFilterHolder_ViewBinding(final ProjectManagerFilterHolder holder,
      View source) {
    this.holder = holder;

    holder.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    holder.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.root_fl, "field 'rootFl' and method 'selectList'");
    holder.rootFl = Utils.castView(view, R.id.root_fl, "field 'rootFl'", FrameLayout.class);
    rootFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.selectList();
      }
    });

    // selectIcon is a drawable loaded from the row's context, not a view, so unbind leaves it set.
    holder.selectIcon = ContextCompat.getDrawable(source.getContext(),
        R.drawable.icon_filter_select_blue);
  }

  @Override
  public void unbind() {
    ProjectManagerFilterHolder holder = this.holder;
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
