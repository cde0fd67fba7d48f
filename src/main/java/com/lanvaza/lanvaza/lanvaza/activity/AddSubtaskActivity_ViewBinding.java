/*
 * Finds the toolbar, the subtask LinearLayout and the add-subtask EditText in a source view and
 * assigns them to an AddSubtaskActivity. unbind nulls the same three fields and the target, after
 * which this binding cannot be used again.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AddSubtaskActivity_ViewBinding<T extends AddSubtaskActivity> implements Unbinder {
  protected T target;

  public AddSubtaskActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.subTaskLayout = Utils.findRequiredViewAsType(source, R.id.subtaskLayout, "field 'subTaskLayout'", LinearLayout.class);
    target.addSubTaskEt = Utils.findRequiredViewAsType(source, R.id.add_subtask_edittext, "field 'addSubTaskEt'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.subTaskLayout = null;
    target.addSubTaskEt = null;

    this.target = null;
  }
}
