package com.lanvaza.model;

public class CreateProjectActivity extends ProjectActivity {
    /**
     * Package-private, so classes in com.lanvaza.model can read and write it without the
     * accessors.
     */
    String projectUrl;

    public String getProjectUrl() {
        return this.projectUrl;
    }

    public void setProjectUrl(String projectUrl) {
        this.projectUrl = projectUrl;
    }
}
