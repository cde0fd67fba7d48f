/*
 * Fills the ReadModeView fields from a view tree and clears them again on unbind. Each lookup goes
 * through Utils.findRequiredView, so a missing id fails at bind time with a message naming the
 * field, and the tv_current_mode lookup also requires a TextView. unbind nulls every field and
 * then the stored target, so calling it a second time throws IllegalStateException.
 */
package com.lanvaza.lanvaza.widget.share;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ReadModeView_ViewBinding<T extends ReadModeView> implements Unbinder {
  protected T target;

  /**
   * The target's fields are filled from source, which need not be the target view itself.
   */
  public ReadModeView_ViewBinding(T target, View source) {
    this.target = target;

    target.trigger = Utils.findRequiredView(source, R.id.trigger_layout, "field 'trigger'");
    target.collapseLayout = Utils.findRequiredView(source, R.id.collapse_layout, "field 'collapseLayout'");
    target.tv_current_mode = Utils.findRequiredViewAsType(source, R.id.tv_current_mode, "field 'tv_current_mode'", TextView.class);
    target.no_comment = Utils.findRequiredView(source, R.id.layout_no_comment, "field 'no_comment'");
    target.isolate_comment = Utils.findRequiredView(source, R.id.layout_isolate_comment, "field 'isolate_comment'");
    target.public_comment = Utils.findRequiredView(source, R.id.layout_public_comment, "field 'public_comment'");
    target.check_no_comment = Utils.findRequiredView(source, R.id.iv_check1, "field 'check_no_comment'");
    target.check_isolate_comment = Utils.findRequiredView(source, R.id.iv_check2, "field 'check_isolate_comment'");
    target.check_public_comment = Utils.findRequiredView(source, R.id.iv_check3, "field 'check_public_comment'");
    target.progress_no_comment = Utils.findRequiredView(source, R.id.progress1, "field 'progress_no_comment'");
    target.progress_isolate_comment = Utils.findRequiredView(source, R.id.progress2, "field 'progress_isolate_comment'");
    target.progress_public_comment = Utils.findRequiredView(source, R.id.progress3, "field 'progress_public_comment'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.trigger = null;
    target.collapseLayout = null;
    target.tv_current_mode = null;
    target.no_comment = null;
    target.isolate_comment = null;
    target.public_comment = null;
    target.check_no_comment = null;
    target.check_isolate_comment = null;
    target.check_public_comment = null;
    target.progress_no_comment = null;
    target.progress_isolate_comment = null;
    target.progress_public_comment = null;

    // Dropping the target reference marks this binding as released.
    this.target = null;
  }
}
