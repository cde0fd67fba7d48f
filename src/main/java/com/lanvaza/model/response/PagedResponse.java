package com.lanvaza.model.response;

import json.JsonKey;

import java.util.List;

/**
 * Generic form of the group, member and task page responses, using the same three keys.
 */
public class PagedResponse<T> {
    @JsonKey("result")
    public List<T> result;
    @JsonKey("nextPageToken")
    public String nextPageToken;
    @JsonKey("totalSize")
    public int totalSize;

    public PagedResponse() {
    }
}
