/*
 * Request body that adds and removes project tags in one call: ids to attach go under the JSON key
 * $add and ids to detach under $del.
 */
package com.lanvaza.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateProjectTagRequest {
    @SerializedName("$add")
    private List<String> addProjectTagIds;
    @SerializedName("$del")
    private List<String> delProjectTagIds;

    /**
     * Both lists are stored as given, null included.
     */
    public UpdateProjectTagRequest(List<String> addProjectTagIds, List<String> delProjectTagIds) {
        this.addProjectTagIds = addProjectTagIds;
        this.delProjectTagIds = delProjectTagIds;
    }
}
