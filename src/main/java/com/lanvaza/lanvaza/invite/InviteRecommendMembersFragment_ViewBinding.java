/*
 * Binds the suggestions RecyclerView into the fragment's recommendRecycler field, and nulls it
 * again on unbind. Unbinding works only once.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteRecommendMembersFragment_ViewBinding implements Unbinder {
  private InviteRecommendMembersFragment target;

  public InviteRecommendMembersFragment_ViewBinding(InviteRecommendMembersFragment target,
      View source) {
    this.target = target;

    // Fails at once if recommend_RecyclerView is missing from the layout or is not a RecyclerView.
    target.recommendRecycler = Utils.findRequiredViewAsType(source, R.id.recommend_RecyclerView, "field 'recommendRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InviteRecommendMembersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.recommendRecycler = null;
  }
}
