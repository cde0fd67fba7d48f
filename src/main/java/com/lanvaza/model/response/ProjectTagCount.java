package com.lanvaza.model.response;

import json.JsonKey;

public class ProjectTagCount {
    @JsonKey("currentProjectCount")
    private int currentProjectCount;
    /**
     * Read from the "_id" key but exposed as projectTagId.
     */
    @JsonKey("_id")
    private String projectTagId;
    @JsonKey("projectCount")
    private int projectCount;

    public int getProjectCount() {
        return this.projectCount;
    }

    public String getProjectTagId() {
        return this.projectTagId;
    }
}
