/*
 * Holds task statistics for one member: the member's id, name and avatar, counts of total, done,
 * delayed, working and unworking tasks, done and delayed percentages, and a new-member flag.
 * Values are stored exactly as given; no method computes, derives or checks any of them.
 */
package com.lanvaza.model;

import java.io.Serializable;

/**
 * Has only primitive and String fields, so the whole object serializes with default Java
 * serialization. Any field added later must also be Serializable.
 */
public class MemberStatistics implements Serializable{

    private String avatarUrl;
    /**
     * The percentages are floats kept as received. Nothing here fixes whether they run from 0 to 1
     * or from 0 to 100, or requires them to agree with the task counts.
     */
    private float delayPercentage;
    private int delayTasksCount;
    private float donePercentage;
    private int doneTasksCount;
    private boolean isNew;
    private String name;
    /**
     * The total is stored on its own and is never checked against the sum of the other counts.
     */
    private int totalTasksCount;
    private int unworkingTasksCount;
    private int workingTasksCount;
    private String _id;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public float getDelayPercentage() {
        return delayPercentage;
    }

    public int getDelayTasksCount() {
        return delayTasksCount;
    }

    public float getDonePercentage() {
        return donePercentage;
    }

    public int getDoneTasksCount() {
        return doneTasksCount;
    }

    public String getName() {
        return name;
    }

    public int getTotalTasksCount() {
        return totalTasksCount;
    }

    public int getUnworkingTasksCount() {
        return unworkingTasksCount;
    }

    public int getWorkingTasksCount() {
        return workingTasksCount;
    }

    public String get_id() {
        return _id;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDelayPercentage(float delayPercentage) {
        this.delayPercentage = delayPercentage;
    }

    public void setDelayTasksCount(int delayTasksCount) {
        this.delayTasksCount = delayTasksCount;
    }

    public void setDonePercentage(float donePercentage) {
        this.donePercentage = donePercentage;
    }

    public void setDoneTasksCount(int doneTasksCount) {
        this.doneTasksCount = doneTasksCount;
    }

    /**
     * This setter pairs with the isNew() getter; both read and write the isNew field.
     */
    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotalTasksCount(int totalTasksCount) {
        this.totalTasksCount = totalTasksCount;
    }

    public void setUnworkingTasksCount(int unworkingTasksCount) {
        this.unworkingTasksCount = unworkingTasksCount;
    }

    public void setWorkingTasksCount(int workingTasksCount) {
        this.workingTasksCount = workingTasksCount;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
