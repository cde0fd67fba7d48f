/*
 * Plain mutable holder for one configuration record: string ids, creation and update times kept as
 * strings, an integer status and version counter, and a list of visible roles. Each field has one
 * getter and one setter with no validation or conversion. Unlike the other model classes here, it
 * does not implement Serializable.
 */
package com.lanvaza.model;

import java.util.List;

public class ProjectPluginAppConfig {

    private String created;
    /**
     * Defaults to 0 until set; no range is enforced.
     */
    private int status;
    private String updated;
    private int __v;
    private String _consumerId;
    private String _creatorId;
    private String _id;
    private String _organizationId;
    /**
     * Elements are typed Object, so readers must cast them; the list is null until set.
     */
    private List<Object> visibleRoles;

    public String getCreated() {
        return created;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdated() {
        return updated;
    }

    public List<Object> getVisibleRoles() {
        return visibleRoles;
    }

    public int get__v() {
        return __v;
    }

    public String get_consumerId() {
        return _consumerId;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public String get_id() {
        return _id;
    }

    public String get_organizationId() {
        return _organizationId;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getVisibleRoles.
     */
    public void setVisibleRoles(List<Object> visibleRoles) {
        this.visibleRoles = visibleRoles;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_consumerId(String _consumerId) {
        this._consumerId = _consumerId;
    }

    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_organizationId(String _organizationId) {
        this._organizationId = _organizationId;
    }
}
