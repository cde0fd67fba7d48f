/*
 * Looks up each bound view of TaskFilePreviewFragment by id in the inflated layout and assigns it
 * to the matching field; unbind later clears all of them.
 */
package com.lanvaza.lanvaza.taskfile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.PhotoViewPager;

public class TaskFilePreviewFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null marks bindings already cleared.
   */
  private TaskFilePreviewFragment target;

  public TaskFilePreviewFragment_ViewBinding(TaskFilePreviewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the view is missing from
    // the layout or has the wrong type.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.work_content_wrapper, "field 'mPager'", PhotoViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.lanvaza.util.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", FrameLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.llGoTo = Utils.findRequiredViewAsType(source, R.id.ll_go_to, "field 'llGoTo'", LinearLayout.class);
    target.llSkitch = Utils.findRequiredViewAsType(source, R.id.ll_skitch, "field 'llSkitch'", LinearLayout.class);
    target.tvSkitch = Utils.findRequiredViewAsType(source, R.id.tv_skitch, "field 'tvSkitch'", TextView.class);
    target.llSkitchVisible = Utils.findRequiredViewAsType(source, R.id.ll_skitch_visible, "field 'llSkitchVisible'", LinearLayout.class);
    target.tvSkitchVisible = Utils.findRequiredViewAsType(source, R.id.tv_skitch_visible, "field 'tvSkitchVisible'", TextView.class);
    target.ivSkitchVisible = Utils.findRequiredViewAsType(source, R.id.iv_skitch_visible, "field 'ivSkitchVisible'", ImageView.class);
  }

  @Override
  public void unbind() {
    TaskFilePreviewFragment target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that reaches these fields sees null; toggleHeadAndBottom returns
    // early when headLayout is null.
    target.mPager = null;
    target.toolbar = null;
    target.headLayout = null;
    target.bottomLayout = null;
    target.llComment = null;
    target.llGoTo = null;
    target.llSkitch = null;
    target.tvSkitch = null;
    target.llSkitchVisible = null;
    target.tvSkitchVisible = null;
    target.ivSkitchVisible = null;
  }
}
