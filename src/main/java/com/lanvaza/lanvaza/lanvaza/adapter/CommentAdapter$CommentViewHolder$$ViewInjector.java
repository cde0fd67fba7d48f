/*
 * Fills a CommentViewHolder's five view fields from a comment row, and clears them again. inject
 * finds each required id in source and casts the view to the field's type; reset sets every field
 * back to null.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class CommentAdapter$CommentViewHolder$$ViewInjector {
    /**
     * A source missing any of the five ids makes the finder fail, and a view of another class
     * fails the cast. The quoted strings only name the field in that failure.
     */
    public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.adapter.CommentAdapter.CommentViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
        target.comment = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.attachment_layout, "field 'attachmentLayout'");
        target.attachmentLayout = (android.widget.LinearLayout) view;
    }

    /**
     * After reset the holder no longer refers to the row's views.
     */
    public static void reset(com.lanvaza.lanvaza.lanvaza.adapter.CommentAdapter.CommentViewHolder target) {
        target.avatar = null;
        target.name = null;
        target.time = null;
        target.comment = null;
        target.attachmentLayout = null;
    }
}
