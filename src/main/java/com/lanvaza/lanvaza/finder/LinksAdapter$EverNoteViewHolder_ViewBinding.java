/*
 * Connects a LinksAdapter.EverNoteViewHolder to the title, content, creation-text and divider
 * views of its row, then releases them in unbind. The lookups run in the constructor against the
 * passed row view, so that view must already hold every id used here.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksAdapter$EverNoteViewHolder_ViewBinding implements Unbinder {
    private LinksAdapter.EverNoteViewHolder holder;

    public LinksAdapter$EverNoteViewHolder_ViewBinding(LinksAdapter.EverNoteViewHolder everNoteViewHolder, View view) {
        this.holder = everNoteViewHolder;
        everNoteViewHolder.title = Utils.findRequiredViewAsType(view, R.id.tvNoteTitle, "field 'title'", TextView.class);
        everNoteViewHolder.content = Utils.findRequiredViewAsType(view, R.id.tvNoteContent, "field 'content'", TextView.class);
        everNoteViewHolder.createDes = Utils.findRequiredViewAsType(view, R.id.tvCreateTime, "field 'createDes'", TextView.class);
        everNoteViewHolder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        LinksAdapter.EverNoteViewHolder everNoteViewHolder = this.holder;
        // A null holder means unbind already ran, so a second call throws IllegalStateException
        // instead of silently doing nothing.
        if (everNoteViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        everNoteViewHolder.title = null;
        everNoteViewHolder.content = null;
        everNoteViewHolder.createDes = null;
        everNoteViewHolder.divider = null;
    }
}
