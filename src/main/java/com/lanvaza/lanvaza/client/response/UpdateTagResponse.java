/*
 * Holds the id, update time and tag id array from a tag update. The updated value is kept as a raw
 * string, unlike the Date fields in other models.
 */
package com.lanvaza.lanvaza.client.response;

public class UpdateTagResponse {
    private String _id;
    private String updated;
    private String[] tagIds;

    public void set_id(String value) {
        this._id = value;
    }

    public void setUpdated(String value) {
        this.updated = value;
    }

    /**
     * The array is stored by reference, so later changes by the caller show through getTagIds.
     */
    public void setTagIds(String[] value) {
        this.tagIds = value;
    }

    public String get_id() {
        return this._id;
    }

    public String getUpdated() {
        return this.updated;
    }

    public String[] getTagIds() {
        return this.tagIds;
    }
}
