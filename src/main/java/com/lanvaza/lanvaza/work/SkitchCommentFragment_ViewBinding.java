/*
 * Fills the ten @BindView fields of SkitchCommentFragment from an inflated view and clears them
 * again in unbind. The constructor does the lookups once, and unbind nulls every field and then
 * refuses a second call.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.comment.CommentSendView;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;

public class SkitchCommentFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between binding and unbind; null means the bindings have been cleared.
   */
  private SkitchCommentFragment target;

  public SkitchCommentFragment_ViewBinding(SkitchCommentFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or has the wrong type, using the quoted
    // field name in the message.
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
  public void unbind() {
    SkitchCommentFragment target = this.target;
    // A second unbind fails instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, and then every bound field is set to null.
    this.target = null;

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
