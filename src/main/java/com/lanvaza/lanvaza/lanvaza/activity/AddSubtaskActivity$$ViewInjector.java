/*
 * Binds the three @InjectView fields of AddSubtaskActivity to their layout views, and reset sets
 * the same fields to null.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class AddSubtaskActivity$$ViewInjector {
  /**
   * Each lookup fails with the quoted field name if the layout lacks that id, so renaming a layout
   * id needs the matching change here.
   */
  public static void inject(Finder finder, final AddSubtaskActivity target, Object source) {
    target.toolbar = (androidx.appcompat.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.subTaskLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.subtaskLayout, "field 'subTaskLayout'");
    target.addSubTaskEt = (android.widget.EditText) finder.findRequiredView(source, R.id.add_subtask_edittext, "field 'addSubTaskEt'");
  }

  public static void reset(AddSubtaskActivity target) {
    target.toolbar = null;
    target.subTaskLayout = null;
    target.addSubTaskEt = null;
  }
}
