/*
 * Attaches the chat message fragment's refresh layout, message list, placeholder view and
 * send-message label to its fields, and nulls them again on unbind. The constructor fills every
 * field from the source view, and unbind can succeed only once.
 */
package com.lanvaza.lanvaza.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ChatMessageFragment_ViewBinding implements Unbinder {
  private ChatMessageFragment target;

  public ChatMessageFragment_ViewBinding(ChatMessageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source hierarchy or the view has the wrong
    // class, and the message names the field. place_holder uses the untyped lookup, so it stays a
    // plain View.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'recyclerView'", RecyclerView.class);
    target.place_holder = Utils.findRequiredView(source, com.lanvaza.todo.R.id.place_holder, "field 'place_holder'");
    target.sendMessage = Utils.findRequiredViewAsType(source, R.id.send_message, "field 'sendMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.place_holder = null;
    target.sendMessage = null;
  }
}
