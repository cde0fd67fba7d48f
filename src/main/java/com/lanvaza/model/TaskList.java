/*
 * Describes a task list in a project: its stages, both as objects and as ids, its title,
 * description, icon, creator and archived flag. EMPTY has every reference field null and
 * isArchived false.
 */
package com.lanvaza.model;

import java.io.Serializable;

public class TaskList implements Serializable {

    private String defaultSceneFieldConfigId;
    /**
     * Stages and stage ids are set independently; setting one does not update the other, so
     * keeping the two arrays in step is left to callers.
     */
    private Stage[] hasStages;
    private String icon;
    private String[] stageIds;
    private String _creatorId;
    private String _id;
    private String _projectId;
    private boolean isArchived;
    private String title;
    private String description;

    /** The list that stands for no list. */
    public static final TaskList EMPTY = new TaskList();

    public String getDefaultSceneFieldConfigId() {
        return defaultSceneFieldConfigId;
    }

    /**
     * Returns the array itself, not a copy, so writes to its elements change this list.
     */
    public Stage[] getHasStages() {
        return hasStages;
    }

    public void setHasStages(Stage[] hasStages) {
        this.hasStages = hasStages;
    }

    public String getIcon() {
        return icon;
    }

    public String[] getStageIds() {
        return stageIds;
    }

    public void setStageIds(String[] stageIds) {
        this.stageIds = stageIds;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_projectId() {
        return _projectId;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
