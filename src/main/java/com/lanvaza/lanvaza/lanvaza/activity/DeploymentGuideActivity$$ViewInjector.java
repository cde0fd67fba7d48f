package com.lanvaza.lanvaza.lanvaza.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class DeploymentGuideActivity$$ViewInjector {
  /**
   * Binds the guide image. A layout without R.id.deployment_guide_image makes this throw rather
   * than leave the field null.
   */
  public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.activity.DeploymentGuideActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.deployment_guide_image, "field 'guideImage'");
    target.guideImage = (ImageView) view;
  }

  /**
   * Clears the only bound view.
   */
  public static void reset(com.lanvaza.lanvaza.lanvaza.activity.DeploymentGuideActivity target) {
    target.guideImage = null;
  }
}
