/*
 * Groups project templates under a category name. The name and the template list can both be read
 * and replaced, and the setter stores the given list itself.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.List;

public class ProjectTemplateCategory implements Serializable {

    private String name;
    private List<ProjectTemplate> projectTemplates;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ProjectTemplate> getProjectTemplates() {
        return projectTemplates;
    }

    public void setProjectTemplates(List<ProjectTemplate> projectTemplates) {
        this.projectTemplates = projectTemplates;
    }
}
