/*
 * Adds a project URL to the ProjectActivity base. The projectUrl field is package-private, so code
 * in the same package can set it directly.
 */
package com.lanvaza.lanvaza.model;

public class CreateProjectActivity extends ProjectActivity {
    String projectUrl;

    public String getProjectUrl() {
        return projectUrl;
    }

    public void setProjectUrl(String projectUrl) {
        this.projectUrl = projectUrl;
    }
}
