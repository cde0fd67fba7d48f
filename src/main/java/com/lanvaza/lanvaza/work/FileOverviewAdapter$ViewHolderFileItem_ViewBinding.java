/*
 * Links a file-grid row holder to the views in its row. The constructor looks up the type icon,
 * the selection mark, the name label and the cover by id and stores them in the holder's fields.
 * unbind clears them again.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class FileOverviewAdapter$ViewHolderFileItem_ViewBinding implements Unbinder {
  private FileOverviewAdapter.ViewHolderFileItem target;

  public FileOverviewAdapter$ViewHolderFileItem_ViewBinding(FileOverviewAdapter.ViewHolderFileItem target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the row lacks that id or holds
    // another view type there.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FileTypeView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
    target.coverView = Utils.findRequiredView(source, R.id.cover, "field 'coverView'");
  }

  @Override
  public void unbind() {
    FileOverviewAdapter.ViewHolderFileItem target = this.target;
    // unbind works only once. The first call drops the target reference before clearing the
    // fields, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.selectImg = null;
    target.fileName = null;
    target.coverView = null;
  }
}
