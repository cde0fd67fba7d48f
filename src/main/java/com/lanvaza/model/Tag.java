/*
 * Models a tag record with plain getters and setters, and is Serializable so it can be stored or
 * passed whole. Gson maps categoryIds from the tagcategoryIds key; the other fields use their own
 * names. TagColor turns a color name into an enum value, and COMPARATOR_BY_CREATED_DESC orders
 * tags newest first.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Tag implements Serializable {

    private String _id;
    private String _projectId;
    private String _creatorId;
    private String name;
    private String color;
    private Date created;
    private Date updated;
    private boolean isArchived;

    /**
     * Sorts by created, newest first. A tag with a date comes before one without, and two undated
     * tags compare equal. Example: lhs created at 10 and rhs at 20 gives a positive result, so rhs
     * sorts first.
     */
    public static Comparator<Tag> COMPARATOR_BY_CREATED_DESC = (lhs, rhs) -> {
        if (rhs.created != null && lhs.created != null)
            return rhs.created.compareTo(lhs.created);
        if (rhs.created != null)
            return 1;
        else if (lhs.created != null)
            return -1;
        return 0;
    };

    public Tag() {
    }

    @SerializedName("tagcategoryIds")
    private List<String> categoryIds;

    public enum TagColor {
        gray("gray"),
        red("red"),
        yellow("yellow"),
        green("green"),
        blue("blue"),
        purple("purple");
        private String color;

        TagColor(String color) {
            this.color = color;
        }

        /**
         * Matching ignores case, so "RED" gives red. Null or any unknown name falls back to gray
         * instead of throwing.
         */
        public static TagColor fromString(String color) {
            if (color != null) {
                for (TagColor b : TagColor.values()) {
                    if (color.equalsIgnoreCase(b.color)) {
                        return b;
                    }
                }
            }
            return gray;
        }

        public String getColor() {
            return color;
        }

    }

    /**
     * Called with only an id, the varargs array is empty, so categoryIds becomes an empty list.
     * Only an explicit null array leaves categoryIds null.
     */
    public Tag(String tagId, String... categoryIds) {
        _id = tagId;
        if (categoryIds != null) {
            this.categoryIds = new ArrayList<>();
            this.categoryIds.addAll(Arrays.asList(categoryIds));
        }
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public String getColor() {
        return color;
    }

    public Date getCreated() {
        return created;
    }

    public String getName() {
        return name;
    }

    public Date getUpdated() {
        return updated;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public String get_id() {
        return _id;
    }

    public String get_projectId() {
        return _projectId;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setArchived(boolean archived) {
        isArchived = archived;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_projectId(String _projectId) {
        this._projectId = _projectId;
    }

    /**
     * Returns only the id, so any string output of a tag shows its id, not its name.
     */
    @Override
    public String toString() {
        return _id;
    }

}
