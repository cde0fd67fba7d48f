/*
 * Binds the reset form's account input layout and next button onto ResetPwFragment. Construction
 * throws if either id is missing or has the wrong type, and unbind nulls both fields.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TbAccountLayout;

public class ResetPwFragment_ViewBinding<T extends ResetPwFragment> implements Unbinder {
  protected T target;

  public ResetPwFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.accountInput = Utils.findRequiredViewAsType(source, R.id.reset_pw_input, "field 'accountInput'", TbAccountLayout.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountInput = null;
    target.nextBtn = null;
  }
}
