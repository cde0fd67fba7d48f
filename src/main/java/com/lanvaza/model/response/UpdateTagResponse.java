/*
 * Holds a tag update result: the object id, its tag id array and an updated value. The updated
 * value stays a raw String and is not parsed into a Date.
 */
package com.lanvaza.model.response;

/**
 * 标签更新的响应体
 */
public class UpdateTagResponse {
    private String[] tagIds;

    private String updated;

    private String _id;

    public String[] getTagIds() {
        return tagIds;
    }

    public String getUpdated() {
        return updated;
    }

    public String get_id() {
        return _id;
    }

    public void setTagIds(String[] tagIds) {
        this.tagIds = tagIds;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void set_id(String _id) {
        this._id = _id;
    }


}
