/*
 * Assigns ImagePreviewFragment's drawing view, progress wheel and GIF surface from the inflated
 * layout and clears them on unbind. Each lookup requires its id to exist with the stated class,
 * otherwise binding fails and names the field. After unbind the three fields are null, so fragment
 * code that runs later must not touch them. A second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.fragment.work;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.GifSurfaceView;
import com.lanvaza.lanvaza.widget.skitch.SkitchView;

public class ImagePreviewFragment_ViewBinding<T extends ImagePreviewFragment> implements Unbinder {
  protected T target;

  public ImagePreviewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The id R.id.image must be a SkitchView, and R.id.gif_image must be a GifSurfaceView.
    target.skitchView = Utils.findRequiredViewAsType(source, R.id.image, "field 'skitchView'", SkitchView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gif_image, "field 'gifView'", GifSurfaceView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.skitchView = null;
    target.progressWheel = null;
    target.gifView = null;

    this.target = null;
  }
}
