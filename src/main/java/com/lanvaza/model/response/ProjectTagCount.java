/*
 * Per-tag project counts, with JSON _id bound to projectTagId.
 */
package com.lanvaza.model.response;

import com.google.gson.annotations.SerializedName;

public class ProjectTagCount {
    /**
     * Read from JSON but has no getter, so other code cannot reach it.
     */
    @SerializedName("currentProjectCount")
    private int currentProjectCount;
    @SerializedName("_id")
    private String projectTagId;
    @SerializedName("projectCount")
    private int projectCount;

    public int getProjectCount() {
        return this.projectCount;
    }

    public String getProjectTagId() {
        return this.projectTagId;
    }
}
