/*
 * No-op base for CommentHeaderListener. The click and view-holder callbacks do nothing, and every
 * boolean query returns false. By default the header is hidden, comments are not editable and no
 * user can be mentioned until a subclass overrides these.
 */
package com.lanvaza.lanvaza.comment;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Activity;
import com.lanvaza.model.SimpleUser;

public abstract class AbsCommentWithHeaderListener implements CommentsWithHeaderAdapter.CommentHeaderListener {
    @Override
    public void onActivityClick(Activity activity) {
    }

    @Override
    public void onViewHolderBound(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isHeaderVisible() {
        return false;
    }

    @Override
    public boolean canMentionUser(SimpleUser simpleUser) {
        return false;
    }

    @Override
    public void onViewHolderRecycled(RecyclerView.ViewHolder viewHolder) {
    }
}
