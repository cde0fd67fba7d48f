package com.lanvaza.lanvaza.taskfile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.lanvaza.widget.skitch.SkitchView;
import com.lanvaza.util.R;

public class ImageSkitchFragment_ViewBinding implements Unbinder {
  private ImageSkitchFragment target;

  /**
   * Looks up each required view in source. A missing view or a wrong type throws, so the layout
   * must contain all four ids. The toolbar id comes from com.lanvaza.util.R, the others from
   * the app R.
   */
  public ImageSkitchFragment_ViewBinding(ImageSkitchFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.skitchView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.image, "field 'skitchView'", SkitchView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    target.llDone = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.ll_done, "field 'llDone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ImageSkitchFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to its views.
    target.toolbar = null;
    target.skitchView = null;
    target.progressWheel = null;
    target.llDone = null;
  }
}
