/*
 * RecyclerView adapter that shows groups and their children as one flat list, keeping expansion
 * state in an ExpandCollapseController that it creates with itself as the listener. Each flat
 * position is unflattened into a group, a child index and a row type, where 2 marks a group row
 * and 1 a child row. Clicks on group holders come back through onGroupClick, which toggles the
 * group, and the controller's insert and remove callbacks become RecyclerView notify calls.
 * Subclasses create and bind the actual view holders.
 */
package app.expandable;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

import listener.GroupClickListener;
import listener.ItemChangeListener;

import viewholder.BaseGroupViewHolder;
import viewholder.BaseChildViewHolder;

import java.util.List;

public abstract class ExpandableRecyclerAdapter<GVH extends BaseGroupViewHolder, CVH extends BaseChildViewHolder>
		extends RecyclerView.Adapter implements ItemChangeListener,
		GroupClickListener {

	protected ExpandableList expandableList;

	private ExpandCollapseController controller;
	private GroupClickListener groupListener;

	public ExpandableRecyclerAdapter(List<? extends ExpandableGroup> groups) {

		expandableList = new ExpandableList(groups);
		controller = new ExpandCollapseController(expandableList, this);

	}

	/**
	 * Returns the state before toggling, so true means the group has just collapsed.
	 */
	public boolean toggleGroupAt(int flatPos) {

		return controller.toggleFlatPosition(flatPos);

	}

	public boolean toggleGroup(ExpandableGroup group) {

		return controller.toggleGroup(group);

	}

	@Override
	public int getItemCount() {

		// Counts only rows now shown: every group row plus the children of expanded groups.
		return expandableList.getVisibleItemCount();

	}

	@Override
	public int getItemViewType(int flatPosition) {

		return expandableList.getUnflattenedPosition(flatPosition).type;

	}

	@Override
	public boolean onGroupClick(int flatPos) {
		// The external listener runs before the toggle, so it still sees the old expansion state,
		// and its return value is ignored.
		if (groupListener != null) {
			groupListener.onGroupClick(flatPos);
		}
		return controller.toggleFlatPosition(flatPos);
	}

	@Override
	public void onItemsInserted(int positionStart, int itemCount) {
		// positionStart - 1 is the group row itself, refreshed so its header can redraw; an empty
		// group gets only this refresh and no range insert.
		notifyItemChanged(positionStart - 1);
		if (itemCount > 0) {
			notifyItemRangeInserted(positionStart, itemCount);
		}
	}

	@Override
	public void onItemsRemoved(int positionStart, int itemCount) {
		// Same as insertion: the group row is always refreshed, and the range removal is skipped
		// when the group has no children.
		notifyItemChanged(positionStart - 1);
		if (itemCount > 0) {
			notifyItemRangeRemoved(positionStart, itemCount);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPosition) {

		ExpandableListPosition listPos = expandableList
				.getUnflattenedPosition(flatPosition);
		ExpandableGroup group = expandableList.getExpandableGroup(listPos);
		switch (listPos.type) {
			case 2: // group row
				BaseGroupViewHolder header = (BaseGroupViewHolder) holder;
				onBindGroupViewHolder((GVH) header, flatPosition, group);
				// After subclass binding, the header is forced into the controller's state so a
				// recycled holder does not keep another group's look.
				if (isGroupExpanded(group)) {
					header.expand();
				} else {
					header.collapse();
				}
				break;
			case 1: // child row
				onBindChildViewHolder((CVH) holder, flatPosition, group,
						listPos.childPos);
				break;
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		switch (viewType) {
			case 1: // child row
				return onCreateChildViewHolder(parent, viewType);
			case 2: // group row
				GVH gvh = onCreateGroupViewHolder(parent, viewType);
				// Only group holders get this adapter as click listener, which routes their clicks
				// back into onGroupClick.
				gvh.setOnGroupClickListener(this);
				return gvh;
			default:
				// Any view type other than 1 or 2 is rejected here.
				throw new IllegalArgumentException("viewType is not valid");
		}

	}

	public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

	public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

	public abstract void onBindChildViewHolder(CVH holder, int flatPosition,
			ExpandableGroup group, int childIndex);

	public abstract void onBindGroupViewHolder(GVH holder, int flatPosition,
			ExpandableGroup group);

	public List<? extends ExpandableGroup> getGroups() {

		return expandableList.groups;

	}

	public boolean isGroupExpandedAt(int flatPosition) {

		return controller.isExpandedAt(flatPosition);

	}

	public boolean isGroupExpanded(ExpandableGroup group) {

		return controller.isExpanded(group);

	}

	public void setGroups(List<? extends ExpandableGroup> groups) {

		// A fresh ExpandableList is built, so expansion flags now come from the new list; no
		// notify call is made here.
		this.expandableList = new ExpandableList(groups);
		this.controller.setExpandableList(expandableList);

	}

	public void setOnGroupClickListener(GroupClickListener groupClickListener) {
		this.groupListener = groupClickListener;
	}
}
