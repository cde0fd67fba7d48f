/*
 * Binds a MemberStateViewHolder's content field to the view with id comment, which is the same id
 * the recall row uses, because the adapter inflates one layout for both. unbind nulls the field
 * and the target and rejects a second call.
 */
package com.lanvaza.lanvaza.chat.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ChatDetailAdapter$MemberStateViewHolder_ViewBinding implements Unbinder {
  private ChatDetailAdapter.MemberStateViewHolder target;

  public ChatDetailAdapter$MemberStateViewHolder_ViewBinding(ChatDetailAdapter.MemberStateViewHolder target,
      View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.comment, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatDetailAdapter.MemberStateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
