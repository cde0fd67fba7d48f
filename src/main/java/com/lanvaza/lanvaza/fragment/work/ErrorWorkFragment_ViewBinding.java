/*
 * Assigns ErrorWorkFragment's placeholder TextView from the inflated layout and nulls it on
 * unbind. The lookup fails at bind time if the id is missing or the view is not a TextView. A
 * second unbind throws IllegalStateException because the target is already cleared.
 */
package com.lanvaza.lanvaza.fragment.work;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ErrorWorkFragment_ViewBinding<T extends ErrorWorkFragment> implements Unbinder {
  protected T target;

  public ErrorWorkFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPlaceHolder = Utils.findRequiredViewAsType(source, R.id.work_placeholder, "field 'tvPlaceHolder'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPlaceHolder = null;

    this.target = null;
  }
}
