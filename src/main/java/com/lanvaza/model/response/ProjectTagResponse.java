/*
 * One page of project tags plus the next-page token; with no setters, Gson fills it.
 */
package com.lanvaza.model.response;

import com.lanvaza.model.ProjectTag;

import java.util.List;

public class ProjectTagResponse {
    private String nextPageToken;
    private List<ProjectTag> result;

    public String getNextPageToken() {
        return this.nextPageToken;
    }

    public List<ProjectTag> getResult() {
        return this.result;
    }
}
