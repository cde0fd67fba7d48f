/*
 * Fills a CommentAdapter.ViewHolder's avatar, name, time and operateText fields from an operation
 * row, casting each required view to its field type. reset nulls the four fields.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class CommentAdapter$ViewHolder$$ViewInjector {
    /**
     * If any of the four ids is absent from source, the finder fails with the quoted field
     * description.
     */
    public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.adapter.CommentAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.operate_text, "field 'operateText'");
        target.operateText = (android.widget.TextView) view;
    }

    public static void reset(com.lanvaza.lanvaza.lanvaza.adapter.CommentAdapter.ViewHolder target) {
        target.avatar = null;
        target.name = null;
        target.time = null;
        target.operateText = null;
    }
}
