/*
 * Binds the fragment's swipe layout and list fields to their view IDs when constructed, failing if
 * either view is missing or of the wrong type, and clears both fields on unbind; a second unbind
 * throws.
 */
package com.lanvaza.lanvaza.me;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  public MeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.meRecyclerView = Utils.findRequiredViewAsType(source, R.id.me_recyclerView, "field 'meRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment's view fields are null, which setRefreshing and scrollToTop check
    // for.
    target.refreshLayout = null;
    target.meRecyclerView = null;

    this.target = null;
  }
}
