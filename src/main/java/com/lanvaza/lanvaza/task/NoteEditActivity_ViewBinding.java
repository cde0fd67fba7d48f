/*
 * Fills the activity's toolbar and note input from the root view and nulls them on unbind; the
 * toolbar id is taken from com.lanvaza.util.R and the input id from the app's R, and a missing
 * view makes binding throw.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class NoteEditActivity_ViewBinding implements Unbinder {
  private NoteEditActivity target;

  public NoteEditActivity_ViewBinding(NoteEditActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.noteInput = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.note_input, "field 'noteInput'", EditText.class);
  }

  @Override
  public void unbind() {
    NoteEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.noteInput = null;
  }
}
