/*
 * Request body for creating a project: category, name, tag ids, visibility and organisation id. It
 * has setters only, so this class offers no way to read the values back.
 */
package com.lanvaza.model.request;

import java.io.Serializable;
import java.util.List;

public class AddProjectRequest implements Serializable {

    private String category;
    private String name;
    /**
     * The list is stored as passed, so later changes to it by the caller show in the request.
     */
    private List<String> projectTagIds;
    private String visibility;
    private String _organizationId;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProjectTagIds(List<String> projectTagIds) {
        this.projectTagIds = projectTagIds;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public void set_organizationId(String organizationId) {
        this._organizationId = organizationId;
    }
}
