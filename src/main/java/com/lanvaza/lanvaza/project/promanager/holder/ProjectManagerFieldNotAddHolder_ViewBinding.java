/*
 * Binds a ProjectManagerFieldNotAddHolder to its row. The title and add icon are looked up and
 * stored, a tap on the add icon calls itemAdd, the root frame is stored without a listener, and
 * the add drawable is loaded from the row's context. unbind clears the three view fields and the
 * icon's listener, and may run only once.
 */
package com.lanvaza.lanvaza.project.promanager.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerFieldNotAddHolder_ViewBinding implements Unbinder {
  private ProjectManagerFieldNotAddHolder holder;

  private View rightIvView;

  public ProjectManagerFieldNotAddHolder_ViewBinding(
      final ProjectManagerFieldNotAddHolder holder, View source) {
    this.holder = holder;

    holder.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'itemAdd'");
    holder.rightIv = Utils.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
    rightIvView = view;
    // DebouncingOnClickListener drops taps that arrive before the main thread re-enables clicks,
    // so a fast double tap calls itemAdd only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.itemAdd();
      }
    });
    holder.rootFl = Utils.findRequiredViewAsType(source, R.id.root_fl, "field 'rootFl'", FrameLayout.class);

    Context context = source.getContext();
    holder.addDrawable = ContextCompat.getDrawable(context, R.drawable.icon_custom_add);
  }

  @Override
  public void unbind() {
    ProjectManagerFieldNotAddHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.titleTv = null;
    holder.rightIv = null;
    holder.rootFl = null;

    // rootFl never got a listener, so only the icon has one to detach.
    rightIvView.setOnClickListener(null);
    rightIvView = null;
  }
}
