/*
 * Assigns WorkDetailFragment's toolbar, toolbar shadow, comment send view, content list, root
 * layout and followers view from the inflated layout, and nulls them all on unbind. The shadow is
 * bound as a plain View. Every other view is checked against its class, and a missing id or a
 * wrong type fails at bind time, with the field name in the error. A second unbind throws
 * IllegalStateException because the target is already cleared.
 */
package com.lanvaza.lanvaza.fragment.work;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.FollowersView;
import com.lanvaza.lanvaza.widget.comment.CommentSendView;

public class WorkDetailFragment_ViewBinding<T extends WorkDetailFragment> implements Unbinder {
  protected T target;

  public WorkDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The layout's toolbar must be an android.support.v7.widget.Toolbar; a toolbar of another
    // class fails this type check.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCommentSendView = Utils.findRequiredViewAsType(source, R.id.comment_send_view, "field 'mCommentSendView'", CommentSendView.class);
    target.mContentRecycler = Utils.findRequiredViewAsType(source, R.id.content_recycler, "field 'mContentRecycler'", ContextMenuRecyclerView.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    // The root view must be a RelativeLayout, unlike SkitchCommentFragment's root, which is bound
    // as a FrameLayout.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.followersView = Utils.findRequiredViewAsType(source, R.id.follower_view, "field 'followersView'", FollowersView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mCommentSendView = null;
    target.mContentRecycler = null;
    target.toolbarShadow = null;
    target.rootView = null;
    target.followersView = null;

    this.target = null;
  }
}
