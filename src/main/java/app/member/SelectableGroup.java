package app.member;

import com.lanvaza.model.Group;

/**
 * Pairs a group with a checked flag for selection lists. A new instance holds a null group and is
 * unchecked.
 */
public class SelectableGroup {

    private Group group;
    private boolean checked;

    public Group getGroup() {
        return group;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
