/*
 * Binds a header view holder's divider and text fields to views found under a given item view, and
 * clears them again in unbind. The constructor does both lookups at once. Unbind may run only
 * once, and afterwards both holder fields are null.
 */
package com.lanvaza;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class HeaderViewHolder_ViewBinding implements Unbinder {
    private HeaderViewHolder target;

    public HeaderViewHolder_ViewBinding(HeaderViewHolder headerViewHolder, View view) {
        this.target = headerViewHolder;
        headerViewHolder.divider = Utils.findRequiredView(view, com.lanvaza.todo.R.id.divider, "field 'divider'");
        headerViewHolder.text = (TextView) Utils.findRequiredViewAsType(view, R.id.text, "field 'text'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HeaderViewHolder headerViewHolder = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (headerViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        headerViewHolder.divider = null;
        headerViewHolder.text = null;
    }
}
