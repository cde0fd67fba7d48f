/*
 * Binds DetailHeader's four view fields to views found by id in the inflated layout. Each lookup
 * fails with an error naming the field if its view is missing or has the wrong type. Unbind clears
 * those fields and then the target.
 */
package com.lanvaza.lanvaza.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class DetailHeader_ViewBinding<T extends DetailHeader> implements Unbinder {
  protected T target;

  public DetailHeader_ViewBinding(T target, View source) {
    this.target = target;

    target.archivedTv = Utils.findRequiredViewAsType(source, R.id.archivedTv, "field 'archivedTv'", TextView.class);
    target.belongTv = Utils.findRequiredViewAsType(source, R.id.belong_tv, "field 'belongTv'", TextView.class);
    target.taskIsDone = Utils.findRequiredViewAsType(source, R.id.task_is_done, "field 'taskIsDone'", CheckBox.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.content, "field 'title'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.archivedTv = null;
    target.belongTv = null;
    target.taskIsDone = null;
    target.title = null;

    // Clearing the target is what makes the check above catch a repeated unbind.
    this.target = null;
  }
}
