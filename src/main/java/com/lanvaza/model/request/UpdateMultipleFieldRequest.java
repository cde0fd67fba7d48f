/*
 * Mutable task-update body: each field has a plain getter and setter with no checks, so a caller
 * fills in only what it needs and leaves the rest at their defaults. Three fields carry Gson keys
 * that differ from their Java names, so the JSON the object maps to is not a straight copy of the
 * field names.
 */
package com.lanvaza.model.request;

import com.google.gson.annotations.SerializedName;
import com.lanvaza.model.CustomField;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The fields a task gets in one update, as the required-field form collected them.
 */
public class UpdateMultipleFieldRequest implements Serializable {

    /**
     * Gson writes and reads this as _executorId, so renaming the field leaves the JSON key
     * unchanged.
     */
    @SerializedName("_executorId")
    private String executorId;
    private List<String> tagIds;
    private Date startDate;
    private Date dueDate;
    private String note;
    /**
     * storyPoint is kept as text, not a number, so any string passes through as it is.
     */
    private String storyPoint;
    /**
     * progress and rating are primitives, so an unset value is 0 rather than null and cannot be
     * told apart from a real zero.
     */
    private float progress;
    private int rating;
    /**
     * The JSON key is all lower case, customfields, not the field's camel case name.
     */
    @SerializedName("customfields")
    private List<CustomField> customFields;
    @SerializedName("_sprintId")
    private String sprintId;

    public String getExecutorId() {
        return executorId;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    public void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getStoryPoint() {
        return storyPoint;
    }

    public void setStoryPoint(String storyPoint) {
        this.storyPoint = storyPoint;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields;
    }

    public String getSprintId() {
        return sprintId;
    }

    public void setSprintId(String sprintId) {
        this.sprintId = sprintId;
    }
}
