/*
 * Binds BindVerifyCodeFragment's four views. The constructor looks up each required view by id in
 * the inflated layout, casts it to the field's type and assigns it on the fragment. unbind clears
 * those fields and drops the target, so calling it a second time throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class BindVerifyCodeFragment_ViewBinding<T extends BindVerifyCodeFragment> implements Unbinder {
  protected T target;

  public BindVerifyCodeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup raises an error naming the quoted field if the layout lacks the id or holds
    // another view type there.
    target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'phoneNumTv'", TextView.class);
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'codeInput'", EditText.class);
    target.sendAgainTv = Utils.findRequiredViewAsType(source, R.id.send_again_tv, "field 'sendAgainTv'", TextView.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneNumTv = null;
    target.codeInput = null;
    target.sendAgainTv = null;
    target.sureBtn = null;

    this.target = null;
  }
}
