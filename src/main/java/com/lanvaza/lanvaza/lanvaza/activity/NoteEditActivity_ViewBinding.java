/*
 * Binds NoteEditActivity's toolbar and note input by id from a root view; unbind sets both fields
 * and the target to null, after which another unbind throws.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class NoteEditActivity_ViewBinding<T extends NoteEditActivity> implements Unbinder {

	protected T target;

	public NoteEditActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		// The typed lookup fails when the view with this id is missing or is not an EditText.
		target.noteInput = Utils.findRequiredViewAsType(source, R.id.note_input, "field 'noteInput'", EditText.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.toolbar = null;
		target.noteInput = null;

		this.target = null;
	}
}
