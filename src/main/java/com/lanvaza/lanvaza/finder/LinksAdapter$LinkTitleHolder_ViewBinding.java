/*
 * Binds the one text view of a section-title row into a LinksAdapter.LinkTitleHolder and clears it
 * in unbind. A second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksAdapter$LinkTitleHolder_ViewBinding implements Unbinder {
    private LinksAdapter.LinkTitleHolder holder;

    public LinksAdapter$LinkTitleHolder_ViewBinding(LinksAdapter.LinkTitleHolder linkTitleHolder, View view) {
        this.holder = linkTitleHolder;
        // This row has no divider, so only the id text must exist under the passed view.
        linkTitleHolder.text = Utils.findRequiredViewAsType(view, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        LinksAdapter.LinkTitleHolder linkTitleHolder = this.holder;
        if (linkTitleHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        linkTitleHolder.text = null;
    }
}
