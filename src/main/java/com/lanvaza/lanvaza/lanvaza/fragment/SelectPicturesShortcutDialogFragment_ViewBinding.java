/*
 * Finds the picture strip, the two action rows and their labels and icons by id in the given root
 * view and assigns all seven to the dialog fragment's fields. unbind nulls every one of them and
 * forgets the fragment, after which a second unbind throws.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectPicturesShortcutDialogFragment_ViewBinding<T extends SelectPicturesShortcutDialogFragment> implements Unbinder {
  protected T target;

  public SelectPicturesShortcutDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the layout or the view is of
    // a different class, so the dialog layout must provide all seven ids.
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
    T target = this.target;
    // The target is cleared at the end of unbind, making it single-use; a repeated call fails here
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.picturesRecyclerList = null;
    target.layoutSelectFromAlbum = null;
    target.txtSelectFromAlbum = null;
    target.imgSelectFromAlbum = null;
    target.layoutTakePicture = null;
    target.txtTakePicture = null;
    target.imgTakePicture = null;

    // Dropping the reference lets the fragment be released while this binding object is still
    // held.
    this.target = null;
  }
}
