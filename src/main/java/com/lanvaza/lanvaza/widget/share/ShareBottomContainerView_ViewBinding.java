/*
 * Binds the container field of ShareBottomContainerView to the R.id.container view, failing with a
 * message if the id is missing or is not a ViewGroup; unbind nulls it, and a second unbind throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.widget.share;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ShareBottomContainerView_ViewBinding<T extends ShareBottomContainerView> implements Unbinder {
  protected T target;

  public ShareBottomContainerView_ViewBinding(T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;

    this.target = null;
  }
}
