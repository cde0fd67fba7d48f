/*
 * Pairs a Group with a selected flag in a plain getter and setter holder; selected starts false
 * until setSelected is called.
 */
package com.lanvaza.lanvaza.invite;

import com.lanvaza.model.Group;

public class GroupWrapper {
    private Group group;
    private boolean selected;

    public Group getGroup() {
        return group;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
