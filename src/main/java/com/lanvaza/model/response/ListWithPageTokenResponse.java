package com.lanvaza.model.response;

import json.JsonKey;

import com.lanvaza.model.Task;

import java.util.List;

/**
 * One page of tasks with the same three keys as PagedResponse, fixed to Task.
 */
public class ListWithPageTokenResponse {
    @JsonKey("result")
    public List<Task> result;
    @JsonKey("nextPageToken")
    public String nextPageToken;
    @JsonKey("totalSize")
    public int totalSize;
}
