/*
 * Wires a LinksAdapter.ProcessOnViewHolder to the title, thumbnail image, name and divider of its
 * row and nulls them in unbind. The field name reads R.id.name_675, so field and id names differ;
 * renaming either side means checking the other.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksAdapter$ProcessOnViewHolder_ViewBinding implements Unbinder {
    private LinksAdapter.ProcessOnViewHolder holder;

    public LinksAdapter$ProcessOnViewHolder_ViewBinding(LinksAdapter.ProcessOnViewHolder processOnViewHolder, View view) {
        this.holder = processOnViewHolder;
        processOnViewHolder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        // thumb needs an ImageView under its id. The typed lookup throws on any other view class.
        processOnViewHolder.thumb = Utils.findRequiredViewAsType(view, R.id.thumb, "field 'thumb'", ImageView.class);
        processOnViewHolder.name = Utils.findRequiredViewAsType(view, R.id.name_675, "field 'name'", TextView.class);
        processOnViewHolder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        LinksAdapter.ProcessOnViewHolder processOnViewHolder = this.holder;
        if (processOnViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Null marks this binding as cleared. The check above turns a repeated unbind into an
        // exception.
        this.holder = null;
        processOnViewHolder.title = null;
        processOnViewHolder.thumb = null;
        processOnViewHolder.name = null;
        processOnViewHolder.divider = null;
    }
}
