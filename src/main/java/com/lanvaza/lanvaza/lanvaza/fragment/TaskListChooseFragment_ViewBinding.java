/*
 * Binds the task list ListView of a TaskListChooseFragment by layout id and clears it on unbind.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskListChooseFragment_ViewBinding<T extends TaskListChooseFragment> implements Unbinder {
  protected T target;

  public TaskListChooseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails during binding if tasklist_listview is missing or is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.tasklist_listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
