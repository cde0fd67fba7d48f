/*
 * Pairs a ProjectTag with a selected flag, so a list of tags can carry a per-item selection state
 * for a UI.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.model.ProjectTag;

import java.util.ArrayList;
import java.util.List;

public class ProjectTagWrapper {

    private ProjectTag tag;
    private boolean selected;

    /**
     * Returns a new list with one wrapper per tag, in the same order and all unselected. Null or
     * empty input gives an empty list rather than null, and a null entry becomes a wrapper with a
     * null tag.
     */
    public static List<ProjectTagWrapper> wrap(List<ProjectTag> tags) {
        List<ProjectTagWrapper> wrappers = new ArrayList<>();
        if (tags == null || tags.isEmpty()) {
            return wrappers;
        }
        final int size = tags.size();
        for (int i = 0; i < size; i++) {
            ProjectTag tag = tags.get(i);
            ProjectTagWrapper wrapper = new ProjectTagWrapper();
            wrapper.setTag(tag);
            wrappers.add(wrapper);
        }
        return wrappers;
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
