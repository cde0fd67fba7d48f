/*
 * Links an item to its project, stage and task list. Each link exists twice: as an id string bound
 * to an underscored JSON key, and as an optional embedded object bound to the field's own name.
 * The two are set independently, so neither is derived from the other.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Relation implements Serializable {
    /**
     * Nothing here keeps project in step with projectId; the object may be absent while the id is
     * set.
     */
    private Project project;

    @SerializedName("_projectId")
    private String projectId;

    private Stage stage;

    @SerializedName("_stageId")
    private String stageId;

    private TaskList tasklist;

    @SerializedName("_tasklistId")
    private String tasklistId;

    public Project getProject() {
        return project;
    }

    public String getProjectId() {
        return projectId;
    }

    public Stage getStage() {
        return stage;
    }

    public String getStageId() {
        return stageId;
    }

    public TaskList getTasklist() {
        return tasklist;
    }

    public String getTasklistId() {
        return tasklistId;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public void setTasklist(TaskList tasklist) {
        this.tasklist = tasklist;
    }

    public void setTasklistId(String tasklistId) {
        this.tasklistId = tasklistId;
    }
}
