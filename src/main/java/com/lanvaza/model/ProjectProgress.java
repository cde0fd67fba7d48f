package com.lanvaza.model;

import java.io.Serializable;

/**
 * A progress report posted in a project.
 */
public class ProjectProgress implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
