/*
 * Binds ViewHolderLoadPre's only field, progressView, to comment_progress_layout, which the item
 * view must contain or the constructor throws; unbind clears it once and throws
 * IllegalStateException on a repeat call.
 */
package com.lanvaza.lanvaza.comment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class CommentsWithHeaderAdapter$ViewHolderLoadPre_ViewBinding implements Unbinder {
    private CommentsWithHeaderAdapter.ViewHolderLoadPre target;

    public CommentsWithHeaderAdapter$ViewHolderLoadPre_ViewBinding(CommentsWithHeaderAdapter.ViewHolderLoadPre target, View source) {
        this.target = target;
        target.progressView = Utils.findRequiredView(source, R.id.comment_progress_layout, "field 'progressView'");
    }

    @Override
    public void unbind() {
        CommentsWithHeaderAdapter.ViewHolderLoadPre target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.progressView = null;
    }
}
