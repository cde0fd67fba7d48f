/*
 * Binds AddTaskReminderActivity's toolbar, search field and member list to their views by id, and
 * clears them on unbind.
 */
package com.lanvaza.lanvaza.task;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ClearableEditText;

public class AddTaskReminderActivity_ViewBinding<T extends AddTaskReminderActivity> implements Unbinder {
  protected T target;

  public AddTaskReminderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", ClearableEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.memberSearchRecyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.searchInput = null;
    target.recyclerView = null;

    this.target = null;
  }
}
