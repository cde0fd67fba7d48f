/*
 * Binds the title, content and divider views of a standard row into a
 * LinksAdapter.StandardViewHolder and clears them in unbind. The ids come from two resource
 * classes, so the row view must contain views under ids taken from both classes for every lookup
 * to succeed.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.thoughts.R;

public class LinksAdapter$StandardViewHolder_ViewBinding implements Unbinder {
    private LinksAdapter.StandardViewHolder holder;

    public LinksAdapter$StandardViewHolder_ViewBinding(LinksAdapter.StandardViewHolder standardViewHolder, View view) {
        this.holder = standardViewHolder;
        // tv_title comes from com.lanvaza.thoughts.R, the imported class. tv_content and
        // divider use com.lanvaza.lanvaza.R, so the ids are spelled with their full class.
        standardViewHolder.titleTv = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'titleTv'", TextView.class);
        standardViewHolder.contentTv = Utils.findRequiredViewAsType(view, com.lanvaza.lanvaza.R.id.tv_content, "field 'contentTv'", TextView.class);
        // divider is a plain View with no cast, unlike the two TextView fields above.
        standardViewHolder.divider = Utils.findRequiredView(view, com.lanvaza.lanvaza.R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        LinksAdapter.StandardViewHolder standardViewHolder = this.holder;
        if (standardViewHolder == null) {
            // A second unbind reaches here with holder already null and fails.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        standardViewHolder.titleTv = null;
        standardViewHolder.contentTv = null;
        standardViewHolder.divider = null;
    }
}
