/*
 * Binds the history row's single text view and releases it on unbind.
 */
package com.lanvaza.lanvaza.search.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class SearchHistoryViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryViewHolder target;

  public SearchHistoryViewHolder_ViewBinding(SearchHistoryViewHolder target, View source) {
    this.target = target;

    // Binding fails with the field named when historyTextView is missing or is not a TextView.
    target.historyTextView = Utils.findRequiredViewAsType(source, R.id.historyTextView, "field 'historyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchHistoryViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyTextView = null;
  }
}
