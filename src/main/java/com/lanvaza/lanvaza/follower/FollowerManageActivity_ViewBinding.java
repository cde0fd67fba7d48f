/*
 * Connects a FollowerManageActivity to the views inside a given root view and later detaches them.
 * The constructor looks up seven ids and stores each result in a field of the activity. unbind
 * nulls those same fields and the stored target, so it can run only once per binding.
 */
package com.lanvaza.lanvaza.follower;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class FollowerManageActivity_ViewBinding implements Unbinder {
  private FollowerManageActivity target;

  public FollowerManageActivity_ViewBinding(FollowerManageActivity target, View source) {
    this.target = target;

    // Each required lookup fails, naming the quoted field, when source has no view with that id or
    // the view has another type, so the layout must contain all seven ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.membersRecycler = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.member_recycler, "field 'membersRecycler'", RecyclerView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.search_input, "field 'searchInput'", EditText.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.tip_layout, "field 'tipLayout'", ViewGroup.class);
    target.tipClose = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.tip_close, "field 'tipClose'", ImageView.class);
    // No type check is made here: any View with this id is accepted.
    target.noResultLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.no_result_tip, "field 'noResultLayout'");
    target.noResultTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.no_result_tip_label, "field 'noResultTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowerManageActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.membersRecycler = null;
    target.searchInput = null;
    target.tipLayout = null;
    target.tipClose = null;
    target.noResultLayout = null;
    target.noResultTv = null;
  }
}
