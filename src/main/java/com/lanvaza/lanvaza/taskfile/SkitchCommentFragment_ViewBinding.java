/*
 * Connects SkitchCommentFragment's @BindView fields to views in its inflated layout and
 * disconnects them again. The constructor finds each id in the source view with Butter Knife's
 * required lookups, casting where a type is given, and unbind sets the same fields to null so the
 * fragment keeps no views. Each binding serves one bind and unbind cycle: target is cleared on
 * unbind, so a second call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.taskfile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.comment.CommentSendView;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;

public class SkitchCommentFragment_ViewBinding implements Unbinder {
  private SkitchCommentFragment target;

  @UiThread
  public SkitchCommentFragment_ViewBinding(SkitchCommentFragment target, View source) {
    this.target = target;

    // The quoted field names are used in the error message when a required view is missing from
    // the layout.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.mSkitchCommentSendView = Utils.findRequiredViewAsType(source, R.id.comment_send_view, "field 'mSkitchCommentSendView'", CommentSendView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_recycler, "field 'mRecyclerView'", ContextMenuRecyclerView.class);
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    target.viewTouchOutside = Utils.findRequiredView(source, R.id.view_touch_outside, "field 'viewTouchOutside'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SkitchCommentFragment target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so a field added there must be nulled
    // here too.
    target.titleLayout = null;
    target.viewLine = null;
    target.mClose = null;
    target.ivDelete = null;
    target.mSkitchCommentSendView = null;
    target.mRecyclerView = null;
    target.bottomSheet = null;
    target.title = null;
    target.rootView = null;
    target.viewTouchOutside = null;
  }
}
