/*
 * Binds NoteActivity's toolbar, edit toolbar and rich-text view by id from a root view; unbind
 * sets those three fields and the target to null, so a second unbind throws.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TBRichTextView;

public class NoteActivity_ViewBinding<T extends NoteActivity> implements Unbinder {

	protected T target;

	public NoteActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		// Both toolbars have the same Toolbar type but are looked up by different ids.
		target.editBar = Utils.findRequiredViewAsType(source, R.id.toolbar_edit, "field 'editBar'", Toolbar.class);
		target.tbRichTextView = Utils.findRequiredViewAsType(source, R.id.tb_rich_text_view, "field 'tbRichTextView'", TBRichTextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.toolbar = null;
		target.editBar = null;
		target.tbRichTextView = null;

		this.target = null;
	}
}
