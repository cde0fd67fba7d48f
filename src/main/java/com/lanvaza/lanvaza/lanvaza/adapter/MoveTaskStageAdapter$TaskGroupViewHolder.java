package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;

/**
 * Group row holder. Its views are injected in the constructor. expandView() and collapseView() only defer to the base
 * class.
 */
public class MoveTaskStageAdapter$TaskGroupViewHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder {
    @InjectView(R.id.task_group_title)
    TextView taskGroupTitle;
    @InjectView(R.id.isCurrentGroup)
    TextView isCurrentGroup;

    public MoveTaskStageAdapter$TaskGroupViewHolder(View parent) {
        super(parent);
        ButterKnife.inject(this, parent);
    }

    @Override
    public void expandView() {
        super.expandView();
    }

    @Override
    public void collapseView() {
        super.collapseView();
    }

    /**
     * This always returns false for every group row.
     */
    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return false;
    }
}
