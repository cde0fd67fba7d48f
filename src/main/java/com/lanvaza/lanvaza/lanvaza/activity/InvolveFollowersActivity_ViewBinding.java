/*
 * Binds seven views from the given layout onto InvolveFollowersActivity fields and sets them back
 * to null in unbind. The constructor has to run before the activity touches these fields, and
 * unbind may be called only once.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InvolveFollowersActivity_ViewBinding<T extends InvolveFollowersActivity> implements Unbinder {
  protected T target;

  public InvolveFollowersActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.membersRecycler = Utils.findRequiredViewAsType(source, R.id.member_recycler, "field 'membersRecycler'", RecyclerView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    // tip_layout is cast to ViewGroup, so that id must belong to a container; a plain widget there
    // makes the constructor throw.
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", ViewGroup.class);
    target.tipClose = Utils.findRequiredViewAsType(source, R.id.tip_close, "field 'tipClose'", ImageView.class);
    // The no-result area is kept as a plain View, while its label is cast to TextView so text can
    // be set on it.
    target.noResultLayout = Utils.findRequiredView(source, R.id.no_result_tip, "field 'noResultLayout'");
    target.noResultTv = Utils.findRequiredViewAsType(source, R.id.no_result_tip_label, "field 'noResultTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since the target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.membersRecycler = null;
    target.searchInput = null;
    target.tipLayout = null;
    target.tipClose = null;
    target.noResultLayout = null;
    target.noResultTv = null;

    this.target = null;
  }
}
