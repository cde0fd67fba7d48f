/*
 * Holds one status of a task flow (name, position, kind, rejected-status ids and task count),
 * deserialized by Gson and kept Serializable. Its identity comes from getId, which prefers the _id
 * key and falls back to the id key. equals and hashCode both use that value, so statuses match in
 * sets and maps by id alone. mergeUpdateStatus folds a partial delta into an existing status, and
 * openAllowFromAny reads one flag from the free-form payload map.
 */
package com.lanvaza.model.taskflow;

import com.google.gson.annotations.SerializedName;

import com.lanvaza.model.TaskFlowStatusDelta;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 分组的子列
 */
public class TaskFlowStatus implements Serializable {
    public static final String START_KIND = "start";
    public static final String END_KIND = "end";
    public static final String UNSET_KIND = "unset";

    /**
     * A single shared instance with every field null, zero or false; it is mutable, so setters
     * called on it are seen by every user of EMPTY.
     */
    public static final TaskFlowStatus EMPTY = new TaskFlowStatus();

    @SerializedName("_id")
    private String id;

    @SerializedName("id")
    private String taskFlowStatusId;

    @SerializedName("_taskflowId")
    private String taskFlowId;

    private String name;

    private float pos;

    @SerializedName("payload")
    public Map<Object, Object> payload;

    private Date created;

    private Date updated;

    @SerializedName("_creatorId")
    private String creatorId;

    private List<String> rejectStatusIds;

    private String kind;

    private boolean isDeleted;

    /**
     * 状态创建后，所包含的任务数量
     */
    private int taskCount;

    public TaskFlowStatus() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TaskFlowStatus)) {
            return false;
        }
        // Compares ids only, so two statuses with the same id but different names or positions
        // count as equal.
        return getId().equals(((TaskFlowStatus) obj).getId());
    }

    @Override
    public int hashCode() {
        String statusId = getId();
        return statusId == null ? 0 : statusId.hashCode();
    }

    // *-------------------------------------* getter and setter *-------------------------------------*

    public Date getCreated() {
        return created;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getId() {
        // Either JSON key can carry the id. A present _id wins, otherwise the id-key value is
        // returned, and the result is null only when both are absent.
        return id == null ? taskFlowStatusId : id;
    }

    public String getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public float getPos() {
        return pos;
    }

    public List<String> getRejectStatusIds() {
        return rejectStatusIds;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public String getTaskFlowId() {
        return taskFlowId;
    }

    public String getTaskFlowStatusId() {
        return taskFlowStatusId;
    }

    public Date getUpdated() {
        return updated;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    /**
     * A null delta does nothing. Each non-null delta field overwrites its match, so a delta
     * carrying only pos, say 3.5, changes the position and nothing else; id, creator and dates are
     * never changed here.
     */
    public void mergeUpdateStatus(TaskFlowStatusDelta delta) {
        if (delta == null) {
            return;
        }

        if (delta.getName() != null) {
            setName(delta.getName());
        }
        if (delta.getPos() != null) {
            setPos(delta.getPos());
        }
        if (delta.getTaskFlowId() != null) {
            setTaskFlowId(delta.getTaskFlowId());
        }
        if (delta.getRejectStatusIds() != null) {
            setRejectStatusIds(delta.getRejectStatusIds());
        }
        if (delta.getKind() != null) {
            setKind(delta.getKind());
        }
        if (delta.getDeleted() != null) {
            setDeleted(delta.getDeleted());
        }
        if (delta.getTaskCount() != null) {
            setTaskCount(delta.getTaskCount());
        }
    }

    public boolean openAllowFromAny() {
        try {
            // True only when the payload exists and maps allowFromAny to a true Boolean. A missing
            // key gives false, and a value of another type fails the cast, lands in the catch and
            // also gives false.
            return payload != null && payload.get("allowFromAny") != null && (boolean) payload.get("allowFromAny");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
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
        // Sets both id fields so getId returns the new value whichever JSON key the object came
        // from.
        this.taskFlowStatusId = id;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPos(float pos) {
        this.pos = pos;
    }

    public void setRejectStatusIds(List<String> rejectStatusIds) {
        this.rejectStatusIds = rejectStatusIds;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public void setTaskFlowId(String taskFlowId) {
        this.taskFlowId = taskFlowId;
    }

    public void setTaskFlowStatusId(String taskFlowStatusId) {
        this.taskFlowStatusId = taskFlowStatusId;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }
}
