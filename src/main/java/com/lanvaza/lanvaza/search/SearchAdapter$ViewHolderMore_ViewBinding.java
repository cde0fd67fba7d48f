/*
 * Binds the clickable load-more layout of the search footer row to its holder and releases it on
 * unbind.
 */
package com.lanvaza.lanvaza.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchAdapter$ViewHolderMore_ViewBinding<T extends SearchAdapter.ViewHolderMore> implements Unbinder {
  protected T target;

  public SearchAdapter$ViewHolderMore_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView returns a plain View, so it only checks that the view exists, not what type
    // it is.
    target.loadMoreLayout = Utils.findRequiredView(source, R.id.load_more_layout, "field 'loadMoreLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadMoreLayout = null;

    this.target = null;
  }
}
