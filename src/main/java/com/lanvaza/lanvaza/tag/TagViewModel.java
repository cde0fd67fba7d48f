package com.lanvaza.lanvaza.tag;

import com.lanvaza.model.Tag;
import com.lanvaza.model.TagCategory;

/**
 * One row of the tag lists: the add button, a project or organization tag, the organization header
 * or a category header. The row type's value is the adapter's view type.
 */
public class TagViewModel {

    public enum Type {
        ADD(0), PROJECT_TAG(1), KIND_ORGANIZATION(2), CATEGORY(3), ORGANIZATION_TAG(4);

        public final int value;

        Type(int value) {
            this.value = value;
        }
    }

    public Type type;
    public Tag tag;
    public TagCategory category;
    /** Number of tags shown under a category header. */
    public int count;
    public boolean selected;

    public TagViewModel(Type type) {
        this.type = type;
    }

    public TagViewModel(Tag tag, Type type) {
        this.tag = tag;
        this.type = type;
    }

    public TagViewModel(TagCategory category) {
        this.category = category;
        this.type = Type.CATEGORY;
    }

    public Tag getTag() {
        return tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return selected;
    }

    public void setChecked(boolean checked) {
        this.selected = checked;
    }
}
