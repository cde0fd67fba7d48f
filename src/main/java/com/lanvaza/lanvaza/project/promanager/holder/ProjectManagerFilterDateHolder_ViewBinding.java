/*
 * Binds a ProjectManagerFilterDateHolder to its row. The title, date text, divider view and root
 * frame are stored on the holder, a tap on the root calls resetDate, and the
 * project_manager_date_set string is read once into setDateStr. unbind nulls the four view fields
 * and the root's listener but leaves setDateStr, which holds no view.
 */
package com.lanvaza.lanvaza.project.promanager.holder;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerFilterDateHolder_ViewBinding implements Unbinder {
  private ProjectManagerFilterDateHolder holder;

  private View rootFlView;

  public ProjectManagerFilterDateHolder_ViewBinding(final ProjectManagerFilterDateHolder holder,
      View source) {
    this.holder = holder;

    holder.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    holder.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    // No cast is requested, so lineV is kept as a plain View and any view type with this id is
    // accepted.
    holder.lineV = Utils.findRequiredView(source, R.id.line_v, "field 'lineV'");
    View view;
    view = Utils.findRequiredView(source, R.id.root_fl, "field 'rootFl' and method 'resetDate'");
    holder.rootFl = Utils.castView(view, R.id.root_fl, "field 'rootFl'", FrameLayout.class);
    rootFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.resetDate();
      }
    });

    Resources resources = source.getContext().getResources();

    // The string is read from the row's resources at bind time and stored, so the holder keeps
    // this value rather than re-reading it.
    holder.setDateStr = resources.getString(R.string.project_manager_date_set);
  }

  @Override
  public void unbind() {
    ProjectManagerFilterDateHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.titleTv = null;
    holder.dateTv = null;
    holder.lineV = null;
    holder.rootFl = null;

    rootFlView.setOnClickListener(null);
    rootFlView = null;
  }
}
