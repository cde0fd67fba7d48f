/*
 * Binds and unbinds the three view fields of WorkImagePreviewFragment. inject looks up each view
 * by id in the source, and the required-view lookup fails if one is missing; reset sets them back
 * to null.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.lanvaza.R;

public class WorkImagePreviewFragment$$ViewInjector {
  public static void inject(Finder finder, final WorkImagePreviewFragment target, Object source) {
    target.subsamplingScaleImageView = (SubsamplingScaleImageView) finder.findRequiredView(source, R.id.image, "field 'subsamplingScaleImageView'");
    target.progressWheel = (ProgressWheel) finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.loadFailedTip = (TextView) finder.findRequiredView(source, R.id.load_failed_tip, "field 'loadFailedTip'");
  }

  /**
   * ButterKnife.reset in the fragment's onDestroyView lands here, so view fields read after
   * teardown are null rather than stale.
   */
  public static void reset(WorkImagePreviewFragment target) {
    target.subsamplingScaleImageView = null;
    target.progressWheel = null;
    target.loadFailedTip = null;
  }
}
