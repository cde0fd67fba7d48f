/*
 * Looks up the suggestion list of InviteRecommendMembersFragment by id and assigns it to its
 * field; unbind clears it.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteRecommendMembersFragment_ViewBinding<T extends InviteRecommendMembersFragment> implements Unbinder {
  protected T target;

  public InviteRecommendMembersFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or its view is not a RecyclerView.
    target.recommendRecycler = Utils.findRequiredViewAsType(source, R.id.recommend_RecyclerView, "field 'recommendRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recommendRecycler = null;

    this.target = null;
  }
}
