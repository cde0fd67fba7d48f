/*
 * Binds BindMobileInputFragment's three views. The constructor finds each required view by id in
 * the inflated layout, casts it to its field type and stores it on the fragment. unbind clears
 * those fields and the target, so a second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class BindMobileInputFragment_ViewBinding<T extends BindMobileInputFragment> implements Unbinder {
  protected T target;

  public BindMobileInputFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is missing or holds a view of
    // another type.
    target.regionValueTv = Utils.findRequiredViewAsType(source, R.id.region_value, "field 'regionValueTv'", TextView.class);
    target.phoneNumInput = Utils.findRequiredViewAsType(source, R.id.phone_number_input, "field 'phoneNumInput'", EditText.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.regionValueTv = null;
    target.phoneNumInput = null;
    target.nextBtn = null;

    this.target = null;
  }
}
