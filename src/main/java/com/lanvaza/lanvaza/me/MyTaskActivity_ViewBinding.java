/*
 * Binds MyTaskActivity's seven view fields by looking up each id in a source view, and clears them
 * all when unbind is called.
 */
package com.lanvaza.lanvaza.me;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MyTaskActivity_ViewBinding<T extends MyTaskActivity> implements Unbinder {
  protected T target;

  /**
   * Each required lookup stops binding with an exception if the id is missing or, for the typed
   * lookups, if the view has the wrong type.
   */
  public MyTaskActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.myTaskRecycler = Utils.findRequiredViewAsType(source, R.id.my_tasks_recyclerView, "field 'myTaskRecycler'", RecyclerView.class);
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'placeHolder'", LinearLayout.class);
    target.taskCategorySelected = Utils.findRequiredViewAsType(source, R.id.task_category_selected, "field 'taskCategorySelected'", TextView.class);
    target.createTask = Utils.findRequiredViewAsType(source, R.id.create_task, "field 'createTask'", TextView.class);
    // The overlay field is a plain View, so no type check is applied here.
    target.menuOverlay = Utils.findRequiredView(source, R.id.menu_overlay, "field 'menuOverlay'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can succeed only once; because target is cleared at the end, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.refreshLayout = null;
    target.myTaskRecycler = null;
    target.placeHolder = null;
    target.taskCategorySelected = null;
    target.createTask = null;
    target.menuOverlay = null;

    this.target = null;
  }
}
