/*
 * Binds thirteen views of an EntryEditActivity into the activity's fields: the toolbar, the amount
 * and title inputs, the category, time and note rows with their no-permission tips, a scroll view
 * and a tag view. The constructor assigns the fields in order and unbind nulls the same thirteen.
 * The binder holds the activity only until unbind, and calling unbind twice throws an
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.entry;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.widget.TBRichTextView;
import com.lanvaza.lanvaza.widget.TagView;
import com.lanvaza.util.R;

public class EntryEditActivity_ViewBinding implements Unbinder {
    private EntryEditActivity target;

    /**
     * Lookups run top to bottom. The first missing or mistyped view throws, and the fields after
     * it stay unassigned while those already set keep their views.
     */
    public EntryEditActivity_ViewBinding(EntryEditActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.amountEdit = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.entry_amount, "field 'amountEdit'", EditText.class);
        target.contentTitleEdit = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.content_title, "field 'contentTitleEdit'", EditText.class);
        // Each no-permission tip is bound separately from the value view it goes with, so both ids
        // must exist in the layout even when one of them is hidden, since hidden views are still
        // found by id.
        target.categoryNoPermissionTipText = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.entry_category_no_permission_tip,
            "field 'categoryNoPermissionTipText'", TextView.class);
        target.typeCategoryText = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.type_category, "field 'typeCategoryText'", TextView.class);
        target.timeNoPermissionTipText = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.entry_time_no_permission_tip, "field 'timeNoPermissionTipText'",
            TextView.class);
        target.timeText = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.type_time, "field 'timeText'", TextView.class);
        // noteView is bound as a plain View with no type check, while noteText on the next line
        // must be a TBRichTextView.
        target.noteView = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.layout_note, "field 'noteView'");
        target.noteText = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.note_value, "field 'noteText'", TBRichTextView.class);
        target.showAllText = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.tv_show_all, "field 'showAllText'", TextView.class);
        target.noteNoPermissionTipText = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.note_no_permission_tip, "field 'noteNoPermissionTipText'",
            TextView.class);
        // This id is taken from the com.lanvaza R class, unlike the others here. An id must be
        // read from the R class whose value the layout actually uses.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, com.lanvaza.R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.tagView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.tag_view, "field 'tagView'", TagView.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target first makes a repeated unbind throw instead of running again, after
        // which every bound field is released.
        EntryEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.amountEdit = null;
        target.contentTitleEdit = null;
        target.categoryNoPermissionTipText = null;
        target.typeCategoryText = null;
        target.timeNoPermissionTipText = null;
        target.timeText = null;
        target.noteView = null;
        target.noteText = null;
        target.showAllText = null;
        target.noteNoPermissionTipText = null;
        target.nestedScrollView = null;
        target.tagView = null;
    }
}
