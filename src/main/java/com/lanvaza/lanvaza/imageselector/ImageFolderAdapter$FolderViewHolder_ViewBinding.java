/*
 * Fills a folder row holder's name, count, icon and selection marker from the row view, and nulls
 * them again on unbind; the row layout must contain all four ids.
 */
package com.lanvaza.lanvaza.imageselector;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ImageFolderAdapter$FolderViewHolder_ViewBinding implements Unbinder {
  private ImageFolderAdapter.FolderViewHolder target;

  public ImageFolderAdapter$FolderViewHolder_ViewBinding(ImageFolderAdapter.FolderViewHolder target,
                                                         View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'count'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv'", ImageView.class);
    // The marker is bound as a plain View because the adapter only toggles its visibility.
    target.selected = Utils.findRequiredView(source, R.id.selected, "field 'selected'");
  }

  @Override
  public void unbind() {
    ImageFolderAdapter.FolderViewHolder target = this.target;
    // Clearing target first means any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.count = null;
    target.iv = null;
    target.selected = null;
  }
}
