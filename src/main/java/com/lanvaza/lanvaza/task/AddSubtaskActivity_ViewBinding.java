/*
 * Fills AddSubtaskActivity's four view fields from the layout by id, and clears them again on
 * unbind.
 */
package com.lanvaza.lanvaza.task;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.cardboard.DragListView;
import com.lanvaza.lanvaza.R;

public class AddSubtaskActivity_ViewBinding<T extends AddSubtaskActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws when an id is missing or its view has a different type, naming
   * the field in the message.
   */
  public AddSubtaskActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.subTaskLayout = Utils.findRequiredViewAsType(source, R.id.subtaskLayout, "field 'subTaskLayout'", LinearLayout.class);
    target.addSubTaskEt = Utils.findRequiredViewAsType(source, R.id.add_subtask_tv, "field 'addSubTaskEt'", EditText.class);
    target.dragListView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'dragListView'", com.lanvaza.cardboard.DragListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.subTaskLayout = null;
    target.addSubTaskEt = null;
    target.dragListView = null;

    this.target = null;
  }
}
