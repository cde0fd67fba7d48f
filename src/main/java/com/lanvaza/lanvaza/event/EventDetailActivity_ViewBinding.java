/*
 * Attaches the event detail screen's toolbar, comment input, detail list, shadow, keyboard-aware
 * root, follower strip and placeholder stub to the activity's fields by id. Unbind clears all of
 * them again.
 */
package com.lanvaza.lanvaza.event;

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

public class EventDetailActivity_ViewBinding implements Unbinder {
  private EventDetailActivity target;

  public EventDetailActivity_ViewBinding(EventDetailActivity target, View source) {
    // Every lookup is required, so any id missing from the layout throws with the field's name.
    this.target = target;

    // R is imported from com.lanvaza.util here, so the toolbar id comes from that package. The
    // other ids name their R class in full.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.commentSendView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.comment_send_view, "field 'commentSendView'", CommentSendView.class);
    target.eventDetailRecycler = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.event_detail_recycler, "field 'eventDetailRecycler'", ContextMenuRecyclerView.class);
    // The shadow is kept as a plain View, while the other fields are cast to their specific types.
    target.toolBarShadow = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.shadow, "field 'toolBarShadow'");
    target.rootLayout = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.keyboard_Layout, "field 'rootLayout'", KeyBoardLayout.class);
    target.followersView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.follower_view, "field 'followersView'", FollowersView.class);
    // Binding must run before the stub is inflated. An inflated stub leaves the hierarchy, and
    // this required lookup would then fail.
    target.placeHolder = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.place_holder, "field 'placeHolder'", ViewStub.class);
  }

  @Override
  public void unbind() {
    EventDetailActivity target = this.target;
    // Calling unbind a second time throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.commentSendView = null;
    target.eventDetailRecycler = null;
    target.toolBarShadow = null;
    target.rootLayout = null;
    target.followersView = null;
    target.placeHolder = null;
  }
}
