/*
 * Binds the views of TaskFragment's layout to its fields by resource id, and clears those fields
 * again. inject looks up thirteen ids under source and casts each view to the field's type. reset
 * sets the same thirteen fields to null.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class TaskFragment$$ViewInjector {
    /**
     * Each lookup goes through ButterKnife's findRequiredView, which throws when the id is absent
     * under source; the quoted text names the field for that error. A missing view therefore stops
     * injection at that point, and later fields stay unset.
     */
    public static void inject(Finder finder, final TaskFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'refreshLayout'");
        target.refreshLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.task_recyclverView, "field 'taskRecyclder'");
        target.taskRecyclder = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.add_task_et, "field 'addTaskInput'");
        target.addTaskInput = (EditText) view;
        view = finder.findRequiredView(source, R.id.layout_no_task, "field 'layoutNoTask'");
        // layoutNoTask, addTaskBottomLayout, executorLayout, followerLayout, moreLayout and
        // focusView are held as plain View, so they get no cast.
        target.layoutNoTask = view;
        view = finder.findRequiredView(source, R.id.add_task_bottom_layout, "field 'addTaskBottomLayout'");
        target.addTaskBottomLayout = view;
        view = finder.findRequiredView(source, R.id.executor_layout, "field 'executorLayout'");
        target.executorLayout = view;
        view = finder.findRequiredView(source, R.id.avatar, "field 'executorAvatar'");
        target.executorAvatar = (ImageView) view;
        view = finder.findRequiredView(source, R.id.executor, "field 'executor'");
        target.executor = (TextView) view;
        view = finder.findRequiredView(source, R.id.follower_layout, "field 'followerLayout'");
        target.followerLayout = view;
        view = finder.findRequiredView(source, R.id.follower_tv, "field 'involvedMembers'");
        target.involvedMembers = (TextView) view;
        view = finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
        target.moreLayout = view;
        view = finder.findRequiredView(source, R.id.taskgroup_select_container, "field 'taskGroupSelectContainer'");
        target.taskGroupSelectContainer = (ViewGroup) view;
        view = finder.findRequiredView(source, R.id.focus_rl, "field 'focusView'");
        target.focusView = view;
    }

    /**
     * Nulls every field that inject sets, so the fragment stops holding references to the old view
     * tree.
     */
    public static void reset(TaskFragment target) {
        target.refreshLayout = null;
        target.taskRecyclder = null;
        target.addTaskInput = null;
        target.layoutNoTask = null;
        target.addTaskBottomLayout = null;
        target.executorLayout = null;
        target.executorAvatar = null;
        target.executor = null;
        target.followerLayout = null;
        target.involvedMembers = null;
        target.moreLayout = null;
        target.taskGroupSelectContainer = null;
        target.focusView = null;
    }
}
