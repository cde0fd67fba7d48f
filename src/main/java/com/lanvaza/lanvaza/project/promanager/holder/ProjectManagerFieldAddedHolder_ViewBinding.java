/*
 * Attaches a ProjectManagerFieldAddedHolder to its row view with Butterknife. The constructor
 * looks up each required child and stores it on the holder, wires a tap on the remove icon to
 * itemRemove and a long press on the root to itemStartDrag, then loads two colors and a drawable
 * from the row's context. unbind reverses this once, clearing the holder's view fields and both
 * listeners.
 */
package com.lanvaza.lanvaza.project.promanager.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerFieldAddedHolder_ViewBinding implements Unbinder {
  private ProjectManagerFieldAddedHolder holder;

  private View rightIvView;

  private View rootRlView;

  public ProjectManagerFieldAddedHolder_ViewBinding(final ProjectManagerFieldAddedHolder holder,
      View source) {
    this.holder = holder;

    // Throws IllegalStateException naming the field if title_tv is absent or is not a TextView, so
    // a layout mismatch fails at bind time rather than on first use.
    holder.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'itemRemove'");
    holder.rightIv = Utils.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
    rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.itemRemove();
      }
    });
    view = Utils.findRequiredView(source, R.id.root_rl, "field 'rootRl' and method 'itemStartDrag'");
    holder.rootRl = Utils.castView(view, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
    rootRlView = view;
    // The holder's boolean is returned as-is; returning true consumes the long press, so no
    // ordinary click follows it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return holder.itemStartDrag();
      }
    });

    // The colors and the drawable are resolved once per binding, from the row's own context.
    Context context = source.getContext();
    holder.selectedColor = ContextCompat.getColor(context, R.color.tb_color_grey_f5);
    holder.selectColor = ContextCompat.getColor(context, android.R.color.white);
    holder.removeDrawable = ContextCompat.getDrawable(context, R.drawable.icon_custom_remove);
  }

  @Override
  public void unbind() {
    ProjectManagerFieldAddedHolder holder = this.holder;
    // A second unbind fails here, because the first call already cleared this.holder.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.titleTv = null;
    holder.rightIv = null;
    holder.rootRl = null;

    // The listeners are detached because the anonymous classes capture the holder, which the views
    // would otherwise keep reachable.
    rightIvView.setOnClickListener(null);
    rightIvView = null;
    rootRlView.setOnLongClickListener(null);
    rootRlView = null;
  }
}
