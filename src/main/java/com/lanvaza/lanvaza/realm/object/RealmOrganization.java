/*
 * Realm model for an organization keyed by _id. It holds descriptive text, created and updated
 * longs, counts and an activeness value. It also links to other Realm objects: one RealmPlan, one
 * RealmChange, a list of RealmDivider and project ids wrapped as RealmString. The class is getters
 * and setters only, and each setter replaces the whole field, list or link.
 */
package com.lanvaza.lanvaza.realm.object;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmOrganization extends RealmObject {
    /**
     * Primary key: Realm stores at most one organization per _id.
     */
    @PrimaryKey
    private String _id;
    private String name;
    private String description;
    private long created;
    private long updated;
    private int hasRight;
    private String logo;
    /**
     * plan and change are single links; a null value means no linked object.
     */
    private RealmPlan plan;
    /**
     * Each project id is one RealmString element, kept in list order.
     */
    private RealmList<RealmString> projectIds;
    private RealmChange change;
    /**
     * projectsCount and membersCount are stored values, not derived from projectIds or from any
     * member list.
     */
    private int projectsCount;
    private int membersCount;
    /**
     * activeness is stored here and also inside the linked RealmChange. The two fields are
     * separate, and nothing in this class keeps them equal.
     */
    private float activeness;
    private RealmList<RealmDivider> dividers;
    private String _roleId;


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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public int getHasRight() {
        return hasRight;
    }

    public void setHasRight(int hasRight) {
        this.hasRight = hasRight;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public RealmPlan getPlan() {
        return plan;
    }

    public void setPlan(RealmPlan plan) {
        this.plan = plan;
    }

    public RealmList<RealmString> getProjectIds() {
        return projectIds;
    }

    public void setProjectIds(RealmList<RealmString> projectIds) {
        this.projectIds = projectIds;
    }

    public RealmChange getChange() {
        return change;
    }

    public void setChange(RealmChange change) {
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

    public RealmList<RealmDivider> getDividers() {
        return dividers;
    }

    public void setDividers(RealmList<RealmDivider> dividers) {
        this.dividers = dividers;
    }

    public String get_roleId() {
        return _roleId;
    }

    public void set_roleId(String _roleId) {
        this._roleId = _roleId;
    }

}
