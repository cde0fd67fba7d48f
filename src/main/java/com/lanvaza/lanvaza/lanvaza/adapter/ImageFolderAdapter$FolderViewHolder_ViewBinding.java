/*
 * Assigns the name, count, icon and selection-mark views of a folder row holder from the source
 * view, and nulls them on unbind. The three typed lookups throw if the id is missing or the view
 * has another type.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ImageFolderAdapter$FolderViewHolder_ViewBinding<T extends ImageFolderAdapter.FolderViewHolder> implements Unbinder {
  protected T target;

  public ImageFolderAdapter$FolderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'count'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv'", ImageView.class);
    // The selection mark is found by id only, as a plain View, with no type check.
    target.selected = Utils.findRequiredView(source, R.id.selected, "field 'selected'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.count = null;
    target.iv = null;
    target.selected = null;

    this.target = null;
  }
}
