/*
 * Looks up the toolbar, comment send view, event detail recycler, toolbar shadow and root
 * KeyBoardLayout in a source view and assigns them to an EventDetailActivity. unbind nulls all
 * five fields and the target; no listeners are attached here.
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

public class EventDetailActivity_ViewBinding<T extends EventDetailActivity> implements Unbinder {
  protected T target;

  public EventDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'toolbar\'", Toolbar.class);
    target.commentSendView = Utils.findRequiredViewAsType(source, R.id.comment_send_view, "field \'commentSendView\'", CommentSendView.class);
    target.eventDetailRecycler = Utils.findRequiredViewAsType(source, R.id.event_detail_recycler, "field \'eventDetailRecycler\'", ContextMenuRecyclerView.class);
    // The shadow is fetched untyped, so toolBarShadow is only checked to exist and is kept as a
    // plain View.
    target.toolBarShadow = Utils.findRequiredView(source, R.id.shadow, "field \'toolBarShadow\'");
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", KeyBoardLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.commentSendView = null;
    target.eventDetailRecycler = null;
    target.toolBarShadow = null;
    target.rootLayout = null;

    this.target = null;
  }
}
