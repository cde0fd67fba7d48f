package com.lanvaza.model;

import json.JsonKey;

import java.util.List;

public class PagedProjectTags {

    /**
     * The keys are pinned, so renaming these fields keeps the JSON names.
     */
    @JsonKey("totalSize")
    public int totalSize;

    @JsonKey("nextPageToken")
    public String nextPageToken;

    @JsonKey("result")
    public List<ProjectTag> result;
}
