/*
 * Binds the dialog fragment's seven view fields from an inflated layout, and clears them again on
 * unbind. The constructor looks up each id in source and assigns it to the target, and the lookup
 * throws if a view is missing or has the wrong type. unbind nulls the target reference first, so a
 * second unbind call throws instead of clearing twice.
 */
package com.lanvaza.lanvaza.comment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectPicturesShortcutDialogFragment_ViewBinding implements Unbinder {
  private SelectPicturesShortcutDialogFragment target;

  public SelectPicturesShortcutDialogFragment_ViewBinding(SelectPicturesShortcutDialogFragment target, View source) {
    this.target = target;

    target.picturesRecyclerList = Utils.findRequiredViewAsType(source, R.id.image_preview_list, "field 'picturesRecyclerList'", RecyclerView.class);
    target.layoutSelectFromAlbum = Utils.findRequiredViewAsType(source, R.id.layout_album, "field 'layoutSelectFromAlbum'", ViewGroup.class);
    target.txtSelectFromAlbum = Utils.findRequiredViewAsType(source, R.id.txt_album, "field 'txtSelectFromAlbum'", TextView.class);
    target.imgSelectFromAlbum = Utils.findRequiredViewAsType(source, R.id.img_album, "field 'imgSelectFromAlbum'", ImageView.class);
    target.layoutTakePicture = Utils.findRequiredViewAsType(source, R.id.layout_take_photo, "field 'layoutTakePicture'", ViewGroup.class);
    target.txtTakePicture = Utils.findRequiredViewAsType(source, R.id.txt_take_photo, "field 'txtTakePicture'", TextView.class);
    target.imgTakePicture = Utils.findRequiredViewAsType(source, R.id.img_take_photo, "field 'imgTakePicture'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectPicturesShortcutDialogFragment target = this.target;
    // Guards against a repeated unbind; the target is dropped before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picturesRecyclerList = null;
    target.layoutSelectFromAlbum = null;
    target.txtSelectFromAlbum = null;
    target.imgSelectFromAlbum = null;
    target.layoutTakePicture = null;
    target.txtTakePicture = null;
    target.imgTakePicture = null;
  }
}
