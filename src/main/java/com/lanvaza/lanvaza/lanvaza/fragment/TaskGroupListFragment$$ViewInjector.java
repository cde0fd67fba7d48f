/*
 * Copies four required views, looked up by resource id in the given source, into the fields of a
 * TaskGroupListFragment, and clears those fields again when asked.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class TaskGroupListFragment$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of the four ids fails here. The
   * quoted string names the field for that failure message, and the cast fixes the view's expected
   * type.
   */
  public static void inject(ButterKnife.Finder finder, final TaskGroupListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.tasklist_listview, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.progressBarLayout, "field 'progressBarLayout'");
    target.progressBarLayout = view;
    view = finder.findRequiredView(source, R.id.image_button_task_add, "field 'btnAddTask'");
    target.btnAddTask = (ImageButton) view;
  }

  /**
   * Nulls the four fields so that the views can be dropped together with their hierarchy.
   */
  public static void reset(TaskGroupListFragment target) {
    target.refreshLayout = null;
    target.listView = null;
    target.progressBarLayout = null;
    target.btnAddTask = null;
  }
}
