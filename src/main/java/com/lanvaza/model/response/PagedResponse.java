/*
 * Generic page of T with next-page token and total; Gson needs the full type, such as a TypeToken,
 * to build T items.
 */
package com.lanvaza.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PagedResponse<T> {
    @SerializedName("result")
    public List<T> result;
    @SerializedName("nextPageToken")
    public String nextPageToken;
    @SerializedName("totalSize")
    public int totalSize;

    public PagedResponse() {
    }
}
