/*
 * Plain holder of a group's id, name and parent name, where id and name can be changed but
 * parentName is read-only.
 */
package com.lanvaza.model;

import java.io.Serializable;

/**
 * A task group that a project's members share.
 */
public class CommonGroupEntity implements Serializable {

    private String _id;
    private String name;
    private String parentName;

    public String get_id() {
        return _id;
    }

    /**
     * Stores any string as given, with no check, so null is accepted.
     */
    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentName() {
        return parentName;
    }
}
