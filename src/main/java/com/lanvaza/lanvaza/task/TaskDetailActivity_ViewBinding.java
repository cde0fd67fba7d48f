/*
 * Looks up TaskDetailActivity's toolbar, detail list, comment box, shadow, followers view,
 * keyboard layout and placeholder stub in the given view and stores them on the activity. unbind
 * nulls all seven and works only once; a second call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.task;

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

public class TaskDetailActivity_ViewBinding implements Unbinder {
  private TaskDetailActivity target;

  public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
    this.target = target;

    // The toolbar id comes from the imported R of com.lanvaza.util, while the other ids name their
    // R class in full. All lookups search the same source hierarchy.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.taskDetailRecycler = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.task_detail_recycler, "field 'taskDetailRecycler'", ContextMenuRecyclerView.class);
    target.commentSendView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.comment_send_view, "field 'commentSendView'", CommentSendView.class);
    // The shadow is taken as a plain View with no class check.
    target.shadow = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.shadow, "field 'shadow'");
    target.followersView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.follower_view, "field 'followersView'", FollowersView.class);
    target.keyBoardLayout = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.key_board_layout, "field 'keyBoardLayout'", KeyBoardLayout.class);
    // The field holds the ViewStub itself, which a stub's inflate replaces in the hierarchy; it is
    // still nulled on unbind.
    target.placeholder = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.place_holder, "field 'placeholder'", ViewStub.class);
  }

  @Override
  public void unbind() {
    TaskDetailActivity target = this.target;
    // Target is cleared before the fields, so a second unbind fails here instead of nulling them
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.taskDetailRecycler = null;
    target.commentSendView = null;
    target.shadow = null;
    target.followersView = null;
    target.keyBoardLayout = null;
    target.placeholder = null;
  }
}
