/*
 * Fills the four view fields of a history row holder from the source view by id, and sets them
 * back to null on unbind. Every lookup needs the id to exist with the stated view type, or
 * construction throws, so any layout bound with it must hold all four views.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class HistoryAdapter$ItemViewHolder_ViewBinding<T extends HistoryAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public HistoryAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_icon = null;
    target.tv_project = null;
    target.tv_time = null;
    target.tv_title = null;

    this.target = null;
  }
}
