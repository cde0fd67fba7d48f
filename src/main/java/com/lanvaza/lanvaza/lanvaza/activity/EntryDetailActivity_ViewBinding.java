/*
 * Ties EntryDetailActivity's six view fields (toolbar, detail list, comment sender, shadow,
 * keyboard layout and followers view) to views found by id under a root view, and sets them back
 * to null on unbind. Every lookup is required, so a missing view or one of the wrong type stops
 * the binding. Unbind can run only once, because it drops the target reference.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.FollowersView;
import com.lanvaza.lanvaza.widget.KeyBoardLayout;
import com.lanvaza.lanvaza.widget.comment.CommentSendView;

public class EntryDetailActivity_ViewBinding<T extends EntryDetailActivity> implements Unbinder {
    protected T target;

    public EntryDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.entryDetailRecycler = Utils.findRequiredViewAsType(source, R.id.entry_detail_recycler, "field 'entryDetailRecycler'", ContextMenuRecyclerView.class);
        target.commentSendView = Utils.findRequiredViewAsType(source, R.id.comment_send_view, "field 'commentSendView'", CommentSendView.class);
        // The shadow field is a plain View, so it is looked up without a type check.
        target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
        // The keyboard layout field is bound to the rootLayout id, not to an id named after the
        // field.
        target.keyBoardLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'keyBoardLayout'", KeyBoardLayout.class);
        target.followersView = Utils.findRequiredViewAsType(source, R.id.follower_view, "field 'followersView'", FollowersView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind reaches this check with a null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.entryDetailRecycler = null;
        target.commentSendView = null;
        target.shadow = null;
        target.keyBoardLayout = null;
        target.followersView = null;

        this.target = null;
    }
}
