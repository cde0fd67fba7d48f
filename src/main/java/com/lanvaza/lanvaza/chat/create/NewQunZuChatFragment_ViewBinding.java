/*
 * Attaches the fragment's two placeholder views and its RecyclerView from the inflated layout, and
 * fails if any of the ids is missing. unbind nulls them again, so the fragment keeps no view
 * references once its view is gone.
 */
package com.lanvaza.lanvaza.chat.create;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class NewQunZuChatFragment_ViewBinding implements Unbinder {
  private NewQunZuChatFragment target;

  @UiThread
  public NewQunZuChatFragment_ViewBinding(NewQunZuChatFragment target, View source) {
    this.target = target;

    target.placeholderGroupChat = Utils.findRequiredView(source, R.id.placeholder_qunzu_chat, "field 'placeholderGroupChat'");
    target.placeholderNoResult = Utils.findRequiredView(source, R.id.placeholder_no_result, "field 'placeholderNoResult'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewQunZuChatFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeholderGroupChat = null;
    target.placeholderNoResult = null;
    target.recyclerView = null;
  }
}
