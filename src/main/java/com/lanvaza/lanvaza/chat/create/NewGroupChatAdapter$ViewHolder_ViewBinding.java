/*
 * Binds the adapter's nested row holder's logo, name and close-label views from one inflated row,
 * and nulls all three on unbind.
 */
package com.lanvaza.lanvaza.chat.create;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaza.lanvaza.R;

public class NewGroupChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewGroupChatAdapter.ViewHolder target;

  public NewGroupChatAdapter$ViewHolder_ViewBinding(NewGroupChatAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The logo must be a RoundedImageView. The adapter later casts the same view to ImageView when
    // it replaces the bitmap after a load.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", RoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The close label is bound from tv_chat_close, and the adapter shows or hides it per row.
    target.close = Utils.findRequiredViewAsType(source, R.id.tv_chat_close, "field 'close'", TextView.class);
  }

  @Override
  public void unbind() {
    NewGroupChatAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.name = null;
    target.close = null;
  }
}
