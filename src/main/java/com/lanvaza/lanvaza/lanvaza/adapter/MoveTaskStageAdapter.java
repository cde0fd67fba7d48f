/*
 * Feeds an expandable list of task groups, each with its stages as child rows, to the expandable
 * RecyclerView library. The library calls the two create methods to inflate rows and the two bind
 * methods to fill them. Group rows show the title and a marker for the current group, and stage
 * rows show the stage name.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Stage;
import com.lanvaza.model.TaskList;

import java.util.List;

public class MoveTaskStageAdapter extends com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter {
    private static final String TAG = MoveTaskStageAdapter.class.getSimpleName();
    private Context context;

    public MoveTaskStageAdapter(Context context, List<TaskList.TaskGroup> groups) {
        // The groups list is handed to the library, which derives the group and child rows from
        // it.
        super(groups);
        this.context = context;
    }

    @Override
    public Object getListItem(int position) {
        return super.getListItem(position);
    }

    @Override
    public com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder onCreateParentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_task_group, parent, false);
        return new MoveTaskStageAdapter$TaskGroupViewHolder(view);
    }

    @Override
    public com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_stage, parent, false);
        return new MoveTaskStageAdapter$StageViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder holder, int groupPosition, com.bignerdranch.expandablerecyclerview.Model.ParentListItem group) {
        TaskList.TaskGroup taskGroup = (TaskList.TaskGroup) group;
        // The cast holds because onCreateParentViewHolder only creates this holder type.
        MoveTaskStageAdapter$TaskGroupViewHolder holderGroup = (MoveTaskStageAdapter$TaskGroupViewHolder) holder;
        holderGroup.taskGroupTitle.setText(taskGroup.getTitle());
        // The marker shows only for the group reported as current and is hidden otherwise, so
        // recycled rows do not keep it.
        holderGroup.isCurrentGroup.setVisibility(taskGroup.isCurrentGroup() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBindChildViewHolder(com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder holder, int groupPosition, Object child) {
        // Each child of a group must be a Stage, or this cast throws.
        Stage taskStage = (Stage) child;
        MoveTaskStageAdapter$StageViewHolder vh = (MoveTaskStageAdapter$StageViewHolder) holder;
        vh.taskStage.setText(taskStage.getName());
    }
}
