/*
 * Request body that sends tag ids under the JSON key _projecttagIds; the constructor stores the
 * list it is given.
 */
package com.lanvaza.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProjectTagCountRequest {
    @SerializedName("_projecttagIds")
    private List<String> projectTagIds;

    public ProjectTagCountRequest(List<String> projectTagIds) {
        this.projectTagIds = projectTagIds;
    }
}
