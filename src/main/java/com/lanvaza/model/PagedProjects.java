package com.lanvaza.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of projects and the token of the next page.
 */
public class PagedProjects implements Serializable {

    private List<Project> result;
    private String nextPageToken;

    public List<Project> getResult() {
        return result;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }
}
