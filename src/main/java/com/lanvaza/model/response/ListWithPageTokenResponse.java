/*
 * One page of tasks bound from the JSON key result, with nextPageToken and totalSize, all set
 * directly by Gson.
 */
package com.lanvaza.model.response;

import com.google.gson.annotations.SerializedName;

import com.lanvaza.model.Task;

import java.util.List;

public class ListWithPageTokenResponse {
    @SerializedName("result")
    public List<Task> result;
    @SerializedName("nextPageToken")
    public String nextPageToken;
    @SerializedName("totalSize")
    public int totalSize;
}
