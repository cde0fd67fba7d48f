/*
 * Attaches the five view fields of ViewHolderComment to an item view for ButterKnife: the
 * constructor looks up each id in source and stores the view in the holder, and unbind sets those
 * fields back to null. A missing id, or a view whose class does not match the field, makes the
 * lookup throw with the quoted field name in its message. unbind works once; a second call finds
 * target already null and throws IllegalStateException.
 */
package com.lanvaza.lanvaza.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class CommentsWithHeaderAdapter$ViewHolderComment_ViewBinding implements Unbinder {
    private CommentsWithHeaderAdapter.ViewHolderComment target;

    public CommentsWithHeaderAdapter$ViewHolderComment_ViewBinding(CommentsWithHeaderAdapter.ViewHolderComment target, View source) {
        this.target = target;
        target.bg = Utils.findRequiredView(source, R.id.comment_container, "field 'bg'");
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
        target.attachmentLayout = Utils.findRequiredViewAsType(source, R.id.attachment_layout, "field 'attachmentLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CommentsWithHeaderAdapter.ViewHolderComment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.bg = null;
        target.avatar = null;
        target.name = null;
        target.comment = null;
        target.attachmentLayout = null;
    }
}
