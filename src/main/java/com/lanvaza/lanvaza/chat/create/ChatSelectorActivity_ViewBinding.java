/*
 * Binds the chat selector activity's toolbar and search input from its content view, and releases
 * both on unbind.
 */
package com.lanvaza.lanvaza.chat.create;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class ChatSelectorActivity_ViewBinding implements Unbinder {
  private ChatSelectorActivity target;

  public ChatSelectorActivity_ViewBinding(ChatSelectorActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The search field's id comes from a different module's R class than the toolbar's. A missing
    // view, or a view that is not an EditText, throws at bind time.
    target.inputSearch = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.search_input, "field 'inputSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    ChatSelectorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.inputSearch = null;
  }
}
