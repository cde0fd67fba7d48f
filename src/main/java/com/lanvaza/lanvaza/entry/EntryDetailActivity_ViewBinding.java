/*
 * Binds seven views from an EntryDetailActivity's layout into the activity's fields, and releases
 * them all on unbind. The binder keeps the activity only from the constructor until the first
 * unbind.
 */
package com.lanvaza.lanvaza.entry;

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

public class EntryDetailActivity_ViewBinding implements Unbinder {
    private EntryDetailActivity target;

    public EntryDetailActivity_ViewBinding(EntryDetailActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.entryDetailRecycler = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.entry_detail_recycler, "field 'entryDetailRecycler'",
            ContextMenuRecyclerView.class);
        target.commentSendView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.comment_send_view, "field 'commentSendView'", CommentSendView.class);
        // shadow is looked up without a type check, so any View at this id is accepted.
        target.shadow = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.shadow, "field 'shadow'");
        target.keyBoardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyBoardLayout'", KeyBoardLayout.class);
        target.followersView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.follower_view, "field 'followersView'", FollowersView.class);
        // The cast check requires this id to still resolve to a ViewStub when the constructor
        // runs.
        target.placeholder = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.place_holder, "field 'placeholder'", ViewStub.class);
    }

    @Override
    public void unbind() {
        EntryDetailActivity target = this.target;
        // The stored target is read and cleared before any field is nulled, so a second call fails
        // here rather than touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.entryDetailRecycler = null;
        target.commentSendView = null;
        target.shadow = null;
        target.keyBoardLayout = null;
        target.followersView = null;
        target.placeholder = null;
    }
}
