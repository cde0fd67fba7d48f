/*
 * Binds the folder list RecyclerView into the fragment's rv field, checking both that it exists
 * and that it is a RecyclerView. unbind nulls the field and the target, so unbinding a second time
 * throws.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ImageFolderFragment_ViewBinding<T extends ImageFolderFragment> implements Unbinder {
  protected T target;

  public ImageFolderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;

    this.target = null;
  }
}
