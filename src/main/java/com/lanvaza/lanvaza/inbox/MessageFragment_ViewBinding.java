/*
 * Connects MessageFragment's swipe container, message list and placeholder views from the inflated
 * layout, and nulls them again on unbind.
 */
package com.lanvaza.lanvaza.inbox;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The required lookups fail with an exception naming the field if the id is missing from the
    // layout or the view has another class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'recyclerView'", RecyclerView.class);
    target.place_holder = Utils.findRequiredView(source, R.id.place_holder, "field 'place_holder'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.refreshLayout = null;
    target.recyclerView = null;
    target.place_holder = null;

    // Dropping the target lets the fragment be released once its views are gone.
    this.target = null;
  }
}
