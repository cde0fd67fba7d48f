/*
 * Sprint change record read through getters; only the id can be written after creation, through
 * set_id.
 */
package com.lanvaza.model.scrum;

import java.io.Serializable;
import java.util.Date;

/**
 * A partial update of a sprint; a null field means unchanged, the epoch date clears a date.
 */
public class SprintDelta implements Serializable {

    private String _id;
    /**
     * Boxed Boolean, so getDeleted can return null; unboxing it into a boolean without a check
     * would throw.
     */
    private Boolean isDeleted;
    private String _creatorId;
    private String _projectId;
    private String name;
    private Date startDate;
    private Date dueDate;
    private Date updated;
    private String status;

    /**
     * The getter drops the is prefix: the field isDeleted is read through getDeleted.
     */
    public Boolean getDeleted() {
        return isDeleted;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public String get_projectId() {
        return _projectId;
    }

    public String getName() {
        return name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getStatus() {
        return status;
    }
}
