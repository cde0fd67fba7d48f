/*
 * Binds the tbt_content view, which must be a TBRichTextView, into the activity's tbRichTextView
 * field and later drops that reference through unbind.
 */
package com.lanvaza.lanvaza.others;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TBRichTextView;

public class RichTextEnlargementActivity_ViewBinding implements Unbinder {
  private RichTextEnlargementActivity target;

  public RichTextEnlargementActivity_ViewBinding(RichTextEnlargementActivity target, View source) {
    this.target = target;

    target.tbRichTextView = Utils.findRequiredViewAsType(source, R.id.tbt_content, "field 'tbRichTextView'", TBRichTextView.class);
  }

  @Override
  public void unbind() {
    RichTextEnlargementActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbRichTextView = null;
  }
}
