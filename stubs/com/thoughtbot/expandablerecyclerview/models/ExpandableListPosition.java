/*
 * Stand-in for the expandable-recyclerview library (com.thoughtbot:expandablerecyclerview), which
 * no Maven registry serves: a row of the flat list as a group index and, for a child row, the
 * child's index in its group.
 */
package com.thoughtbot.expandablerecyclerview.models;

public class ExpandableListPosition {
    public static final int CHILD = 1;
    public static final int GROUP = 2;

    public int groupPos;
    /** The child's index, or -1 for a group row. */
    public int childPos;
    public int flatListPos;
    /** CHILD or GROUP. */
    public int type;

    public ExpandableListPosition(int type, int groupPos, int childPos, int flatListPos) {
        this.type = type;
        this.groupPos = groupPos;
        this.childPos = childPos;
        this.flatListPos = flatListPos;
    }
}
