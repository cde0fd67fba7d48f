package com.lanvaza.model.request;

import a4.c_2;

import java.util.List;

/**
 * Both tag lists go out together; they are held by reference, not copied.
 */
public class UpdateProjectTagRequest {
    @c_2("$add")
    private List<String> addProjectTagIds;
    @c_2("$del")
    private List<String> delProjectTagIds;

    public UpdateProjectTagRequest(List<String> addProjectTagIds, List<String> delProjectTagIds) {
        this.addProjectTagIds = addProjectTagIds;
        this.delProjectTagIds = delProjectTagIds;
    }
}
