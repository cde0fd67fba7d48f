/*
 * Template record read from JSON, which toProjectTemplate turns into a ProjectTemplate. The
 * conversion copies id, name, both times and labels directly, and pulls logo and description out
 * of the nested Payload; online, sort, projectId and the permission binding are not carried over.
 * ProjectTemplateCategoryModel calls it once for each template in a category's list.
 */
package com.lanvaza.model.response;

import com.lanvaza.model.ProjectTemplate;

import java.util.List;

public final class ProjectTemplate2 {

    private String createTime;
    private String id;
    private List<String> labels;
    private String name;
    private String online;
    private Payload payload;
    private PermissionBinding permissionBinding;
    private String projectId;
    private Integer sort;
    private String updateTime;

    public ProjectTemplate2() {
    }

    public final String getCreateTime() {
        return this.createTime;
    }

    public final String getId() {
        return this.id;
    }

    public final List<String> getLabels() {
        return this.labels;
    }

    public final String getName() {
        return this.name;
    }

    public final String getOnline() {
        return this.online;
    }

    public final Payload getPayload() {
        return this.payload;
    }

    public final PermissionBinding getPermissionBinding() {
        return this.permissionBinding;
    }

    public final String getProjectId() {
        return this.projectId;
    }

    public final Integer getSort() {
        return this.sort;
    }

    public final String getUpdateTime() {
        return this.updateTime;
    }

    /**
     * Builds a new ProjectTemplate on each call and does not change this object.
     */
    public final ProjectTemplate toProjectTemplate() {
        ProjectTemplate projectTemplate = new ProjectTemplate();
        projectTemplate.set_id(this.id);
        projectTemplate.setName(this.name);
        // A null payload gives a null logo and a null description instead of an exception; for
        // example, JSON without payload yields a template with only id, name, times and labels
        // set.
        Payload logoPayload = this.payload;
        String description = null;
        projectTemplate.setLogo(logoPayload != null ? logoPayload.getLogo() : null);
        projectTemplate.setUpdated(this.updateTime);
        projectTemplate.setCreated(this.createTime);
        // Reads the same payload field again, so the logo and the description always come from one
        // Payload.
        Payload descriptionPayload = this.payload;
        if (descriptionPayload != null) {
            description = descriptionPayload.getDescription();
        }
        projectTemplate.setDescription(description);
        projectTemplate.setLabels(this.labels);
        return projectTemplate;
    }
}
