/*
 * Assigns SubTaskLayout's add-button and list fields from a source view and sets them back to null
 * on unbind. The target is cleared after the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.cardboard.DragListView;
import com.lanvaza.lanvaza.R;

public class SubTaskLayout_ViewBinding<T extends SubTaskLayout> implements Unbinder {
  protected T target;

  public SubTaskLayout_ViewBinding(T target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes this lookup fail with an exception rather
    // than leaving the field null.
    target.addSubTaskTv = Utils.findRequiredViewAsType(source, R.id.add_subtask_tv, "field 'addSubTaskTv'", TextView.class);
    target.dragListView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'dragListView'", DragListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addSubTaskTv = null;
    target.dragListView = null;

    this.target = null;
  }
}
