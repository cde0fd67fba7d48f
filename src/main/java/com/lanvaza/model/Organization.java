/*
 * Holds an organization as read from the API or the local cache. It carries descriptive fields,
 * project ids and counts, a plan, period-over-period changes, project-list dividers, the caller's
 * role, and a default collection id. All members are getters and setters except getRoleLevel,
 * which falls back to the role object when no level string is stored. The nested Change and
 * Divider classes are plain data.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Organization implements Serializable {

    private String _id;
    private String name;
    private String description;
    private String logo;
    private String category;
    private List<String> labels;
    private Date created;
    private Date updated;
    /**
     * The getter returns this array itself and the setter stores the caller's array, so a change
     * made through either is visible to the other side.
     */
    private String[] projectIds;
    private Plan plan;
    private Change change;
    private int projectsCount;
    private int membersCount;
    private float activeness;
    private List<Divider> dividers;
    /**
     * getRoleLevel reads this when roleLevel is null.
     */
    private Role role;
    private String roleId;
    /**
     * There is no setter, so only a direct field write sets it; otherwise getRoleLevel uses the
     * role.
     */
    private String roleLevel;
    private String _defaultCollectionId;

    /** Changes of the organization's figures since the last period. */
    public static class Change implements Serializable {
        /**
         * The change in the project count; int, so it may be negative when the count fell.
         */
        private int project;
        private int member;
        private float activeness;

        public int getProject() {
            return project;
        }

        public int getMember() {
            return member;
        }

        public float getActiveness() {
            return activeness;
        }
    }

    /** A named divider in the organization's project list, at a position. */
    public static class Divider implements Serializable {
        private String name;
        /**
         * The divider's position in the project list; nothing here checks it against the list's
         * size or against other dividers.
         */
        private int pos;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCategory() {
        return category;
    }

    public List<String> getLabels() {
        return labels;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public String[] getProjectIds() {
        return projectIds;
    }

    public void setProjectIds(String[] projectIds) {
        this.projectIds = projectIds;
    }

    public Plan getPlan() {
        return plan;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    public Change getChange() {
        return change;
    }

    public void setChange(Change change) {
        this.change = change;
    }

    public int getProjectsCount() {
        return projectsCount;
    }

    public void setProjectsCount(int projectsCount) {
        this.projectsCount = projectsCount;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public float getActiveness() {
        return activeness;
    }

    public void setActiveness(float activeness) {
        this.activeness = activeness;
    }

    public List<Divider> getDividers() {
        return dividers;
    }

    public void setDividers(List<Divider> dividers) {
        this.dividers = dividers;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * The caller's role level; an organization read from the local cache keeps only its role
     * (OrganizationMapper stores no level), and the level is that role's.
     */
    public String getRoleLevel() {
        // A stored roleLevel wins, for example "owner" with any role gives "owner"; a null
        // roleLevel with a null role gives null; a null roleLevel with a role gives
        // role.getLevel(). This means setRole also changes the result whenever no level string is
        // stored.
        return roleLevel != null || role == null ? roleLevel : role.getLevel();
    }

    public String get_defaultCollectionId() {
        return _defaultCollectionId;
    }

    public void set_defaultCollectionId(String defaultCollectionId) {
        this._defaultCollectionId = defaultCollectionId;
    }
}
