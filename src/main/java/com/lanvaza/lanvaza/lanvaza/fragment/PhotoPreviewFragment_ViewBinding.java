/*
 * Binds the fragment's image view from the layout and clears it on unbind. The target is set to
 * null, so the fragment stops holding the view. A second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanvaza.lanvaza.R;

public class PhotoPreviewFragment_ViewBinding<T extends PhotoPreviewFragment> implements Unbinder {
  protected T target;

  public PhotoPreviewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photoView'", SubsamplingScaleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoView = null;

    this.target = null;
  }
}
