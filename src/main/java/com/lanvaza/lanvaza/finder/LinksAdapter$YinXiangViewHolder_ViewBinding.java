/*
 * Connects a LinksAdapter.YinXiangViewHolder to its note row: a title, body text, creation line
 * and divider. The constructor performs the lookups and writes the holder's fields. unbind() nulls
 * them and the held reference, and a second call throws.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksAdapter$YinXiangViewHolder_ViewBinding implements Unbinder {
    private LinksAdapter.YinXiangViewHolder target;

    public LinksAdapter$YinXiangViewHolder_ViewBinding(LinksAdapter.YinXiangViewHolder yinXiangViewHolder, View view) {
        this.target = yinXiangViewHolder;
        // The field names do not match the ids: title reads tvNoteTitle, content reads
        // tvNoteContent, and createDes reads tvCreateTime. Renaming an id must update the matching
        // lookup.
        yinXiangViewHolder.title = Utils.findRequiredViewAsType(view, R.id.tvNoteTitle, "field 'title'", TextView.class);
        yinXiangViewHolder.content = Utils.findRequiredViewAsType(view, R.id.tvNoteContent, "field 'content'", TextView.class);
        yinXiangViewHolder.createDes = Utils.findRequiredViewAsType(view, R.id.tvCreateTime, "field 'createDes'", TextView.class);
        yinXiangViewHolder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        LinksAdapter.YinXiangViewHolder yinXiangViewHolder = this.target;
        if (yinXiangViewHolder != null) {
            this.target = null;
            yinXiangViewHolder.title = null;
            yinXiangViewHolder.content = null;
            yinXiangViewHolder.createDes = null;
            yinXiangViewHolder.divider = null;
            return;
        }
        // Thrown when unbind() is called on a binding whose target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
