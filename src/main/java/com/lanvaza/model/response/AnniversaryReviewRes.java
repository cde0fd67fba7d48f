/*
 * Holds a flat set of figures, names and image URLs that Gson fills from JSON, with a plain getter
 * and setter per field. Every value is kept as a String, even ones that read as counts or ranks,
 * and none is derived from another. A caller that needs numbers must parse them itself and must
 * expect null for any key the response left out.
 */
package com.lanvaza.model.response;

import com.google.gson.annotations.SerializedName;

public class AnniversaryReviewRes {
    private String accomplishedRank;
    /**
     * Stored as text, like every field here, so arithmetic needs a parse first; for example "12"
     * must become 12 before use, and a missing key gives null, not "0".
     */
    private String accomplishedTasks;
    private String avatarUrl;
    private String coopUsers;
    private String dueDateTasks;
    private String enabledApplications;
    /**
     * Set independently of firstLikeUserName, so either one can be present while the other is
     * null.
     */
    private String firstLikeUserAvatarUrl;
    private String firstLikeUserName;
    private String firstTaskCreated;
    private String joinedProjects;
    private String likes;
    private String name;
    private String notEnabledApplications;
    /**
     * The JSON key spells customfields in lower case; without this mapping Gson would look for
     * projectsWithCustomFields and the field would stay null.
     */
    @SerializedName("projectsWithCustomfields")
    private String projectsWithCustomFields;
    private String registered;
    private String remindTasks;

    /**
     * Getters hand back the stored value unchanged, so each returns null for a key that was absent
     * in the JSON.
     */
    public String getAccomplishedRank() {
        return accomplishedRank;
    }

    public String getAccomplishedTasks() {
        return accomplishedTasks;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCoopUsers() {
        return coopUsers;
    }

    public String getDueDateTasks() {
        return dueDateTasks;
    }

    public String getEnabledApplications() {
        return enabledApplications;
    }

    public String getFirstLikeUserAvatarUrl() {
        return firstLikeUserAvatarUrl;
    }

    public String getFirstLikeUserName() {
        return firstLikeUserName;
    }

    public String getFirstTaskCreated() {
        return firstTaskCreated;
    }

    public String getJoinedProjects() {
        return joinedProjects;
    }

    public String getLikes() {
        return likes;
    }

    public String getName() {
        return name;
    }

    public String getNotEnabledApplications() {
        return notEnabledApplications;
    }

    public String getProjectsWithCustomFields() {
        return projectsWithCustomFields;
    }

    public String getRegistered() {
        return registered;
    }

    public String getRemindTasks() {
        return remindTasks;
    }

    /**
     * Setters store the value as given, with no parsing or null check; Gson writes the fields
     * directly, so these matter only for instances built in code.
     */
    public void setAccomplishedRank(String accomplishedRank) {
        this.accomplishedRank = accomplishedRank;
    }

    public void setAccomplishedTasks(String accomplishedTasks) {
        this.accomplishedTasks = accomplishedTasks;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCoopUsers(String coopUsers) {
        this.coopUsers = coopUsers;
    }

    public void setDueDateTasks(String dueDateTasks) {
        this.dueDateTasks = dueDateTasks;
    }

    public void setEnabledApplications(String enabledApplications) {
        this.enabledApplications = enabledApplications;
    }

    public void setFirstLikeUserAvatarUrl(String firstLikeUserAvatarUrl) {
        this.firstLikeUserAvatarUrl = firstLikeUserAvatarUrl;
    }

    public void setFirstLikeUserName(String firstLikeUserName) {
        this.firstLikeUserName = firstLikeUserName;
    }

    public void setFirstTaskCreated(String firstTaskCreated) {
        this.firstTaskCreated = firstTaskCreated;
    }

    public void setJoinedProjects(String joinedProjects) {
        this.joinedProjects = joinedProjects;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotEnabledApplications(String notEnabledApplications) {
        this.notEnabledApplications = notEnabledApplications;
    }

    public void setProjectsWithCustomFields(String projectsWithCustomFields) {
        this.projectsWithCustomFields = projectsWithCustomFields;
    }

    public void setRegistered(String registered) {
        this.registered = registered;
    }

    public void setRemindTasks(String remindTasks) {
        this.remindTasks = remindTasks;
    }
}
