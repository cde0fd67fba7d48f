/*
 * Serializable record of an item's archived flag, last update time and id, read and set through
 * plain accessors with no checks.
 */
package com.lanvaza.lanvaza.client.data;

import java.io.Serializable;
import java.util.Date;

public class ArchiveData implements Serializable {
    private boolean isArchived;
    private Date updated;
    private String _id;

    public boolean isArchived() {
        return isArchived;
    }

    public void setArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
