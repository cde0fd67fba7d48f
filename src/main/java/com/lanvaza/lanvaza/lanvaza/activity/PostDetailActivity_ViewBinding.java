/*
 * Attaches five views of the post detail layout to a PostDetailActivity and detaches them in
 * unbind. It keeps the same order as the other bindings: construct once, then unbind at most once.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.KeyBoardLayout;
import com.lanvaza.lanvaza.widget.comment.CommentSendView;

public class PostDetailActivity_ViewBinding<T extends PostDetailActivity> implements Unbinder {
  protected T target;

  public PostDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // This Toolbar is the support-library class, so the activity's toolbar field must be declared
    // with that type for the assignment to compile.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.postDetailRecycler = Utils.findRequiredViewAsType(source, R.id.post_detail_recycler, "field 'postDetailRecycler'", ContextMenuRecyclerView.class);
    target.commentSendView = Utils.findRequiredViewAsType(source, R.id.comment_send_view, "field 'commentSendView'", CommentSendView.class);
    // The shadow id is held as a plain View, while rootLayout must be a KeyBoardLayout and
    // post_detail_recycler a ContextMenuRecyclerView, or the constructor throws.
    target.toolBarShadow = Utils.findRequiredView(source, R.id.shadow, "field 'toolBarShadow'");
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", KeyBoardLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the last step nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.postDetailRecycler = null;
    target.commentSendView = null;
    target.toolBarShadow = null;
    target.rootLayout = null;

    this.target = null;
  }
}
