/*
 * Holds a role and its permission list, read from JSON and passed around through Java
 * serialization. Four ids exist in two spellings, an underscored one and a plain one, and the
 * underscore accessors reconcile them. Each get_ method prefers the underscored field and falls
 * back to the plain one. set_creatorId, set_id and set_organizationId also copy into the plain
 * field, but only while it is still null. The plain getters read their own field with no fallback,
 * so getId and get_id can disagree.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.Date;

public class Role implements Serializable {
    private String _creatorId;
    private String _id;
    private String _organizationId;
    private String _originalId;
    private Date created;
    private String creatorId;
    private boolean isDefault;
    private String id;
    private String level;
    private String name;
    private String organizationId;
    private String originalId;
    /**
     * Starts as an empty array, so a new Role returns an empty array rather than null until
     * setPermissions replaces it.
     */
    private String[] permissions = new String[0];
    private String roleType;
    private Date writeTime;

    public Date getCreated() {
        return this.created;
    }

    public String getCreatorId() {
        return this.creatorId;
    }

    public String getId() {
        return this.id;
    }

    public String getLevel() {
        return this.level;
    }

    public String getName() {
        return this.name;
    }

    public String getOrganizationId() {
        return this.organizationId;
    }

    public String getOriginalId() {
        return this.originalId;
    }

    public String[] getPermissions() {
        return this.permissions;
    }

    public String getRoleType() {
        return this.roleType;
    }

    public Date getWriteTime() {
        return this.writeTime;
    }

    public String get_creatorId() {
        String value = this._creatorId;
        if (value == null) {
            value = this.creatorId;
        }
        return value;
    }

    /**
     * Example: with _id null and id "r1" this returns "r1". Once _id is "r2", it returns "r2"
     * whatever id holds.
     */
    public String get_id() {
        String value = this._id;
        if (value == null) {
            value = this.id;
        }
        return value;
    }

    public String get_organizationId() {
        String value = this._organizationId;
        if (value == null) {
            value = this.organizationId;
        }
        return value;
    }

    public String get_originalId() {
        String value = this._originalId;
        if (value == null) {
            value = this.originalId;
        }
        return value;
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setWriteTime(Date writeTime) {
        this.writeTime = writeTime;
    }

    public void set_creatorId(String creatorId) {
        this._creatorId = creatorId;
        if (this.creatorId == null) {
            setCreatorId(creatorId);
        }
    }

    /**
     * The plain field is filled only once. On a fresh role, set_id("a") sets both fields to "a". A
     * later set_id("b") changes _id alone, so getId still returns "a" while get_id returns "b".
     */
    public void set_id(String id) {
        this._id = id;
        if (this.id == null) {
            setId(id);
        }
    }

    public void set_organizationId(String organizationId) {
        this._organizationId = organizationId;
        if (this.organizationId == null) {
            setOrganizationId(organizationId);
        }
    }

    public Role() {
    }

    /**
     * Only the level is set; every id, name and date stays null.
     */
    public Role(String level) {
        this.level = level;
    }
}
