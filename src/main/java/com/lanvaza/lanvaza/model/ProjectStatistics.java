/*
 * Serializable per-project task summary: name and logo, organization id, member count, five task
 * counts, an activeness value and two percentages. Values are stored as set, and no method here
 * works out percentages or totals, so changing a count leaves donePercentage and delayPercentage
 * as they were.
 */
package com.lanvaza.lanvaza.model;

import java.io.Serializable;

public class ProjectStatistics implements Serializable{

    private String _id;
    private String name;
    private String logo;

    /**
     * Counts default to zero and are not checked for sign or range. Nothing enforces that done,
     * delay, working and unworking add up to total.
     */
    private int totalTasksCount;
    private int doneTasksCount;
    private int delayTasksCount;
    private int workingTasksCount;
    private int unworkingTasksCount;
    /**
     * activeness and the two percentages are floats whose scale is not fixed by this class; check
     * the source of the data before formatting them.
     */
    private float activeness;
    private float donePercentage;
    private float delayPercentage;

    /**
     * A plain string id with no link to any loaded object.
     */
    private String _organizationId;
    /**
     * Plan.isMemberCountExceed works on the plan's own membersCount, not on this field.
     */
    private int membersCount;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String get_organizationId() {
        return _organizationId;
    }

    public void set_organizationId(String _organizationId) {
        this._organizationId = _organizationId;
    }

    public int getTotalTasksCount() {
        return totalTasksCount;
    }

    public void setTotalTasksCount(int totalTasksCount) {
        this.totalTasksCount = totalTasksCount;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public int getDelayTasksCount() {
        return delayTasksCount;
    }

    public void setDelayTasksCount(int delayTasksCount) {
        this.delayTasksCount = delayTasksCount;
    }

    public int getWorkingTasksCount() {
        return workingTasksCount;
    }

    public void setWorkingTasksCount(int workingTasksCount) {
        this.workingTasksCount = workingTasksCount;
    }

    public int getUnworkingTasksCount() {
        return unworkingTasksCount;
    }

    public void setUnworkingTasksCount(int unworkingTasksCount) {
        this.unworkingTasksCount = unworkingTasksCount;
    }

    public int getDoneTasksCount() {
        return doneTasksCount;
    }

    public void setDoneTasksCount(int doneTasksCount) {
        this.doneTasksCount = doneTasksCount;
    }

    public float getActiveness() {
        return activeness;
    }

    public void setActiveness(float activeness) {
        this.activeness = activeness;
    }

    public float getDonePercentage() {
        return donePercentage;
    }

    public void setDonePercentage(float donePercentage) {
        this.donePercentage = donePercentage;
    }

    public float getDelayPercentage() {
        return delayPercentage;
    }

    public void setDelayPercentage(float delayPercentage) {
        this.delayPercentage = delayPercentage;
    }
}
