/*
 * Request body for creating a project from a template: the same fields as AddProjectRequest plus a
 * template id. Only the template id can be read back; every other field has a setter alone.
 */
package com.lanvaza.model.request;

import java.io.Serializable;
import java.util.List;

public class AddTemplateProjectReq implements Serializable {

    private String _organizationId;
    private String _projectTemplateId;
    private String category;
    private String name;
    /**
     * Stored as passed, not copied, so caller changes to the list after setting it reach the
     * request.
     */
    private List<String> projectTagIds;
    private String visibility;

    public void set_organizationId(String organizationId) {
        this._organizationId = organizationId;
    }

    public String get_projectTemplateId() {
        return _projectTemplateId;
    }

    public void set_projectTemplateId(String projectTemplateId) {
        this._projectTemplateId = projectTemplateId;
    }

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
}
