package com.lanvaza.model.response;

import json.JsonKey;

import com.lanvaza.model.Group;

import java.util.List;

/**
 * One page of groups read from the result key; totalSize stays 0 unless set.
 */
public class GroupListResponse {
    @JsonKey("result")
    public List<Group> groups;
    @JsonKey("nextPageToken")
    public String nextPageToken;
    @JsonKey("totalSize")
    public int totalSize;

    public GroupListResponse() {
    }
}
