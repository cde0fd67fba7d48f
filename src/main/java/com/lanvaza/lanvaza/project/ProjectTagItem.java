/*
 * Wraps a ProjectTag with a selected flag so a list of tags can track selection.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.model.ProjectTag;

import java.util.ArrayList;
import java.util.List;

public class ProjectTagItem {
    private ProjectTag tag;
    private boolean selected;

    /**
     * Null or empty input gives an empty, modifiable list. Items keep the input order and each
     * starts unselected, because the boolean field defaults to false.
     */
    public static List<ProjectTagItem> fromTags(List<ProjectTag> tags) {
        List<ProjectTagItem> items = new ArrayList<>();
        if (null == tags || tags.isEmpty()) {
            return items;
        }

        for (ProjectTag tag : tags) {
            ProjectTagItem item = new ProjectTagItem();
            item.setTag(tag);
            items.add(item);
        }
        return items;
    }

    public ProjectTag getTag() {
        return tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setTag(ProjectTag tag) {
        this.tag = tag;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
