/*
 * Holds one stage of a task list, with equality and hashing based on _id alone. The extra field is
 * a raw JSON string. isGeneratedBySystem reads the isEmpty flag from it. markAsUserModified
 * removes that flag and writes the object back, so afterwards the stage no longer reports itself
 * as system generated.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvaza.utils.LogUtils;

import java.io.Serializable;

public class Stage implements Serializable {
    private static final String TAG = Stage.class.getSimpleName();
    private String _creatorId;
    private String _id;
    private String _tasklistId;
    @SerializedName("extra")
    private String extra;
    private boolean isLocked;
    private String name;
    private int order;
    private int totalCount;
    /**
     * Shared parser used by isGeneratedBySystem; markAsUserModified creates its own.
     */
    private static final JsonParser JSON_PARSER = new JsonParser();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Stage that = (Stage) obj;
        // Two stages with null ids count as equal.
        return this.get_id() != null ? this.get_id().equals(that.get_id()) : that.get_id() == null;
    }

    public String getName() {
        return this.name;
    }

    public int getOrder() {
        return this.order;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public String get_creatorId() {
        return this._creatorId;
    }

    public String get_id() {
        return this._id;
    }

    public String get_tasklistId() {
        return this._tasklistId;
    }

    @Override
    public int hashCode() {
        return (this._id != null ? this._id.hashCode() : 0);
    }

    /**
     * Returns the isEmpty value from the parsed extra, and a null extra gives false. Any failure,
     * such as text that is not a JSON object or a missing key, is logged and also gives false.
     * Example: {"isEmpty":true} gives true, while {} makes get return null, so the call throws and
     * the result is false.
     */
    public boolean isGeneratedBySystem() {
        if (this.extra != null) {
            try {
                return JSON_PARSER.parse(this.extra).getAsJsonObject().get("isEmpty").getAsBoolean();
            } catch (Exception e) {
                LogUtils.error(TAG, e.getMessage(), e);
                return false;
            }
        }
        return false;
    }

    public boolean isLocked() {
        return this.isLocked;
    }

    public void markAsUserModified() {
        if (this.extra != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonObject extraObj = parser.parse(this.extra).getAsJsonObject();
                // Only the isEmpty key is removed; other keys survive, and the object is
                // re-serialized in compact form. If parsing fails, extra is left unchanged.
                extraObj.remove("isEmpty");
                this.extra = extraObj.toString();
            } catch (Exception e) {
                LogUtils.error(TAG, e.getMessage(), e);
            }
        }
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void set_creatorId(String creatorId) {
        this._creatorId = creatorId;
    }

    public void set_id(String id) {
        this._id = id;
    }

    public void set_tasklistId(String tasklistId) {
        this._tasklistId = tasklistId;
    }
}
