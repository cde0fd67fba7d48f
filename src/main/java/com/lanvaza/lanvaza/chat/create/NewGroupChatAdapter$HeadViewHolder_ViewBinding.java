/*
 * Fills the adapter's nested header holder's text view from the header row, and nulls it on
 * unbind.
 */
package com.lanvaza.lanvaza.chat.create;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class NewGroupChatAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private NewGroupChatAdapter.HeadViewHolder target;

  public NewGroupChatAdapter$HeadViewHolder_ViewBinding(NewGroupChatAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the inflated header layout has no TextView with this id, so the error
    // appears as soon as the first header holder is constructed.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    NewGroupChatAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
