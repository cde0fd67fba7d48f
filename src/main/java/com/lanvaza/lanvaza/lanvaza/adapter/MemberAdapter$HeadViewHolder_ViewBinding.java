/*
 * Wires the sticky header's TextView into MemberAdapter.HeadViewHolder.text when that holder calls
 * ButterKnife.bind, and clears it on unbind. A missing or mistyped view fails the lookup, and
 * unbinding twice throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MemberAdapter$HeadViewHolder_ViewBinding<T extends MemberAdapter.HeadViewHolder>
    implements Unbinder {
  protected T target;

  public MemberAdapter$HeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;

    this.target = null;
  }
}
