/*
 * Finds the six views of the move/fork destination screen by resource id, assigns them to a
 * MoveForkTaskFragment's fields, and clears them again. The project, the task group and the stage
 * each contribute a name TextView and a RelativeLayout row. inject needs a source that contains
 * every one of the six ids; reset nulls all six fields.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class MoveForkTaskFragment$$ViewInjector {
    /**
     * The cast types must match the views in the layout, or the assignment fails at runtime.
     */
    public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.fragment.MoveForkTaskFragment target, Object source) {
        target.projectNameTv = (TextView) finder.findRequiredView(source, R.id.project_name, "field 'projectNameTv'");
        target.projectLayout = (RelativeLayout) finder.findRequiredView(source, R.id.project_layout, "field 'projectLayout'");
        target.taskGroupNameTv = (TextView) finder.findRequiredView(source, R.id.task_group_name, "field 'taskGroupNameTv'");
        target.taskGroupLayout = (RelativeLayout) finder.findRequiredView(source, R.id.task_group_layout, "field 'taskGroupLayout'");
        target.stageNameTv = (TextView) finder.findRequiredView(source, R.id.stage_name, "field 'stageNameTv'");
        target.stageLayout = (RelativeLayout) finder.findRequiredView(source, R.id.stage_layout, "field 'stageLayout'");
    }

    public static void reset(com.lanvaza.lanvaza.lanvaza.fragment.MoveForkTaskFragment target) {
        target.projectNameTv = null;
        target.projectLayout = null;
        target.taskGroupNameTv = null;
        target.taskGroupLayout = null;
        target.stageNameTv = null;
        target.stageLayout = null;
    }
}
