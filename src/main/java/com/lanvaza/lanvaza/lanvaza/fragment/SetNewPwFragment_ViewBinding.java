/*
 * Binds the new-password input field and the next button of the fragment to the views with those
 * ids in the root view, and nulls both fields again on unbind, which can be called only once.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SetNewPwFragment_ViewBinding<T extends SetNewPwFragment> implements Unbinder {
  protected T target;

  public SetNewPwFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.newPwInput = Utils.findRequiredViewAsType(source, R.id.new_pw_input, "field 'newPwInput'", EditText.class);
    // Both views are required; an absent id or wrong view class throws with the field name in the
    // message.
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newPwInput = null;
    target.nextBtn = null;

    this.target = null;
  }
}
