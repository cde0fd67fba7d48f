/*
 * Attaches the title, content, description and divider views of a row to a
 * LinksAdapter.JinshujuViewHolder and detaches them in unbind. The holder reference is set once in
 * the constructor and is the only way unbind reaches those fields.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksAdapter$JinshujuViewHolder_ViewBinding implements Unbinder {
    private LinksAdapter.JinshujuViewHolder holder;

    public LinksAdapter$JinshujuViewHolder_ViewBinding(LinksAdapter.JinshujuViewHolder jinshujuViewHolder, View view) {
        this.holder = jinshujuViewHolder;
        jinshujuViewHolder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        // content takes its id from com.lanvaza.R, while the other ids come from the imported
        // com.lanvaza.lanvaza.R.
        jinshujuViewHolder.content = Utils.findRequiredViewAsType(view, com.lanvaza.R.id.content, "field 'content'", TextView.class);
        jinshujuViewHolder.description = Utils.findRequiredViewAsType(view, R.id.description, "field 'description'", TextView.class);
        jinshujuViewHolder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        // Copying holder into a local lets the null check and the clearing work on one reference.
        // A second unbind finds null and throws IllegalStateException, so each binding can be
        // released only once.
        LinksAdapter.JinshujuViewHolder jinshujuViewHolder = this.holder;
        if (jinshujuViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        jinshujuViewHolder.title = null;
        jinshujuViewHolder.content = null;
        jinshujuViewHolder.description = null;
        jinshujuViewHolder.divider = null;
    }
}
