/*
 * Holds one sprint of a project: name, status, start and due dates, timestamps, a deleted flag and
 * owner ids. Identity rests on _id alone, which both equals and hashCode use. Partial updates
 * arrive as a SprintDelta and mergeUpdateData applies them in place, where a null field in the
 * delta means no change.
 */
package com.lanvaza.model.scrum;

import java.io.Serializable;
import java.util.Date;

public class Sprint implements Serializable {
    /**
     * Three status strings. mergeUpdateData copies any non-null status from a delta without
     * checking it against these.
     */
    public static final String ACTIVE_STATUS = "active";
    public static final String COMPLETE_STATUS = "complete";
    public static final String FUTURE_STATUS = "future";

    private Date    created;
    private Date    dueDate;
    private boolean isDeleted;
    private String  name;
    private Date    startDate;
    private String  status;
    private Date    updated;
    private String  _creatorId;
    private String  _id;
    private String  _projectId;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Sprint sprint = (Sprint) obj;
        // Only _id is compared. Two null _ids are equal, matching hashCode giving 0 for a null _id.
        return get_id() != null ? get_id().equals(sprint.get_id()) : sprint.get_id() == null;
    }

    public Date getCreated() {
        return created;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public String getName() {
        return name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public Date getUpdated() {
        return updated;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public String get_id() {
        return _id;
    }

    public String get_projectId() {
        return _projectId;
    }

    /**
     * Because equals and hashCode depend only on _id, changing _id through set_id or
     * mergeUpdateData while the sprint is a HashMap key or in a HashSet leaves it filed under its
     * old hash. It has to be removed first and added again after the change.
     */
    @Override
    public int hashCode() {
        return _id != null ? _id.hashCode() : 0;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    /**
     * Copies each non-null delta field onto this sprint. Fields the delta leaves null keep their
     * values, and created is never touched.
     */
    public void mergeUpdateData(SprintDelta delta) {
        if (delta == null) {
            return;
        }
        if (delta.get_id() != null) {
            set_id(delta.get_id());
        }
        // getDeleted is compared with null, so a delta can leave the deleted flag alone; a
        // non-null value is unboxed into setDeleted.
        if (delta.getDeleted() != null) {
            setDeleted(delta.getDeleted());
        }
        if (delta.get_creatorId() != null) {
            set_creatorId(delta.get_creatorId());
        }
        if (delta.get_projectId() != null) {
            set_projectId(delta.get_projectId());
        }
        if (delta.getName() != null) {
            setName(delta.getName());
        }
        // An epoch date in the delta clears the value.
        Date EMPTY_DATE = new Date(0);

        // Date.equals compares milliseconds, so only a due date of exactly 0 ms clears dueDate. A
        // due date of 1 ms is stored as it is, and a null one keeps the old value. The start and
        // updated dates below follow the same three cases.
        if (delta.getDueDate() != null) {
            if (delta.getDueDate().equals(EMPTY_DATE)) {
                this.setDueDate(null);
            } else {
                this.setDueDate(delta.getDueDate());
            }
        }
        if (delta.getStartDate() != null) {
            if (delta.getStartDate().equals(EMPTY_DATE)) {
                this.setStartDate(null);
            } else {
                this.setStartDate(delta.getStartDate());
            }
        }
        if (delta.getUpdated() != null) {
            if (delta.getUpdated().equals(EMPTY_DATE)) {
                this.setUpdated(null);
            } else {
                this.setUpdated(delta.getUpdated());
            }
        }
        if (delta.getStatus() != null) {
            setStatus(delta.getStatus());
        }
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_projectId(String _projectId) {
        this._projectId = _projectId;
    }
}
