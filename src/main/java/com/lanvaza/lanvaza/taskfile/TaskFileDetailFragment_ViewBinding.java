package com.lanvaza.lanvaza.taskfile;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.comment.CommentSendView;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.util.R;
import com.lanvaza.lanvaza.widget.FollowersView;

@SuppressWarnings("unchecked")
public class TaskFileDetailFragment_ViewBinding implements Unbinder {
  private com.lanvaza.lanvaza.taskfile.TaskFileDetailFragment target;

  @UiThread
  public TaskFileDetailFragment_ViewBinding(com.lanvaza.lanvaza.taskfile.TaskFileDetailFragment target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCommentSendView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.comment_send_view, "field 'mCommentSendView'", CommentSendView.class);
    target.mContentRecycler = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.content_recycler, "field 'mContentRecycler'", ContextMenuRecyclerView.class);
    target.toolbarShadow = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.rootView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.followersView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.follower_view, "field 'followersView'", FollowersView.class);
    // The placeholder is bound as a ViewStub and is not inflated here.
    target.placeholder = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.place_holder, "field 'placeholder'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    com.lanvaza.lanvaza.taskfile.TaskFileDetailFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls mirror the constructor's assignments one for one.
    target.mToolbar = null;
    target.mCommentSendView = null;
    target.mContentRecycler = null;
    target.toolbarShadow = null;
    target.rootView = null;
    target.followersView = null;
    target.placeholder = null;
  }
}
