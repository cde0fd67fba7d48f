/*
 * Binds the header holder's reminder image to the view with id remind_image inside source, and
 * clears that reference again on reset.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class MessageAdapter$ViewHolderHeader$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.adapter.MessageAdapter.ViewHolderHeader target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and names the field
    // in its message.
    view = finder.findRequiredView(source, R.id.remind_image, "field 'reminder'");
    target.reminder = (ImageView) view;
  }

  public static void reset(com.lanvaza.lanvaza.lanvaza.adapter.MessageAdapter.ViewHolderHeader target) {
    target.reminder = null;
  }
}
