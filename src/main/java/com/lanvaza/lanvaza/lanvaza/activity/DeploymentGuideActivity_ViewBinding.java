/*
 * Sets the guide image field of a DeploymentGuideActivity from the view with the
 * deployment_guide_image id, and clears it again on unbind.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class DeploymentGuideActivity_ViewBinding<T extends DeploymentGuideActivity> implements Unbinder {
  protected T target;

  public DeploymentGuideActivity_ViewBinding(T target, View source) {
    this.target = target;
    // Throws when the source has no such view, or it is not an ImageView.
    target.guideImage = Utils.findRequiredViewAsType(source, R.id.deployment_guide_image, "field 'guideImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.guideImage = null;
    this.target = null;
  }
}
