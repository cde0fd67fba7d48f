/*
 * Binds the single text view of a header holder by id from the source view, throwing if it is
 * missing or not a TextView, and clears it on unbind. A second unbind throws because the target is
 * already gone.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteContactAdapter$HeadViewHolder_ViewBinding<T extends InviteContactAdapter.HeadViewHolder> implements Unbinder {
  protected T target;

  public InviteContactAdapter$HeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;

    this.target = null;
  }
}
