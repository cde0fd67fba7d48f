/*
 * Mutable bean describing an event time window and who is involved: start, end and recurrence
 * strings, three lists of group, member and team ids, a project id and three boolean flags. Each
 * field has one plain getter and setter, and nothing is validated or derived.
 */
package com.lanvaza.model.request;

import java.util.ArrayList;

public class EventTimeConflictRequest {

    /**
     * Primitive flags default to false until set.
     */
    private boolean isAllDay;
    private boolean isDefaultDate;
    private boolean omitRecommend;
    /**
     * Declared as ArrayList rather than List, so setters need that concrete type and a List from
     * elsewhere must be copied into one first.
     */
    private ArrayList<String> involveGroups;
    private ArrayList<String> involveMembers;
    private ArrayList<String> involveTeams;
    /**
     * Dates and recurrence are strings here, not Date values, so callers format them before
     * setting; nothing in the class parses them.
     */
    private String endDate;
    private String recurrence;
    private String startDate;
    private String _projectId;

    public String getEndDate() {
        return this.endDate;
    }

    public ArrayList<String> getInvolveGroups() {
        return this.involveGroups;
    }

    public ArrayList<String> getInvolveMembers() {
        return this.involveMembers;
    }

    public ArrayList<String> getInvolveTeams() {
        return this.involveTeams;
    }

    public String getRecurrence() {
        return this.recurrence;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String get_projectId() {
        return this._projectId;
    }

    public boolean isAllDay() {
        return this.isAllDay;
    }

    public boolean isDefaultDate() {
        return this.isDefaultDate;
    }

    public boolean isOmitRecommend() {
        return this.omitRecommend;
    }

    /**
     * Boolean accessors drop the is prefix from setter names: setAllDay and setDefaultDate write
     * isAllDay and isDefaultDate.
     */
    public void setAllDay(boolean isAllDay) {
        this.isAllDay = isAllDay;
    }

    public void setDefaultDate(boolean isDefaultDate) {
        this.isDefaultDate = isDefaultDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setInvolveGroups(ArrayList<String> involveGroups) {
        this.involveGroups = involveGroups;
    }

    public void setInvolveMembers(ArrayList<String> involveMembers) {
        this.involveMembers = involveMembers;
    }

    public void setInvolveTeams(ArrayList<String> involveTeams) {
        this.involveTeams = involveTeams;
    }

    public void setOmitRecommend(boolean omitRecommend) {
        this.omitRecommend = omitRecommend;
    }

    public void setRecurrence(String recurrence) {
        this.recurrence = recurrence;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void set_projectId(String projectId) {
        this._projectId = projectId;
    }
}
