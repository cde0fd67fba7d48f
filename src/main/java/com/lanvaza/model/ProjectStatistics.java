/*
 * Serializable snapshot of one project's task and member figures, together with its name, logo and
 * ids. Every field is a primitive or a String and is set on its own through its setter; no field
 * is computed from another.
 */
package com.lanvaza.model;

import java.io.Serializable;

public class ProjectStatistics implements Serializable {

    /**
     * A float with no range or scale fixed here.
     */
    private float activeness;
    /**
     * Stored, not derived: nothing here computes it from delayTasksCount and totalTasksCount.
     */
    private float delayPercentage;
    /**
     * Like the other int counts, it defaults to 0 until set, so an unset count cannot be told
     * apart from a real zero.
     */
    private int delayTasksCount;
    /**
     * Independent of the counts: setting doneTasksCount to 3 and totalTasksCount to 12 leaves
     * donePercentage at its last set value, not 25 or 0.25.
     */
    private float donePercentage;
    private int doneTasksCount;
    private String logo;
    private int membersCount;
    private String name;
    /**
     * Not checked against the working, unworking, done or delayed counts; the class does not
     * require those to add up to it.
     */
    private int totalTasksCount;
    private int unworkingTasksCount;
    private int workingTasksCount;
    private String _id;
    private String _organizationId;

    public float getActiveness() {
        return activeness;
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

    public String getLogo() {
        return logo;
    }

    public int getMembersCount() {
        return membersCount;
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

    public String get_organizationId() {
        return _organizationId;
    }

    public void setActiveness(float activeness) {
        this.activeness = activeness;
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

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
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

    public void set_organizationId(String _organizationId) {
        this._organizationId = _organizationId;
    }
}
