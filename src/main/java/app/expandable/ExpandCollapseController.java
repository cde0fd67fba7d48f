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

	public boolean isExpandedAt(int flatPos) {
		final ExpandableListPosition groupPos = expandableList.d(flatPos);
		return expandableList.b[groupPos.a];
	}

	public boolean isExpanded(ExpandableGroup group) {
		// indexOf gives -1 for a group that is not in the list, and the array access then throws.
		final int groupIndex = expandableList.a.indexOf(group);
		return expandableList.b[groupIndex];
	}

	/**
	 * No listener call happens here; callers refresh the adapter themselves.
	 */
	public void setExpandableList(ExpandableList expandableList) {
		this.expandableList = expandableList;
	}

	/**
	 * Returns the state before toggling: true means the group has just been collapsed.
	 */
	public boolean toggleFlatPosition(int flatPos) {
		final ExpandableListPosition groupPos = expandableList.d(flatPos);
		final boolean expanded = expandableList.b[groupPos.a];
		if (expanded) {
			collapseGroup(groupPos);
		} else {
			expandGroup(groupPos);
		}
		return expanded;
	}

	/**
	 * Same contract as toggleFlatPosition, starting from a group object.
	 */
	public boolean toggleGroup(ExpandableGroup group) {
		final ExpandableListPosition group_pos = expandableList
				.d(expandableList.b(group));
		final boolean expanded = expandableList.b[group_pos.a];
		if (expanded) {
			collapseGroup(group_pos);
		} else {
			expandGroup(group_pos);
		}
		return expanded;
	}

	private void collapseGroup(ExpandableListPosition groupPos) {

		// The flag is flipped before the listener runs, so callbacks that read the state see the
		// new value. With a null listener the state still changes, but nobody is notified.
		expandableList.b[groupPos.a] = false;
		if (listener != null) {
			listener.onItemsRemoved(expandableList.c(groupPos) + 1,
					expandableList.a.get(groupPos.a).getItemCount());
		}

	}

	private void expandGroup(ExpandableListPosition groupPos) {

		// Same ordering as collapseGroup: the state is set first, then the listener is notified.
		expandableList.b[groupPos.a] = true;
		if (listener != null) {
			listener.onItemsInserted(expandableList.c(groupPos) + 1,
					expandableList.a.get(groupPos.a).getItemCount());
		}

	}
}
