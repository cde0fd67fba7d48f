/*
 * Fills the activity's two toolbars and rich text view from the given root view, then clears them
 * on unbind. The top toolbar's id comes from com.lanvaza.util.R while the edit toolbar and text
 * view use the app's own R; each lookup is required and checked against its type.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.widget.TBRichTextView;
import com.lanvaza.util.R;

public class NoteActivity_ViewBinding implements Unbinder {
  private NoteActivity target;

  public NoteActivity_ViewBinding(NoteActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editBar = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.edit_tool_bar, "field 'editBar'", Toolbar.class);
    target.tbRichTextView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.tb_richtext_view, "field 'tbRichTextView'", TBRichTextView.class);
  }

  @Override
  public void unbind() {
    NoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editBar = null;
    target.tbRichTextView = null;
  }
}
