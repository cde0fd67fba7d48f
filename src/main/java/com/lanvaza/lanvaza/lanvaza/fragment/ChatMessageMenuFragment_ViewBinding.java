/*
 * Binds ChatMessageMenuFragment's two menu labels by id and type into the fragment. On unbind it
 * clears both fields and the target, so a second unbind throws IllegalStateException. A missing or
 * wrongly typed view makes the constructor throw with the quoted field name.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ChatMessageMenuFragment_ViewBinding<T extends ChatMessageMenuFragment> implements Unbinder {
  protected T target;

  public ChatMessageMenuFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.markAllRead = Utils.findRequiredViewAsType(source, R.id.mark_all_read, "field 'markAllRead'", TextView.class);
    target.removeAllRead = Utils.findRequiredViewAsType(source, R.id.remove_all_read, "field 'removeAllRead'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.markAllRead = null;
    target.removeAllRead = null;

    this.target = null;
  }
}
