/*
 * Attaches the four views of one history row to a HistoryAdapter.ItemViewHolder and detaches them
 * again. The constructor fills the holder's icon, project, time and title fields from source, and
 * unbind nulls them along with the stored target.
 */
package com.lanvaza.lanvaza.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class HistoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.ItemViewHolder target;

  public HistoryAdapter$ItemViewHolder_ViewBinding(HistoryAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if source lacks the id or the view has another
    // type.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, com.lanvaza.thoughts.R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryAdapter.ItemViewHolder target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_project = null;
    target.tv_time = null;
    target.tv_title = null;
  }
}
