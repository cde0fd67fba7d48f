/*
 * Binds the detail fragment's views in one pass. The constructor resolves seven views from the
 * inflated layout and assigns them to the fragment's fields. unbind drops target first, then nulls
 * each field, so a repeated call throws. Ids come from three resource classes, so the layout must
 * carry ids from each module.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.comment.CommentSendView;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.util.R;
import com.lanvaza.lanvaza.widget.FollowersView;

public class WorkDetailFragment_ViewBinding implements Unbinder {
  private WorkDetailFragment target;

  public WorkDetailFragment_ViewBinding(WorkDetailFragment target, View source) {
    this.target = target;

    // The toolbar id resolves through the imported com.lanvaza.util.R, while the other ids are
    // fully qualified to another module's R.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCommentSendView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.comment_send_view, "field 'mCommentSendView'", CommentSendView.class);
    target.mContentRecycler = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.content_recycler, "field 'mContentRecycler'", ContextMenuRecyclerView.class);
    // Bound as a plain View with no cast, so any view type satisfies toolbarShadow.
    target.toolbarShadow = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.rootView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.followersView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.follower_view, "field 'followersView'", FollowersView.class);
    target.placeholder = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.place_holder, "field 'placeholder'", ViewStub.class);
  }

  @Override
  public void unbind() {
    WorkDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCommentSendView = null;
    target.mContentRecycler = null;
    target.toolbarShadow = null;
    target.rootView = null;
    target.followersView = null;
    target.placeholder = null;
  }
}
