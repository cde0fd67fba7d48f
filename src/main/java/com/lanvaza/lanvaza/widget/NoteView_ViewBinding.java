/*
 * Binds a NoteView's required icon, rich text view, show-all text and note layout from a root
 * view, and clears them on unbind.
 */
package com.lanvaza.lanvaza.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class NoteView_ViewBinding implements Unbinder {
    private NoteView target;

    public NoteView_ViewBinding(NoteView target, View source) {
        this.target = target;

        target.requiredIv = Utils.findRequiredViewAsType(source, R.id.iv_required, "field 'requiredIv'", ImageView.class);
        // The note_value view must be an instance of TBRichTextView, or the lookup throws.
        target.tbRichTextView = Utils.findRequiredViewAsType(source, R.id.note_value, "field 'tbRichTextView'", TBRichTextView.class);
        target.tvShowAll = Utils.findRequiredViewAsType(source, R.id.tv_show_all, "field 'tvShowAll'", TextView.class);
        target.layoutNote = Utils.findRequiredViewAsType(source, R.id.layout_note, "field 'layoutNote'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        NoteView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once the target is nulled, any later unbind throws IllegalStateException rather than
        // clearing the fields again.
        this.target = null;

        target.requiredIv = null;
        target.tbRichTextView = null;
        target.tvShowAll = null;
        target.layoutNote = null;
    }
}
