/*
 * Finds the photo view by id in the given root view and stores it in photoView, then sets it back
 * to null on unbind. The lookup throws if the view is absent or of another class, and a second
 * unbind throws because target is cleared first.
 */
package com.lanvaza.lanvaza.imageselector;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanvaza.lanvaza.R;

public class PhotoPreviewFragment_ViewBinding implements Unbinder {
  private PhotoPreviewFragment target;

  public PhotoPreviewFragment_ViewBinding(PhotoPreviewFragment target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photoView'", SubsamplingScaleImageView.class);
  }

  @Override
  public void unbind() {
    PhotoPreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
  }
}
