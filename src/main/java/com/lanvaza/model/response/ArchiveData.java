/*
 * Carries an archived flag, an id and an update time read from JSON; it implements Serializable so
 * instances can go through Java serialization.
 */
package com.lanvaza.model.response;

import java.io.Serializable;
import java.util.Date;

public class ArchiveData implements Serializable {
    /**
     * Gson binds the JSON key isArchived to this field by name, while the setter is named
     * setArchived.
     */
    private boolean isArchived;
    private String _id;
    private Date updated;

    public Date getUpdated() {
        return updated;
    }

    public String get_id() {
        return _id;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void set_id(String id) {
        this._id = id;
    }
}
