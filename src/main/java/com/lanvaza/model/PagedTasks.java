package com.lanvaza.model;

import json.JsonKey;

import java.util.List;

public class PagedTasks {

    /**
     * The same paged shape as PagedProjectTags, with Task entries in result.
     */
    @JsonKey("totalSize")
    public int totalSize;

    @JsonKey("nextPageToken")
    public String nextPageToken;

    @JsonKey("result")
    public List<Task> result;
}
