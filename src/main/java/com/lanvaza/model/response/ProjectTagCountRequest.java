package com.lanvaza.model.response;

import json.JsonKey;

import java.util.List;

/**
 * Sends the tag ids under the "_projecttagIds" key.
 */
public class ProjectTagCountRequest {
    @JsonKey("_projecttagIds")
    private List<String> projectTagIds;

    public ProjectTagCountRequest(List<String> projectTagIds) {
        this.projectTagIds = projectTagIds;
    }
}
