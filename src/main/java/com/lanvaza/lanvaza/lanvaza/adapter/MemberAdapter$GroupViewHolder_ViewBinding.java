/*
 * Wires the group row's name TextView into MemberAdapter.GroupViewHolder when ButterKnife.bind
 * runs on that holder, and undoes it on unbind. The lookup fails if the layout lacks the id, and a
 * second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MemberAdapter$GroupViewHolder_ViewBinding<T extends MemberAdapter.GroupViewHolder>
    implements Unbinder {
  protected T target;

  public MemberAdapter$GroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.groupNameTv, "field 'groupNameTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupNameTv = null;

    this.target = null;
  }
}
