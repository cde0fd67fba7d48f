/*
 * Connects ChatMemberFragment's two bound fields to views found in the inflated layout. unbind
 * clears those fields and the stored target. A second call to unbind throws instead of running
 * again.
 */
package com.lanvaza.lanvaza.chat.member;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ChatMemberFragment_ViewBinding implements Unbinder {
  private ChatMemberFragment target;

  public ChatMemberFragment_ViewBinding(ChatMemberFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // has a different type. The quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptySearchLl = Utils.findRequiredViewAsType(source, R.id.empty_search_ll, "field 'emptySearchLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptySearchLl = null;
  }
}
