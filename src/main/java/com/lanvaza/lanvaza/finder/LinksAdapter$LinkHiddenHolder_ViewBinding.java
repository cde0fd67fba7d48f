/*
 * Binds the single title TextView of a hidden-item row into a LinksAdapter.LinkHiddenHolder and
 * nulls it in unbind, which throws if the binding was already cleared.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksAdapter$LinkHiddenHolder_ViewBinding implements Unbinder {
    private LinksAdapter.LinkHiddenHolder holder;

    public LinksAdapter$LinkHiddenHolder_ViewBinding(LinksAdapter.LinkHiddenHolder linkHiddenHolder, View view) {
        this.holder = linkHiddenHolder;
        // Unlike most rows here, this one binds no divider, so the layout need only carry a title
        // id.
        linkHiddenHolder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        LinksAdapter.LinkHiddenHolder linkHiddenHolder = this.holder;
        if (linkHiddenHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        linkHiddenHolder.title = null;
    }
}
