/*
 * Resolves the six views of the date picker dialog from its inflated layout into the fragment's
 * fields, and nulls them on unbind. The ButterKnife.bind call in MyDatePickerDialog.onCreateView
 * reaches this constructor, which is why the picker and buttons can be used right after that call.
 */
package com.lanvaza.lanvaza.widget;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MyDatePickerDialog_ViewBinding implements Unbinder {
  private MyDatePickerDialog target;

  public MyDatePickerDialog_ViewBinding(MyDatePickerDialog target, View source) {
    this.target = target;

    // The header is taken as a plain View with no type check, and the fragment only changes its
    // visibility.
    target.headerLayout = Utils.findRequiredView(source, R.id.date_picker_header, "field 'headerLayout'");
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.picker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'picker'", DatePicker.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    MyDatePickerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a second unbind throw rather than clear the fields again.
    this.target = null;

    target.headerLayout = null;
    target.date = null;
    target.picker = null;
    target.btnCancel = null;
    target.btnClear = null;
    target.btnOk = null;
  }
}
