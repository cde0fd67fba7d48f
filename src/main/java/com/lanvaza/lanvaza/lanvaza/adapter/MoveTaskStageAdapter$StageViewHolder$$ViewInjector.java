/*
 * Binds and releases the stage title view of a stage row holder through ButterKnife; inject
 * requires the id in the layout and reset clears the field.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class MoveTaskStageAdapter$StageViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MoveTaskStageAdapter$StageViewHolder target, Object source) {
        target.taskStage = (TextView) finder.findRequiredView(source, R.id.task_stage_title, "field 'taskStage'");
    }

    public static void reset(MoveTaskStageAdapter$StageViewHolder target) {
        target.taskStage = null;
    }
}
