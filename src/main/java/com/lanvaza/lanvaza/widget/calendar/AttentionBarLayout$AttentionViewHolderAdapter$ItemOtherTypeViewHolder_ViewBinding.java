/*
 * Fills the avatar ImageView field of the attention adapter's non-team row holder from its item
 * view and nulls it again on unbind. Once unbind has run, the target is cleared, so calling it
 * again throws IllegalStateException.
 */
package com.lanvaza.lanvaza.widget.calendar;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AttentionBarLayout$AttentionViewHolderAdapter$ItemOtherTypeViewHolder_ViewBinding<T extends AttentionBarLayout.AttentionViewHolderAdapter.ItemOtherTypeViewHolder> implements Unbinder {
  protected T target;

  public AttentionBarLayout$AttentionViewHolderAdapter$ItemOtherTypeViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'imgAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgAvatar = null;

    this.target = null;
  }
}
