/*
 * Binds TaskListActivity's view fields to the views in its layout, and clears them again. inject
 * looks up each id through the finder in source, casts the view to the field's type and stores it
 * on target. reset nulls the same seven fields.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class TaskListActivity$$ViewInjector {
    /**
     * Every lookup is required, so the finder fails, with the quoted field description, if an id
     * is absent from source. A view of the wrong class fails at the cast with ClassCastException.
     * The lookups are independent, so their order does not matter.
     */
    public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.activity.TaskListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (androidx.appcompat.widget.Toolbar) view;
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'refreshLayout'");
        target.refreshLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.task_listView, "field 'taskListView'");
        target.taskListView = (se.emilsjolander.stickylistheaders.StickyListHeadersListView) view;
        view = finder.findRequiredView(source, R.id.progressBarLayout, "field 'progressLayout'");
        // progressLayout and noTaskLayout are declared as plain View, so they take the found view
        // without a cast.
        target.progressLayout = view;
        view = finder.findRequiredView(source, R.id.layout_no_task, "field 'noTaskLayout'");
        target.noTaskLayout = view;
        view = finder.findRequiredView(source, R.id.btn_add_task, "field 'btnAddTask'");
        target.btnAddTask = (android.widget.ImageButton) view;
        view = finder.findRequiredView(source, R.id.tasklist_title, "field 'tasklistTitle'");
        target.tasklistTitle = (android.widget.TextView) view;
    }

    /**
     * Undoes inject for target: afterwards, any code reading these fields gets null.
     */
    public static void reset(com.lanvaza.lanvaza.lanvaza.activity.TaskListActivity target) {
        target.toolbar = null;
        target.refreshLayout = null;
        target.taskListView = null;
        target.progressLayout = null;
        target.noTaskLayout = null;
        target.btnAddTask = null;
        target.tasklistTitle = null;
    }
}
