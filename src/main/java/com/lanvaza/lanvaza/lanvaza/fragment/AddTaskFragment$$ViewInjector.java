/*
 * Binds each view field of an AddTaskFragment to the view with the matching id found under a
 * source object, and later clears those fields again. inject looks up every id through the
 * ButterKnife Finder and casts the result to the field's declared type. reset walks the same
 * seventeen fields in the same order and sets each to null, so a field added to one method needs a
 * matching line in the other.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.DetectScrollView;
import com.lanvaza.lanvaza.widget.InvolverView;

public class AddTaskFragment$$ViewInjector {
    /**
     * Called with the fragment's inflated root view as the source, from ButterKnife.inject in
     * onCreateView. findRequiredView is the required lookup: the string names the field so that a
     * failed lookup can report which binding was missing. The layout must therefore contain every
     * id listed here.
     */
    public static void inject(Finder finder, AddTaskFragment target, Object source) {
        target.executorLayout = (ViewGroup) finder.findRequiredView(source, R.id.layout_executor, "field 'executorLayout'");
        target.dueDateLayout = (RelativeLayout) finder.findRequiredView(source, R.id.layout_due_date, "field 'dueDateLayout'");
        target.involveLayout = (RelativeLayout) finder.findRequiredView(source, R.id.layout_involved_members, "field 'involveLayout'");
        target.startDateLayout = (ViewGroup) finder.findRequiredView(source, R.id.layout_start_date, "field 'startDateLayout'");
        target.tasklistLayout = (RelativeLayout) finder.findRequiredView(source, R.id.layout_tasklist, "field 'tasklistLayout'");
        target.taskstageLayout = (RelativeLayout) finder.findRequiredView(source, R.id.layout_taskstage, "field 'taskstageLayout'");
        // listStageLayout is declared as a plain View, so it is the one result assigned without a
        // cast.
        target.listStageLayout = finder.findRequiredView(source, R.id.layout_list_stage, "field 'listStageLayout'");
        target.content = (EditText) finder.findRequiredView(source, R.id.content, "field 'content'");
        target.executor = (TextView) finder.findRequiredView(source, R.id.executor, "field 'executor'");
        target.executorAvatar = (ImageView) finder.findRequiredView(source, R.id.executor_avatar, "field 'executorAvatar'");
        target.taskDateDueDate = (TextView) finder.findRequiredView(source, R.id.duedate_date_value, "field 'taskDateDueDate'");
        target.taskStartDate = (TextView) finder.findRequiredView(source, R.id.start_date_value, "field 'taskStartDate'");
        target.tv_taskList = (TextView) finder.findRequiredView(source, R.id.tv_tasklist, "field 'tv_taskList'");
        target.tv_taskStage = (TextView) finder.findRequiredView(source, R.id.tv_taskstage, "field 'tv_taskStage'");
        target.scrollView = (DetectScrollView) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.membersLayout = (InvolverView) finder.findRequiredView(source, R.id.members_layout, "field 'membersLayout'");
        target.rv = (RecyclerView) finder.findRequiredView(source, R.id.rv_route, "field 'rv'");
    }

    /**
     * Runs from ButterKnife.reset in the fragment's onDestroyView. After it, every bound field is
     * null until the next inject, so fragment code that touches a view between those two calls
     * gets a NullPointerException.
     */
    public static void reset(AddTaskFragment target) {
        target.executorLayout = null;
        target.dueDateLayout = null;
        target.involveLayout = null;
        target.startDateLayout = null;
        target.tasklistLayout = null;
        target.taskstageLayout = null;
        target.listStageLayout = null;
        target.content = null;
        target.executor = null;
        target.executorAvatar = null;
        target.taskDateDueDate = null;
        target.taskStartDate = null;
        target.tv_taskList = null;
        target.tv_taskStage = null;
        target.scrollView = null;
        target.membersLayout = null;
        target.rv = null;
    }
}
