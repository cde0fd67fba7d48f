/*
 * One page of ProjectTag results with its totalSize and nextPageToken string, mapped from keys of
 * the same names.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PagedProjectTags {

    @SerializedName("totalSize")
    public int totalSize;

    @SerializedName("nextPageToken")
    public String nextPageToken;

    @SerializedName("result")
    public List<ProjectTag> result;
}
