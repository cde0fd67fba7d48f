/*
 * Binds WorkCategoryChooseFragment's two row layouts and two check images from an inflated view by
 * id and expected type, and clears them later. Each lookup throws if the view is missing or has
 * another type, so a layout mismatch shows up at bind time.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkCategoryChooseFragment_ViewBinding implements Unbinder {
  private WorkCategoryChooseFragment target;

  public WorkCategoryChooseFragment_ViewBinding(WorkCategoryChooseFragment target, View source) {
    this.target = target;

    target.involvedUndoneTaskLayout = Utils.findRequiredViewAsType(source, R.id.involved_work_layout, "field 'involvedUndoneTaskLayout'", RelativeLayout.class);
    target.createdUndoneTaskLayout = Utils.findRequiredViewAsType(source, R.id.created_work_layout, "field 'createdUndoneTaskLayout'", RelativeLayout.class);
    target.involvedWorkImage = Utils.findRequiredViewAsType(source, R.id.involved_work_image, "field 'involvedWorkImage'", ImageView.class);
    target.createdWorkImage = Utils.findRequiredViewAsType(source, R.id.created_work_image, "field 'createdWorkImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    WorkCategoryChooseFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.involvedUndoneTaskLayout = null;
    target.createdUndoneTaskLayout = null;
    target.involvedWorkImage = null;
    target.createdWorkImage = null;
  }
}
