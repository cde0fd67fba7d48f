/*
 * Binds the code screen's phone label, code input, resend link and next button onto
 * ResetPwVCodeFragment, checking the type of each. Construction throws if any of the four ids is
 * missing from source, and unbind nulls all four fields.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ResetPwVCodeFragment_ViewBinding<T extends ResetPwVCodeFragment> implements Unbinder {
  protected T target;

  public ResetPwVCodeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'phoneNumTv'", TextView.class);
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'codeInput'", EditText.class);
    target.sendAgainTv = Utils.findRequiredViewAsType(source, R.id.send_again_tv, "field 'sendAgainTv'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once; a repeat call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumTv = null;
    target.codeInput = null;
    target.sendAgainTv = null;
    target.nextBtn = null;
  }
}
