/*
 * Connects a comment row's avatar image, creator name, time and comment text from the row view to
 * the holder's fields, and releases them on unbind.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SkitchCommentAdapter$ViewHolderComment_ViewBinding<T extends SkitchCommentAdapter.ViewHolderComment>
        implements Unbinder {
    protected T target;

    public SkitchCommentAdapter$ViewHolderComment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing from the row view, so the inflated row layout
        // must include all four ids.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.item_inbox_avatar, "field 'avatar'", ImageView.class);
        target.creator = Utils.findRequiredViewAsType(source, R.id.item_inbox_action, "field 'creator'", TextView.class);
        target.actionTime = Utils.findRequiredViewAsType(source, R.id.item_inbox_time, "field 'actionTime'", TextView.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.item_inbox_topic, "field 'comment'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding a second time throws because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.avatar = null;
        target.creator = null;
        target.actionTime = null;
        target.comment = null;

        this.target = null;
    }
}
