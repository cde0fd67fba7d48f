/*
 * Stand-in for the expandable-recyclerview library (com.thoughtbot:expandablerecyclerview), which
 * no Maven registry serves: a RecyclerView adapter over groups shown as one flat list, each group
 * row followed by its children while the group is expanded. A tap on a group row toggles the
 * group and inserts or removes its child rows.
 */
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnGroupClickListener {

    protected ExpandableList expandableList;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.expandableList = new ExpandableList(groups);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    /** View types are ExpandableListPosition.GROUP for group rows and CHILD for child rows. */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ExpandableListPosition.GROUP:
                GVH gvh = onCreateGroupViewHolder(parent, viewType);
                gvh.setOnGroupClickListener(this);
                return gvh;
            case ExpandableListPosition.CHILD:
                return onCreateChildViewHolder(parent, viewType);
            default:
                throw new IllegalArgumentException("viewType is not valid: " + viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPosition) {
        ExpandableListPosition listPos = expandableList.getUnflattenedPosition(flatPosition);
        ExpandableGroup group = expandableList.getExpandableGroup(listPos);
        if (listPos.type == ExpandableListPosition.GROUP) {
            GVH gvh = (GVH) holder;
            onBindGroupViewHolder(gvh, flatPosition, group);
            // A recycled holder still shows its last group's state, so it is set on every bind.
            if (expandableList.expandedGroupIndexes[listPos.groupPos]) {
                gvh.expand();
            } else {
                gvh.collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, flatPosition, group, listPos.childPos);
        }
    }

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int flatPosition) {
        return expandableList.getUnflattenedPosition(flatPosition).type;
    }

    /** A tap on the group row at flatPos toggles it; returns true when it was expanded before. */
    @Override
    public boolean onGroupClick(int flatPos) {
        return toggleGroup(flatPos);
    }

    /** Toggles the group whose row is at flatPos; returns true when it was expanded before. */
    public boolean toggleGroup(int flatPos) {
        int groupIndex = expandableList.getUnflattenedPosition(flatPos).groupPos;
        boolean wasExpanded = expandableList.expandedGroupIndexes[groupIndex];
        ExpandableListPosition groupRow = new ExpandableListPosition(ExpandableListPosition.GROUP, groupIndex, -1, -1);
        int groupFlatPos = expandableList.getFlattenedGroupIndex(groupRow);
        int childCount = expandableList.groups.get(groupIndex).getItemCount();
        expandableList.expandedGroupIndexes[groupIndex] = !wasExpanded;
        // The group row is rebound so its holder shows the new state through expand()/collapse().
        notifyItemChanged(groupFlatPos);
        if (childCount > 0) {
            if (wasExpanded) {
                notifyItemRangeRemoved(groupFlatPos + 1, childCount);
            } else {
                notifyItemRangeInserted(groupFlatPos + 1, childCount);
            }
        }
        return wasExpanded;
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        int groupIndex = expandableList.groups.indexOf(group);
        return groupIndex >= 0 && expandableList.expandedGroupIndexes[groupIndex];
    }

    public List<? extends ExpandableGroup> getGroups() {
        return expandableList.groups;
    }

    /** Shows new groups, all collapsed; the caller refreshes the list (notifyDataSetChanged). */
    public void setGroups(List<? extends ExpandableGroup> groups) {
        this.expandableList = new ExpandableList(groups);
    }
}
