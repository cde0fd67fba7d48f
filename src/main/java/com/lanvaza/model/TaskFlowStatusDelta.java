/*
 * Carries the fields of a task-flow status that Gson can fill from JSON, with taskFlowId read from
 * the _taskflowId key. Every field is a boxed or reference type. A field missing from the JSON
 * therefore stays null instead of becoming 0 or false, and callers must check for null before
 * unboxing.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskFlowStatusDelta {
    @SerializedName("_taskflowId")
    private String taskFlowId;
    private String name;
    private String kind;
    private Float pos;
    private List<String> rejectStatusIds;
    private Integer taskCount;
    private Boolean isDeleted;

    /**
     * Shared instance with every field null. The class has setters, so changing this object would
     * change it for every place that holds it.
     */
    public static TaskFlowStatusDelta EMPTY = new TaskFlowStatusDelta();

    public String getKind() {
        return kind;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }

    public String getName() {
        return name;
    }

    public Float getPos() {
        return pos;
    }

    public List<String> getRejectStatusIds() {
        return rejectStatusIds;
    }

    public String getTaskFlowId() {
        return taskFlowId;
    }

    public Integer getTaskCount() { return taskCount; }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPos(Float pos) {
        this.pos = pos;
    }

    public void setRejectStatusIds(List<String> rejectStatusIds) {
        this.rejectStatusIds = rejectStatusIds;
    }

    public void setTaskFlowId(String taskFlowId) {
        this.taskFlowId = taskFlowId;
    }

    public void setTaskCount(Integer taskCount) {
        this.taskCount = taskCount;
    }
}
