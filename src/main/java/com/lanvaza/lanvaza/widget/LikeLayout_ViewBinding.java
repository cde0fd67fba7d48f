/*
 * Connects a LikeLayout's like button and member text views to its root view and releases them on
 * unbind, and unbinding twice throws.
 */
package com.lanvaza.lanvaza.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LikeLayout_ViewBinding implements Unbinder {
  private LikeLayout target;

  public LikeLayout_ViewBinding(LikeLayout target, View source) {
    this.target = target;

    target.likeBtn = Utils.findRequiredViewAsType(source, R.id.like_btn, "field 'likeBtn'", TextView.class);
    target.likeMembers = Utils.findRequiredViewAsType(source, R.id.like_members, "field 'likeMembers'", TextView.class);
  }

  @Override
  public void unbind() {
    LikeLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind reach the exception above.
    this.target = null;

    target.likeBtn = null;
    target.likeMembers = null;
  }
}
