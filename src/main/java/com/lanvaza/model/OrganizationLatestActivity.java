/*
 * Serializable record of one activity entry. It carries the object the entry is bound to, that
 * object's type string and id, the project as a SimpleProject, an int point value, three dates,
 * and the ids of the entry, organization, project and user. It has no logic: every field has a
 * plain getter and setter, and the underscore-prefixed id fields keep the underscore in their
 * accessor names.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.Date;

public class OrganizationLatestActivity implements Serializable {

    /**
     * Typed as Object, so its runtime class depends on how it was filled; check boundToObjectType
     * before casting. For Java serialization it must hold a Serializable value or be null.
     */
    private Object boundToObject;
    private String boundToObjectType;
    private Date created;
    /**
     * Primitive int, so an unset value reads as 0.
     */
    private int point;
    /**
     * Uses SimpleProject, not the full Project type held by ObjectLink.
     */
    private SimpleProject project;
    private Date startDate;
    private Date updated;
    private String _boundToObjectId;
    private String _id;
    private String _organizationId;
    private String _projectId;
    private String _userId;

    public Object getBoundToObject() {
        return boundToObject;
    }

    public String getBoundToObjectType() {
        return boundToObjectType;
    }

    public Date getCreated() {
        return created;
    }

    public int getPoint() {
        return point;
    }

    public SimpleProject getProject() {
        return project;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getUpdated() {
        return updated;
    }

    public String get_boundToObjectId() {
        return _boundToObjectId;
    }

    public String get_id() {
        return _id;
    }

    public String get_organizationId() {
        return _organizationId;
    }

    public String get_projectId() {
        return _projectId;
    }

    public String get_userId() {
        return _userId;
    }

    public void setBoundToObject(Object boundToObject) {
        this.boundToObject = boundToObject;
    }

    public void setBoundToObjectType(String boundToObjectType) {
        this.boundToObjectType = boundToObjectType;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setProject(SimpleProject project) {
        this.project = project;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void set_boundToObjectId(String _boundToObjectId) {
        this._boundToObjectId = _boundToObjectId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_organizationId(String _organizationId) {
        this._organizationId = _organizationId;
    }

    public void set_projectId(String _projectId) {
        this._projectId = _projectId;
    }

    public void set_userId(String _userId) {
        this._userId = _userId;
    }
}
