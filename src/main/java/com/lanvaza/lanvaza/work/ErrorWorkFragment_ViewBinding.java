/*
 * Binds the fragment's placeholder TextView from the layout and clears it on unbind. A second
 * unbind throws because target is already null.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ErrorWorkFragment_ViewBinding implements Unbinder {
  private ErrorWorkFragment target;

  public ErrorWorkFragment_ViewBinding(ErrorWorkFragment target, View source) {
    this.target = target;

    target.tvPlaceHolder = Utils.findRequiredViewAsType(source, R.id.work_placeholder, "field 'tvPlaceHolder'", TextView.class);
  }

  @Override
  public void unbind() {
    ErrorWorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlaceHolder = null;
  }
}
