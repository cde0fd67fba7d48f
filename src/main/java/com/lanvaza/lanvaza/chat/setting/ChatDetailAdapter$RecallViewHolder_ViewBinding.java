/*
 * Binds a RecallViewHolder's comment field to its TextView by id when the holder is created, and
 * clears it in unbind. The target is kept only until the first unbind call, and any later call
 * throws IllegalStateException.
 */
package com.lanvaza.lanvaza.chat.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ChatDetailAdapter$RecallViewHolder_ViewBinding implements Unbinder {
  private ChatDetailAdapter.RecallViewHolder target;

  public ChatDetailAdapter$RecallViewHolder_ViewBinding(ChatDetailAdapter.RecallViewHolder target,
      View source) {
    this.target = target;

    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatDetailAdapter.RecallViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment = null;
  }
}
