/*
 * Binds and releases the two text views of a task group row holder through ButterKnife, the group
 * title and the current-group marker. inject requires both ids in the layout, and reset clears
 * both fields.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class MoveTaskStageAdapter$TaskGroupViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MoveTaskStageAdapter$TaskGroupViewHolder target, Object source) {
        target.taskGroupTitle = (TextView) finder.findRequiredView(source, R.id.task_group_title, "field 'taskGroupTitle'");
        target.isCurrentGroup = (TextView) finder.findRequiredView(source, R.id.isCurrentGroup, "field 'isCurrentGroup'");
    }

    public static void reset(MoveTaskStageAdapter$TaskGroupViewHolder target) {
        target.taskGroupTitle = null;
        target.isCurrentGroup = null;
    }
}
