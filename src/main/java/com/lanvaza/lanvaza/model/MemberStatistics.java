/*
 * Serializable per-member task summary: identity fields, five task counts and two percentages.
 * Every value is stored exactly as set, and no method works out a count or percentage from the
 * others, so changing a count leaves the percentages as they were.
 */
package com.lanvaza.lanvaza.model;

import java.io.Serializable;

public class MemberStatistics implements Serializable{
    private String _id;
    private String name;
    private String avatarUrl;
    /**
     * Read with isNew() but written with setIsNew, so the two accessor names differ for the same
     * flag.
     */
    private boolean isNew;

    /**
     * Counts default to zero until set, and no range or sign check is made.
     */
    private int workingTasksCount;
    private int delayTasksCount;
    private int unworkingTasksCount;
    private int totalTasksCount;
    private int doneTasksCount;
    /**
     * The percentages are floats with no scale fixed here; whether 0.5 or 50 means half depends on
     * the source of the data.
     */
    private float delayPercentage;
    private float donePercentage;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public int getWorkingTasksCount() {
        return workingTasksCount;
    }

    public void setWorkingTasksCount(int workingTasksCount) {
        this.workingTasksCount = workingTasksCount;
    }

    public int getDelayTasksCount() {
        return delayTasksCount;
    }

    public void setDelayTasksCount(int delayTasksCount) {
        this.delayTasksCount = delayTasksCount;
    }

    public int getUnworkingTasksCount() {
        return unworkingTasksCount;
    }

    public void setUnworkingTasksCount(int unworkingTasksCount) {
        this.unworkingTasksCount = unworkingTasksCount;
    }

    public int getTotalTasksCount() {
        return totalTasksCount;
    }

    public void setTotalTasksCount(int totalTasksCount) {
        this.totalTasksCount = totalTasksCount;
    }

    public int getDoneTasksCount() {
        return doneTasksCount;
    }

    public void setDoneTasksCount(int doneTasksCount) {
        this.doneTasksCount = doneTasksCount;
    }

    public float getDelayPercentage() {
        return delayPercentage;
    }

    public void setDelayPercentage(float delayPercentage) {
        this.delayPercentage = delayPercentage;
    }

    public float getDonePercentage() {
        return donePercentage;
    }

    public void setDonePercentage(float donePercentage) {
        this.donePercentage = donePercentage;
    }
}
