/*
 * Wires the post detail screen's toolbar, comment list, comment input, shadow, keyboard-aware root
 * layout, followers view and placeholder stub to views found by id, and nulls them on unbind. Ids
 * come from three different generated R classes, so each field depends on the module whose
 * resource holds that id. The constructor fails if any view is missing or of another class, and
 * unbind works only once.
 */
package com.lanvaza.lanvaza.post;

import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.comment.CommentSendView;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.KeyBoardLayout;
import com.lanvaza.util.R;
import com.lanvaza.lanvaza.widget.FollowersView;

public class PostDetailActivity_ViewBinding implements Unbinder {
  private PostDetailActivity target;

  public PostDetailActivity_ViewBinding(PostDetailActivity target, View source) {
    this.target = target;

    // The toolbar id resolves through the imported com.lanvaza.util.R, while most other ids are
    // fully qualified to com.lanvaza.lanvaza.R.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.postDetailRecycler = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.post_detail_recycler, "field 'postDetailRecycler'", ContextMenuRecyclerView.class);
    target.commentSendView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.comment_send_view, "field 'commentSendView'", CommentSendView.class);
    // The shadow is looked up as a plain View with no type check, so any view class with this id
    // is accepted.
    target.toolBarShadow = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.shadow, "field 'toolBarShadow'");
    target.rootLayout = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.root_layout, "field 'rootLayout'", KeyBoardLayout.class);
    target.followersView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.follower_view, "field 'followersView'", FollowersView.class);
    target.placeholder = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.place_holder, "field 'placeholder'", ViewStub.class);
  }

  @Override
  public void unbind() {
    PostDetailActivity target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.postDetailRecycler = null;
    target.commentSendView = null;
    target.toolBarShadow = null;
    target.rootLayout = null;
    target.followersView = null;
    target.placeholder = null;
  }
}
