package com.lanvaza.model;

import java.io.Serializable;
import java.util.List;

/**
 * A partial update of a kanban config; a null field means unchanged.
 */
public class KanbanConfigDelta implements Serializable {

    private String id;
    private List<String> displayedFields;
    private String scenariofieldconfigId;
    private String projectId;

    public String getId() {
        return id;
    }

    public List<String> getDisplayedFields() {
        return displayedFields;
    }

    public String getScenariofieldconfigId() {
        return scenariofieldconfigId;
    }

    public String getProjectId() {
        return projectId;
    }
}
