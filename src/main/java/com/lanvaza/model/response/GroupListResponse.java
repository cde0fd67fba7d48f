/*
 * One page of groups, with JSON key result bound to groups and nextPageToken needed for the next
 * page.
 */
package com.lanvaza.model.response;

import com.google.gson.annotations.SerializedName;

import com.lanvaza.model.Group;

import java.util.List;

public class GroupListResponse {
    @SerializedName("result")
    public List<Group> groups;
    @SerializedName("nextPageToken")
    public String nextPageToken;
    @SerializedName("totalSize")
    public int totalSize;

    public GroupListResponse() {
    }
}
