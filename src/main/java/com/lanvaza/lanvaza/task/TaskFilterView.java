/*
 * Declares the view contract for a task filter screen and the serializable entry model it
 * displays. showFilters receives the full list of filter entries and the subset already chosen.
 * Each TaskFilterViewModel carries a kind from the TYPE_ constants, an optional Title section,
 * display data such as name, color and avatar, and a selected flag. Identity for equals and
 * hashCode rests on the id alone, so lists and sets treat entries with the same id as one. fromTag
 * builds a tag entry from a Tag.
 */
package com.lanvaza.lanvaza.task;

import com.google.gson.annotations.SerializedName;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Tag;

import java.io.Serializable;
import java.util.List;

public interface TaskFilterView extends BaseView {
    /**
     * config is the full set of entries to show and selected holds those already chosen. Because
     * equality is by id, a selected entry matches its config counterpart even when its other
     * fields differ.
     */
    void showFilters(List<TaskFilterViewModel> config, List<TaskFilterViewModel> selected);

    class TaskFilterViewModel implements Serializable {

        /**
         * Fixed id strings for built-in filters, kept apart from the ids that fromTag copies from
         * tags.
         */
        public static final String ID_FINISHED_TASK = "finished_task";

        public static final String ID_TODAY_TASK = "today_task";

        public static final String ID_OVER_DUE_TASK = "over_due_task";

        public static final String ID_UNFINISHED_TASK = "unfinished_task";

        public static final String ID_TODAY_UPDATE = "today_update";

        public static final String GROUP_TYPE_BOARD = "group_type_board";

        public static final String ID_SEARCH_TASK = "search_task";

        /**
         * Entry kinds stored in type. The numbering jumps from 7 to 10, so the values are not a
         * contiguous range.
         */
        public static final int TYPE_SEARCH = 1;

        public static final int TYPE_TAG = 2;

        public static final int TYPE_TAG_MORE = 3;

        public static final int TYPE_EXECUTOR = 4;

        public static final int TYPE_EXECUTOR_MORE = 5;

        public static final int TYPE_CUSTOM = 6;

        public static final int TYPE_DIVIDER = 7;

        public static final int TYPE_TASK_CONFIG =  10;

        public static final int TYPE_TASK_FLOW = 11;

        public static final int TYPE_TITLE = 12;

        public static final int TYPE_BOARD = 13;

        /**
         * Section headings an entry may carry in title. title stays null unless setTitle is
         * called.
         */
        public enum Title {
            TASK_BOARD, TASK_FLOW, TASK_TYPE, EXECUTOR, PROJECT_TAG, ORGANIZATION_TAG
        }

        private String avatar;
        private String color;
        private String groupId;

        /**
         * Gson reads and writes this field under the JSON key "_id". It is the only field that
         * equals and hashCode use.
         */
        @SerializedName("_id")
        private String id;
        private String name;
        private int type;
        private String value;
        private Title title;
        /**
         * Selection state is kept on the entry itself and takes no part in equality.
         */
        private boolean isSelected;

        /**
         * Copies id, color and name from the tag and sets the kind to TYPE_TAG. avatar, groupId,
         * value and title stay null, and isSelected stays false.
         */
        public static TaskFilterViewModel fromTag(Tag tag) {
            TaskFilterViewModel result = new TaskFilterViewModel();
            result.setId(tag.get_id());
            result.setColor(tag.getColor());
            result.setName(tag.getName());
            result.setType(TYPE_TAG);
            return result;
        }

        /**
         * Two entries are equal when their ids are equal, whatever their name, type or selection.
         * Objects of any other class are never equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof TaskFilterViewModel) {
                return ((TaskFilterViewModel) obj).id.equals(this.id);
            }
            return false;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getColor() {
            return color;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getId() {
            return this.id;
        }

        public String getName() {
            return name;
        }

        public Title getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        /**
         * Hashes the id alone, which matches equals, so HashSet and HashMap group entries by id.
         */
        @Override
        public int hashCode() {
            return this.id.hashCode();
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setTitle(Title title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
