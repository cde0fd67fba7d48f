/*
 * Binds five views of the task detail layout to a TaskDetailActivity and releases them in unbind.
 * It uses the same ids as the post detail binding (toolbar, comment_send_view, shadow, rootLayout)
 * but stores them in differently named fields.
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

public class TaskDetailActivity_ViewBinding<T extends TaskDetailActivity> implements Unbinder {
  protected T target;

  public TaskDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // task_detail_recycler must be a ContextMenuRecyclerView, or the constructor throws
    // IllegalStateException naming taskDetailRecycler.
    target.taskDetailRecycler = Utils.findRequiredViewAsType(source, R.id.task_detail_recycler, "field 'taskDetailRecycler'", ContextMenuRecyclerView.class);
    target.commentSendView = Utils.findRequiredViewAsType(source, R.id.comment_send_view, "field 'commentSendView'", CommentSendView.class);
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    // The rootLayout id must be a KeyBoardLayout; here it is stored in keyBoardLayout rather than
    // a field named after the id.
    target.keyBoardLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'keyBoardLayout'", KeyBoardLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means this binding was already released, so the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.taskDetailRecycler = null;
    target.commentSendView = null;
    target.shadow = null;
    target.keyBoardLayout = null;

    this.target = null;
  }
}
