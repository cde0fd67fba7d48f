/*
 * Small user record with an id, name, avatar link, inline avatar and creation time; identity is by
 * id alone, so it can serve as a set element or map key.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.Date;

public class SimpleUser implements Serializable {

    private String _id;
    private String name;
    private String avatarUrl;
    private String base64Avatar;
    private Date created;

    /** The user that stands for nobody. */
    public static final SimpleUser EMPTY = new SimpleUser();

    public SimpleUser() {
    }

    /**
     * Leaves base64Avatar and created null.
     */
    public SimpleUser(String id, String name, String avatarUrl) {
        this._id = id;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    /** Users are the same when their ids are. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SimpleUser)) return false;
        SimpleUser that = (SimpleUser) o;
        // A null id matches nothing, so two distinct users with null ids, or EMPTY against any
        // other instance, are unequal; name and avatar never count.
        return _id != null && _id.equals(that._id);
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id, keeping equal ids on equal hashes as equals requires.
        return _id != null ? _id.hashCode() : 0;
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

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBase64Avatar() {
        return base64Avatar;
    }

    public void setBase64Avatar(String base64Avatar) {
        this.base64Avatar = base64Avatar;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }
}
