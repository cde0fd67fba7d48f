/*
 * Fills and clears the single headerLoading field of a HeaderViewHolder from its inflated header
 * layout. The lookup throws when the id is missing, and unbind nulls both the field and the
 * target, throwing if it is called a second time.
 */
package com.lanvaza.lanvaza.chat.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ChatDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ChatDetailAdapter.HeaderViewHolder target;

  public ChatDetailAdapter$HeaderViewHolder_ViewBinding(ChatDetailAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.headerLoading = Utils.findRequiredView(source, R.id.header_loading, "field 'headerLoading'");
  }

  @Override
  public void unbind() {
    ChatDetailAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLoading = null;
  }
}
