/*
 * Wires UndoneTaskListActivity's toolbar and task RecyclerView fields by looking up each id in the
 * source through ButterKnife's Finder and casting the view. findRequiredView fails when an id is
 * absent, so a field is never left silently null.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class UndoneTaskListActivity$$ViewInjector {
  public static void inject(Finder finder, final com.lanvaza.lanvaza.lanvaza.activity.UndoneTaskListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (androidx.appcompat.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.task_recyclerView, "field 'taskRecyclerView'");
    target.taskRecyclerView = (androidx.recyclerview.widget.RecyclerView) view;
  }

  /**
   * Nulls both fields so the activity no longer holds its views.
   */
  public static void reset(com.lanvaza.lanvaza.lanvaza.activity.UndoneTaskListActivity target) {
    target.toolbar = null;
    target.taskRecyclerView = null;
  }
}
