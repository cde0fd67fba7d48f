/*
 * Generic page of results, together with a token for fetching the next page and a total size.
 */
package com.lanvaza.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ListResponse<T> {
    @SerializedName("nextPageToken")
    private String nextPageToken;
    /**
     * Declared with a wildcard so that setResult accepts a list of any subtype of T.
     */
    @SerializedName("result")
    private List<? extends T> result;
    @SerializedName("totalSize")
    private int totalSize;

    public final String getNextPageToken() {
        return this.nextPageToken;
    }

    /**
     * The cast is unchecked and returns the same list object, so adding a T that is not of the
     * stored subtype pollutes the list for every holder.
     */
    @SuppressWarnings("unchecked")
    public final List<T> getResult() {
        return (List<T>) this.result;
    }

    public final int getTotalSize() {
        return this.totalSize;
    }

    public final void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public final void setResult(List<? extends T> result) {
        this.result = result;
    }

    public final void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
