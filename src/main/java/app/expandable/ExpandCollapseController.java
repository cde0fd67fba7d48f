/*
 * Tracks and flips group expansion state in an ExpandableList, whose expandedGroupIndexes array
 * holds one flag per group. Flat adapter positions are first mapped back to a group position
 * through getUnflattenedPosition. Toggling writes the flag and then tells the listener which flat
 * range of the group's children appeared or vanished, starting just after the group row.
 * setExpandableList swaps the list while keeping the same listener.
 */
package app.expandable;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

import listener.ItemChangeListener;

/**
 * 用于管理扩展的折叠效果
 *
 * Handles the toggling of groups in an {@link ExpandableList}
 */
public class ExpandCollapseController {

	private ExpandableList expandableList;
	private ItemChangeListener listener;

	public ExpandCollapseController(ExpandableList expandableList, ItemChangeListener listener) {
		this.expandableList = expandableList;
		this.listener = listener;
	}

	/**
	 * A child row's flat position maps to its owning group, so this reports that group's state for
	 * group and child rows alike.
	 */
	public boolean isExpandedAt(int flatPos) {
		final ExpandableListPosition groupPos = expandableList.getUnflattenedPosition(flatPos);
		return expandableList.expandedGroupIndexes[groupPos.groupPos];
	}

	/**
	 * The group must be in the list: indexOf gives -1 otherwise, and indexing the array with -1
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public boolean isExpanded(ExpandableGroup group) {
		final int groupIndex = expandableList.groups.indexOf(group);
		return expandableList.expandedGroupIndexes[groupIndex];
	}

	public void setExpandableList(ExpandableList expandableList) {
		this.expandableList = expandableList;
	}

	/**
	 * Returns the state before the toggle, so true means the group was expanded and is now
	 * collapsed.
	 */
	public boolean toggleFlatPosition(int flatPos) {
		final ExpandableListPosition groupPos = expandableList.getUnflattenedPosition(flatPos);
		final boolean expanded = expandableList.expandedGroupIndexes[groupPos.groupPos];
		if (expanded) {
			collapseGroup(groupPos);
		} else {
			expandGroup(groupPos);
		}
		return expanded;
	}

	public boolean toggleGroup(ExpandableGroup group) {
		final ExpandableListPosition group_pos = expandableList
				.getUnflattenedPosition(expandableList.getFlattenedGroupIndex(group));
		final boolean expanded = expandableList.expandedGroupIndexes[group_pos.groupPos];
		if (expanded) {
			collapseGroup(group_pos);
		} else {
			expandGroup(group_pos);
		}
		return expanded;
	}

	private void collapseGroup(ExpandableListPosition groupPos) {

		// The flag is written before the listener fires, so any visible-count query made during
		// the notification already sees the new state.
		expandableList.expandedGroupIndexes[groupPos.groupPos] = false;
		if (listener != null) {
			// Example: a group row at flat index 3 with 4 children reports removal of 4 rows
			// starting at 4, covering positions 4 to 7.
			listener.onItemsRemoved(expandableList.getFlattenedGroupIndex(groupPos) + 1,
					expandableList.groups.get(groupPos.groupPos).getItemCount());
		}

	}

	private void expandGroup(ExpandableListPosition groupPos) {

		expandableList.expandedGroupIndexes[groupPos.groupPos] = true;
		if (listener != null) {
			listener.onItemsInserted(expandableList.getFlattenedGroupIndex(groupPos) + 1,
					expandableList.groups.get(groupPos.groupPos).getItemCount());
		}

	}
}
