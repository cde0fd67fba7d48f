/*
 * Copies the repeat row's two text views into TaskRepeatView's fields and nulls them on unbind. A
 * missing id throws during binding, and a second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskRepeatView_ViewBinding<T extends TaskRepeatView> implements Unbinder {
  protected T target;

  public TaskRepeatView_ViewBinding(T target, View source) {
    this.target = target;

    target.repeatValue = Utils.findRequiredViewAsType(source, R.id.repeat_value, "field 'repeatValue'", TextView.class);
    target.repeatNoPermissionTip = Utils.findRequiredViewAsType(source, R.id.repeat_no_permission_tip, "field 'repeatNoPermissionTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.repeatValue = null;
    target.repeatNoPermissionTip = null;

    this.target = null;
  }
}
