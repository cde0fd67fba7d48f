/*
 * Binds the project name, title, amount and divider views of an entry row into a
 * LinksAdapter.LinkEntryHolder, then clears them in unbind. The constructor must receive the
 * inflated row view. A missing id or a wrong view class stops binding with an exception.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksAdapter$LinkEntryHolder_ViewBinding implements Unbinder {
    private LinksAdapter.LinkEntryHolder holder;

    public LinksAdapter$LinkEntryHolder_ViewBinding(LinksAdapter.LinkEntryHolder linkEntryHolder, View view) {
        this.holder = linkEntryHolder;
        linkEntryHolder.entryProjectName = Utils.findRequiredViewAsType(view, R.id.projectNameTv, "field 'entryProjectName'", TextView.class);
        linkEntryHolder.entryTitle = Utils.findRequiredViewAsType(view, R.id.entry_title, "field 'entryTitle'", TextView.class);
        linkEntryHolder.entryAmount = Utils.findRequiredViewAsType(view, R.id.entry_amount, "field 'entryAmount'", TextView.class);
        linkEntryHolder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        LinksAdapter.LinkEntryHolder linkEntryHolder = this.holder;
        if (linkEntryHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this line the binding is spent: the holder fields below are nulled once, and a
        // second call throws above.
        this.holder = null;
        linkEntryHolder.entryProjectName = null;
        linkEntryHolder.entryTitle = null;
        linkEntryHolder.entryAmount = null;
        linkEntryHolder.divider = null;
    }
}
