/*
 * Holds one entry logged against a task: an integer value with its unit text, the date it is
 * recorded for, creator and executor ids, and created, updated and deleted markers. Each accessor
 * reads or writes one field, with no checks or conversions.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.Date;

public class WorkLog implements Serializable {
    private Date created;
    /**
     * creator and _creatorId are set separately; nothing here keeps the user object and the id in
     * agreement.
     */
    private SimpleUser creator;
    private boolean isDeleted;
    private Date recordDate;
    private String unit;
    private Date updated;
    /**
     * A bare int with no conversion by unit, so readers must pair it with getUnit to interpret it.
     */
    private int value;
    private String _creatorId;
    private String _executorId;
    private String _id;
    private String _taskId;

    public Date getCreated() {
        return created;
    }

    public SimpleUser getCreator() {
        return creator;
    }

    public Date getRecordDate() {
        return recordDate;
    }

    public String getUnit() {
        return unit;
    }

    public Date getUpdated() {
        return updated;
    }

    public int getValue() {
        return value;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public String get_executorId() {
        return _executorId;
    }

    public String get_id() {
        return _id;
    }

    public String get_taskId() {
        return _taskId;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setCreator(SimpleUser creator) {
        this.creator = creator;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setRecordDate(Date recordDate) {
        this.recordDate = recordDate;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    public void set_executorId(String _executorId) {
        this._executorId = _executorId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_taskId(String _taskId) {
        this._taskId = _taskId;
    }
}
