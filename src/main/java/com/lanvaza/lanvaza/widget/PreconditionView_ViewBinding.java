/*
 * Attaches a PreconditionView's required icon, rich text view and show-all text to views under a
 * root view and nulls them on unbind. Its iv_required and tv_show_all ids match those
 * NoteView_ViewBinding uses, but the rich text id differs.
 */
package com.lanvaza.lanvaza.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class PreconditionView_ViewBinding implements Unbinder {
    private PreconditionView target;

    public PreconditionView_ViewBinding(PreconditionView target, View source) {
        this.target = target;

        // Like the other lookups, this throws when iv_required is absent or is not an ImageView.
        target.requiredIv = Utils.findRequiredViewAsType(source, R.id.iv_required, "field 'requiredIv'", ImageView.class);
        // The rich text view uses the content id from com.lanvaza.R, not this module's R, and
        // must be a TBRichTextView.
        target.tbRichTextView = Utils.findRequiredViewAsType(source, com.lanvaza.R.id.content, "field 'tbRichTextView'", TBRichTextView.class);
        target.tvShowAll = Utils.findRequiredViewAsType(source, R.id.tv_show_all, "field 'tvShowAll'", TextView.class);
    }

    @Override
    public void unbind() {
        PreconditionView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before clearing the fields makes a repeated unbind fail at the check
        // above.
        this.target = null;

        target.requiredIv = null;
        target.tbRichTextView = null;
        target.tvShowAll = null;
    }
}
