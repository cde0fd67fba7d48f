/*
 * Holds one task flow with its list of statuses, parsed from JSON by Gson and passed between
 * Android components as a Parcelable. The @SerializedName annotations map server keys such as _id
 * and _creatorId onto fields, while the other fields use their own names as keys. mergeUpdateDelta
 * applies partial updates in place. The parcel code copies only part of the fields, so a TaskFlow
 * read back from a Parcel is not a full copy.
 */
package com.lanvaza.model.taskflow;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

/**
 * 分组
 */
public class TaskFlow implements Parcelable {

    @SerializedName("_id")
    private String id;

    private String name;

    @SerializedName("taskflowstatuses")
    private List<TaskFlowStatus> taskFlowStatuses;

    @SerializedName("_boundToObjectId")
    private String boundToObjectId;

    private String boundToObjectType;

    @SerializedName("_creatorId")
    private String creatorId;

    private Date created;

    private Date updated;

    private boolean isDeleted;

    public TaskFlow() {
    }

    // *-------------------------------------* getter and setter *-------------------------------------*

    public String getBoundToObjectId() {
        return boundToObjectId;
    }

    public String getBoundToObjectType() {
        return boundToObjectType;
    }

    public Date getCreated() {
        return created;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<TaskFlowStatus> getTaskFlowStatuses() {
        return taskFlowStatuses;
    }

    public Date getUpdated() {
        return updated;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    /**
     * Copies only the id, name and status list from the delta, and only where the delta value is
     * non-null. A null in the delta means unchanged, so this path cannot clear a field. The bound
     * object, creator, dates and deleted flag are never touched here.
     */
    public void mergeUpdateDelta(TaskFlowDelta taskFlowDelta) {
        if (taskFlowDelta.getId() != null) setId(taskFlowDelta.getId());
        if (taskFlowDelta.getName() != null) setName(taskFlowDelta.getName());
        if (taskFlowDelta.getTaskFlowStatuses() != null)
            setTaskFlowStatuses(taskFlowDelta.getTaskFlowStatuses());
    }

    public void setBoundToObjectId(String boundToObjectId) {
        this.boundToObjectId = boundToObjectId;
    }

    public void setBoundToObjectType(String boundToObjectType) {
        this.boundToObjectType = boundToObjectType;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getTaskFlowStatuses.
     */
    public void setTaskFlowStatuses(List<TaskFlowStatus> taskFlowStatuses) {
        this.taskFlowStatuses = taskFlowStatuses;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    // ===================== parcelable codes start ======================

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes six values: five strings, then isDeleted as one byte (1 or 0); the status list
        // and both dates are not written.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(boundToObjectId);
        dest.writeString(boundToObjectType);
        dest.writeString(creatorId);
        dest.writeByte((byte) (isDeleted ? 1 : 0));
    }

    /**
     * Must read in exactly the order writeToParcel wrote; the unwritten status list and dates stay
     * null in the rebuilt object.
     */
    protected TaskFlow(Parcel in) {
        id = in.readString();
        name = in.readString();
        boundToObjectId = in.readString();
        boundToObjectType = in.readString();
        creatorId = in.readString();
        isDeleted = in.readByte() != 0;
    }

    public static final Creator<TaskFlow> CREATOR = new Creator<TaskFlow>() {
        @Override
        public TaskFlow createFromParcel(Parcel in) {
            return new TaskFlow(in);
        }

        @Override
        public TaskFlow[] newArray(int size) {
            return new TaskFlow[size];
        }
    };

}
