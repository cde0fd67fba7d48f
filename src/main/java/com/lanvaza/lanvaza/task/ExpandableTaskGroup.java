/*
 * Holds one expandable section of tasks for the thoughtbot ExpandableGroup list, with a group type
 * marking it finished (1) or unfinished (0) and helpers that add or remove tasks in its item list.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Task;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class ExpandableTaskGroup extends ExpandableGroup<Task> {
    public static final int TYPE_FINISHED = 1;
    public static final int TYPE_UNFINISHED = 0;
    /**
     * Not set by the constructor, so it stays TYPE_UNFINISHED until setGroupType is called.
     */
    private int groupType;

    public ExpandableTaskGroup(String title, List<Task> list) {
        super(title, list);
    }

    public void addItem(Task task) {
        getItems().add(task);
    }

    public int getGroupType() {
        return this.groupType;
    }

    public void removeItem(Task task) {
        getItems().remove(task);
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }
}
