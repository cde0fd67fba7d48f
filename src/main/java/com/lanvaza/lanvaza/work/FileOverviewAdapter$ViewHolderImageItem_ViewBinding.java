/*
 * Fills the thumbnail-row holder's image, selection mark and cover fields from the row view by id,
 * and unbind nulls them. Unlike the file row, the image here is a plain ImageView and there is no
 * name label.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class FileOverviewAdapter$ViewHolderImageItem_ViewBinding implements Unbinder {
  private FileOverviewAdapter.ViewHolderImageItem target;

  public FileOverviewAdapter$ViewHolderImageItem_ViewBinding(FileOverviewAdapter.ViewHolderImageItem target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
    // The cover is looked up as a plain View, so any view type at that id is accepted.
    target.coverView = Utils.findRequiredView(source, R.id.cover, "field 'coverView'");
  }

  @Override
  public void unbind() {
    FileOverviewAdapter.ViewHolderImageItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.selectImg = null;
    target.coverView = null;
  }
}
