/*
 * Binds each view field of an AddGlobalTaskFragment to the view with its layout ID, looked up in a
 * given source, and later clears those fields. inject runs when the fragment's view is created.
 * reset runs when that view is destroyed, so the pair brackets the time these fields are usable.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.DetectScrollView;
import com.lanvaza.lanvaza.widget.InvolverView;

public class AddGlobalTaskFragment$$ViewInjector {
    /**
     * Every lookup uses findRequiredView, so one missing ID stops the whole injection with an
     * error that names the field from its description string. The result is cast to the field's
     * declared type, so a layout element of a different class fails here rather than later.
     * listStageLayout is declared as a plain View and needs no cast.
     */
    public static void inject(ButterKnife.Finder finder, AddGlobalTaskFragment target, Object source) {
        target.executorLayout = (ViewGroup) finder.findRequiredView(source, R.id.layout_executor, "field 'executorLayout'");
        target.dueDateLayout = (RelativeLayout) finder.findRequiredView(source, R.id.layout_due_date, "field 'dueDateLayout'");
        target.involveLayout = (RelativeLayout) finder.findRequiredView(source, R.id.layout_involved_members, "field 'involveLayout'");
        target.startDateLayout = (ViewGroup) finder.findRequiredView(source, R.id.layout_start_date, "field 'startDateLayout'");
        target.taskListLayout = (RelativeLayout) finder.findRequiredView(source, R.id.layout_tasklist, "field 'taskListLayout'");
        target.taskStageLayout = (RelativeLayout) finder.findRequiredView(source, R.id.layout_taskstage, "field 'taskStageLayout'");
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
        target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.rv_route, "field 'mRecyclerView'");
    }

    /**
     * Sets every field that inject assigned back to null, so the fragment keeps no references into
     * a destroyed view hierarchy. Any of these fields used after this call is null.
     */
    public static void reset(AddGlobalTaskFragment target) {
        target.executorLayout = null;
        target.dueDateLayout = null;
        target.involveLayout = null;
        target.startDateLayout = null;
        target.taskListLayout = null;
        target.taskStageLayout = null;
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
        target.mRecyclerView = null;
    }
}
