/*
 * Child row holder for one stage under a task group in the expandable list; its title view is
 * injected from the row layout on construction.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;

public class MoveTaskStageAdapter$StageViewHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder {
    @InjectView(R.id.task_stage_title)
    TextView taskStage;

    public MoveTaskStageAdapter$StageViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
