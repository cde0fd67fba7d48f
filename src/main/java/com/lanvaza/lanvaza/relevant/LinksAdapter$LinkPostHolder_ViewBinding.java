/*
 * Fills a LinksAdapter.LinkPostHolder with the project name, post title, post content and divider
 * of its row, and clears those four fields in unbind. The holder is kept from construction until
 * unbind so the fields can be reset. A repeat unbind throws.
 */
package com.lanvaza.lanvaza.relevant;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksAdapter$LinkPostHolder_ViewBinding implements Unbinder {
    private LinksAdapter.LinkPostHolder holder;

    public LinksAdapter$LinkPostHolder_ViewBinding(LinksAdapter.LinkPostHolder linkPostHolder, View view) {
        this.holder = linkPostHolder;
        // All three text lookups require a TextView; only divider skips the type check.
        linkPostHolder.postProjectName = Utils.findRequiredViewAsType(view, R.id.tvProjectName, "field 'postProjectName'", TextView.class);
        linkPostHolder.postTitle = Utils.findRequiredViewAsType(view, R.id.tvPostTitle, "field 'postTitle'", TextView.class);
        linkPostHolder.postContent = Utils.findRequiredViewAsType(view, R.id.tvPostContent, "field 'postContent'", TextView.class);
        linkPostHolder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        LinksAdapter.LinkPostHolder linkPostHolder = this.holder;
        if (linkPostHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling holder here leaves the binding unusable, since this class has no way to rebind.
        this.holder = null;
        linkPostHolder.postProjectName = null;
        linkPostHolder.postTitle = null;
        linkPostHolder.postContent = null;
        linkPostHolder.divider = null;
    }
}
