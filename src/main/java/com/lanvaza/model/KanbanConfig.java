/*
 * Stores one project's kanban display settings: the list of displayed fields plus the config,
 * project and scenario field config ids, read from JSON whose underscore keys are mapped by the
 * SerializedName annotations. mergeUpdateDelta applies a partial update to an existing config in
 * place.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KanbanConfig {
    public final static String CREATED = "created";
    public final static String UPDATED = "updated";
    public final static String CREATOR = "creator";
    public final static String ACCOMPLISHED = "accomplished";

    @SerializedName("_id")
    private String id;
    /**
     * Both timestamps are kept as raw strings and are not parsed into dates.
     */
    private String created;
    private String updated;
    @SerializedName("_projectId")
    private String projectId;
    private List<String> displayedFields;
    @SerializedName("_scenariofieldconfigId")
    private String scenariofieldconfigId;

    public String getCreated() {
        return created;
    }

    public List<String> getDisplayedFields() {
        return displayedFields;
    }

    public String getId() {
        return id;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getScenariofieldconfigId() {
        return scenariofieldconfigId;
    }

    public String getUpdated() {
        return updated;
    }

    /**
     * Copies each non-null field of the delta over this config. A null field in the delta leaves
     * the current value, so a delta cannot clear anything. An empty displayedFields list is
     * non-null and does replace the list. The created and updated fields are never touched, and a
     * null delta does nothing.
     */
    public void mergeUpdateDelta(KanbanConfigDelta delta) {
        if (delta != null) {
            if (delta.getId() != null) {
                setId(delta.getId());
            }
            if (delta.getDisplayedFields() != null) {
                // The list object the delta returns is assigned as is and is not merged entry by
                // entry with the old list.
                setDisplayedFields(delta.getDisplayedFields());
            }
            if (delta.getScenariofieldconfigId() != null) {
                setScenariofieldconfigId(delta.getScenariofieldconfigId());
            }
            if (delta.getProjectId() != null) {
                setProjectId(delta.getProjectId());
            }
        }
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDisplayedFields(List<String> displayedFields) {
        this.displayedFields = displayedFields;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setScenariofieldconfigId(String scenariofieldconfigId) {
        this.scenariofieldconfigId = scenariofieldconfigId;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
