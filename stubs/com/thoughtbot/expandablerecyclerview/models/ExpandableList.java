/*
 * Stand-in for the expandable-recyclerview library (com.thoughtbot:expandablerecyclerview), which
 * no Maven registry serves: groups with an expanded flag each, seen as one flat list of rows in
 * which a group row is followed by its children while the group is expanded.
 */
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableList {
    public List<? extends ExpandableGroup> groups;
    public boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroupIndexes = new boolean[groups.size()];
    }

    private int numberOfVisibleItemsInGroup(int group) {
        return expandedGroupIndexes[group] ? groups.get(group).getItemCount() + 1 : 1;
    }

    /** The number of rows: each group's row plus the children of the expanded groups. */
    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += numberOfVisibleItemsInGroup(i);
        }
        return count;
    }

    /** The group and child of the row at flatListPosition. */
    public ExpandableListPosition getUnflattenedPosition(int flatListPosition) {
        int adapted = flatListPosition;
        for (int i = 0; i < groups.size(); i++) {
            int groupItemCount = numberOfVisibleItemsInGroup(i);
            if (adapted == 0) {
                return new ExpandableListPosition(ExpandableListPosition.GROUP, i, -1, flatListPosition);
            } else if (adapted < groupItemCount) {
                return new ExpandableListPosition(ExpandableListPosition.CHILD, i, adapted - 1, flatListPosition);
            }
            adapted -= groupItemCount;
        }
        throw new IndexOutOfBoundsException("Unknown state: " + flatListPosition);
    }

    /** The flat position of the group row of listPosition's group. */
    public int getFlattenedGroupIndex(ExpandableListPosition listPosition) {
        int runningTotal = 0;
        for (int i = 0; i < listPosition.groupPos; i++) {
            runningTotal += numberOfVisibleItemsInGroup(i);
        }
        return runningTotal;
    }

    /** The flat position of group's row. */
    public int getFlattenedGroupIndex(ExpandableGroup group) {
        int runningTotal = 0;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).equals(group)) {
                return runningTotal;
            }
            runningTotal += numberOfVisibleItemsInGroup(i);
        }
        return runningTotal;
    }

    public ExpandableGroup getExpandableGroup(ExpandableListPosition listPosition) {
        return groups.get(listPosition.groupPos);
    }
}
