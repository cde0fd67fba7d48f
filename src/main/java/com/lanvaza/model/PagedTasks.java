/*
 * Same page shape as PagedProjectTags, but holding Task results: totalSize, nextPageToken and the
 * result list.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PagedTasks {

    @SerializedName("totalSize")
    public int totalSize;

    @SerializedName("nextPageToken")
    public String nextPageToken;

    @SerializedName("result")
    public List<Task> result;
}
