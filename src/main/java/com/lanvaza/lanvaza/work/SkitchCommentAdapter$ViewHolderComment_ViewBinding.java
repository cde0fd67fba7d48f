/*
 * Looks up the avatar, creator, time and comment views of a comment row and stores them in the
 * holder's fields, then clears them on unbind.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SkitchCommentAdapter$ViewHolderComment_ViewBinding implements Unbinder {
    private SkitchCommentAdapter.ViewHolderComment target;

    public SkitchCommentAdapter$ViewHolderComment_ViewBinding(SkitchCommentAdapter.ViewHolderComment target, View source) {
        // Each lookup throws if its id is missing from the row layout or the view has another
        // type.
        this.target = target;
        target.avatar = Utils.findRequiredViewAsType(source, R.id.item_inbox_avatar, "field 'avatar'", ImageView.class);
        target.creator = Utils.findRequiredViewAsType(source, R.id.item_inbox_action, "field 'creator'", TextView.class);
        target.actionTime = Utils.findRequiredViewAsType(source, R.id.item_inbox_time, "field 'actionTime'", TextView.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.item_inbox_topic, "field 'comment'", TextView.class);
    }

    @Override
    public void unbind() {
        SkitchCommentAdapter.ViewHolderComment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.avatar = null;
        target.creator = null;
        target.actionTime = null;
        target.comment = null;
    }
}
