/*
 * Binds AccountCheckFragment's account layout, start button and error text from the given root
 * view, and routes start button clicks to checkAccount. unbind undoes each assignment and removes
 * the listener.
 */
package com.lanvaza.lanvaza.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TbAccountLayout;

public class AccountCheckFragment_ViewBinding<T extends AccountCheckFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener after the fragment's own mStartBt field has
   * been cleared.
   */
  private View startButtonView;

  public AccountCheckFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mAccountTbLayout = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'mAccountTbLayout'", TbAccountLayout.class);
    // One lookup serves both the field and the click binding, so the description names both for
    // the failure message.
    View startButton = Utils.findRequiredView(source, R.id.btn_start, "field 'mStartBt' and method 'checkAccount'");
    target.mStartBt = Utils.castView(startButton, R.id.btn_start, "field 'mStartBt'", Button.class);
    startButtonView = startButton;
    startButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAccount();
      }
    });
    target.mErrorTv = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mErrorTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is nulled last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAccountTbLayout = null;
    target.mStartBt = null;
    target.mErrorTv = null;

    startButtonView.setOnClickListener(null);
    startButtonView = null;

    this.target = null;
  }
}
