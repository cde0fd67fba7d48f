/*
 * Builds the flat row list for a grouped task screen. The rows are an optional first header, then
 * the task lists, then a second header and then the custom views. With more than five task lists,
 * the collapsed state shows only the first four plus a toggle button, and the expanded state shows
 * them all plus a button. The setters copy incoming lists into lists this class owns.
 * getDisplayItems rebuilds and returns the same shared list on each call, so a list it returned
 * earlier changes when it is called again.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Feature;
import com.lanvaza.model.TaskCustomView;
import com.lanvaza.model.TaskList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Metadata;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

@Metadata
public final class GroupViewData {
    /**
     * Collapsing starts only when there are strictly more than this many task lists, so exactly
     * five are shown in full.
     */
    private static final int MAX_VISIBLE_COUNT = 5;

    private final List<TaskList> taskLists = new ArrayList<>();
    private final List<TaskCustomView> customViews = new ArrayList<>();
    private boolean showHeader = true;
    private boolean expanded;

    public final void handleFeature(Feature feature) {
    }

    /**
     * Example with seven task lists, the header on and the state collapsed: HeaderItem(1), lists 0
     * to 3, ButtonItem(1), HeaderItem(2), then the custom views. When expanded, it gives
     * HeaderItem(1), all seven lists, ButtonItem(2), HeaderItem(2), then the custom views.
     */
    public final List<Object> getDisplayItems() {
        // Clears the shared list so rows from the previous call don't pile up.
        items.clear();
        if (showHeader) {
            items.add(new HeaderItem(1));
        }
        if (taskLists.size() > MAX_VISIBLE_COUNT) {
            // 展开状态显示所有项目
            if (expanded) {
                items.addAll(taskLists);
                items.add(new ButtonItem(2));
            } else {
                // 折叠状态显示前4项的项目
                Iterable<Integer> iterable = new IntRange(0, MAX_VISIBLE_COUNT - 2);
                Collection collection = items;
                Iterator<Integer> iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    // IntRange(0, 3) is inclusive at both ends, so this gives four indices. The
                    // cast reads each one as a primitive int.
                    int it = ((IntIterator) iterator).nextInt();
                    collection.add(taskLists.get(it));
                }
                // Button id 1 marks the collapsed state and id 2 the expanded state.
                items.add(new ButtonItem(1));
            }
        } else {
            // 项目总数不超过5直接显示所有项目
            items.addAll(taskLists);
        }
        // The second header is added even when there are no custom views.
        items.add(new HeaderItem(2));
        items.addAll(customViews);
        return items;
    }

    public final List<TaskCustomView> getCustomViews() {
        return customViews;
    }

    /**
     * A null argument leaves the custom views empty.
     */
    public final void setCustomViews(List<TaskCustomView> customViews) {
        this.customViews.clear();
        if (customViews != null) this.customViews.addAll(customViews);
    }

    public final void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public final void setExpanded(boolean expandable) {
        this.expanded = expandable;
    }

    public final void setTaskLists(List<TaskList> taskLists) {
        this.taskLists.clear();
        if (taskLists != null) this.taskLists.addAll(taskLists);
    }

    private final ArrayList<Object> items = new ArrayList<>();

    @Metadata
    public final static class HeaderItem {
        private final int id;

        public HeaderItem(int id) {
            this.id = id;
        }

        public final int getId() {
            return this.id;
        }

        /**
         * Equality depends only on id, so two separately created HeaderItem(1) objects are equal.
         */
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof HeaderItem) {
                    HeaderItem headerItem = (HeaderItem) o;
                    if (this.id == headerItem.id) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Using id as the hash keeps it consistent with equals.
         */
        public int hashCode() {
            return this.id;
        }

        public String toString() {
            return "HeaderItem(id=" + this.id + ")";
        }
    }

    @Metadata
    public final static class ButtonItem {
        private final int id;

        public ButtonItem(int id) {
            this.id = id;
        }

        public final int getId() {
            return this.id;
        }

        /**
         * As with HeaderItem, equality depends only on id.
         */
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof ButtonItem) {
                    ButtonItem buttonItem = (ButtonItem) o;
                    if (this.id == buttonItem.id) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            return this.id;
        }

        public String toString() {
            return "ButtonItem(id=" + this.id + ")";
        }
    }
}
