/*
 * Binds the three views of the subtask list layout to the fragment's fields. inject looks up each
 * view by id through the finder and passes the field's name as text, and reset sets all three to
 * null so the fragment no longer holds the views. Only the list view is cast. The other two are
 * kept as plain View.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class SubTaskListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SubTaskListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBarLayout, "field 'progressBarLayout'");
    target.progressBarLayout = view;

    view = finder.findRequiredView(source, R.id.subtask_listview, "field 'subTaskListView'");
    target.subTaskListView = (ListView) view;

    view = finder.findRequiredView(source, R.id.image_button_subtask_add, "field 'btnAddSubtask'");
    target.btnAddSubtask = view;
  }

  public static void reset(SubTaskListFragment target) {
    target.progressBarLayout = null;
    target.subTaskListView = null;
    target.btnAddSubtask = null;
  }
}
