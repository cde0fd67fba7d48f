/*
 * Finds the fragment's RecyclerView in its root view and stores it in rv, then clears it on
 * unbind. The lookup throws if the id is missing or the view is not a RecyclerView, and a second
 * unbind throws because target is nulled first.
 */
package com.lanvaza.lanvaza.imageselector;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.thoughts.R;

public class ImageFolderFragment_ViewBinding implements Unbinder {
  private ImageFolderFragment target;

  public ImageFolderFragment_ViewBinding(ImageFolderFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ImageFolderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
