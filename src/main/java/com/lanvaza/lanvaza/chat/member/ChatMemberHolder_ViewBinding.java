/*
 * Binds ChatMemberHolder's avatar and name fields, and routes clicks on the row's root layout to
 * the holder's enter method. The root view is kept in its own field so that unbind can remove the
 * click listener as well as clearing the bound fields. A second unbind throws.
 */
package com.lanvaza.lanvaza.chat.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ChatMemberHolder_ViewBinding implements Unbinder {
  private ChatMemberHolder target;

  /**
   * Kept only so that unbind can detach the click listener; the holder itself has no field for
   * this view.
   */
  private View rootLayout;

  public ChatMemberHolder_ViewBinding(final ChatMemberHolder target, View source) {
    this.target = target;

    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root_rl, "method 'enter'");
    rootLayout = view;
    // ButterKnife's debouncing listener drops a click that arrives while another click is still
    // being handled, so one tap cannot call enter twice and finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enter();
      }
    });
  }

  @Override
  public void unbind() {
    ChatMemberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;

    // Removing the listener drops the last link from the view back to the holder through the
    // anonymous listener.
    rootLayout.setOnClickListener(null);
    rootLayout = null;
  }
}
