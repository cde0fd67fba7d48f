/*
 * Connects a ContentViewHolder's fields to the views of its inflated chat-row layout and later
 * clears them. The constructor looks up the avatar, name, time, comment and attachment views by id
 * and casts each to its field's type. unbind nulls the same fields and the stored target, so a
 * second unbind call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.chat.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ChatDetailAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private ChatDetailAdapter.ContentViewHolder target;

  public ChatDetailAdapter$ContentViewHolder_ViewBinding(ChatDetailAdapter.ContentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout, and the message names the field.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.attachmentLayout = Utils.findRequiredViewAsType(source, R.id.attachment_layout, "field 'attachmentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatDetailAdapter.ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.time = null;
    target.comment = null;
    target.attachmentLayout = null;
  }
}
