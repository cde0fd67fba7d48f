package com.lanvaza.model.response;

import json.JsonKey;

import java.util.List;

/**
 * result is stored as List<? extends T>, so a list of any subtype of T can be set.
 */
public final class ListResponse<T> {
    @JsonKey("nextPageToken")
    private String nextPageToken;
    @JsonKey("result")
    private List<? extends T> result;
    @JsonKey("totalSize")
    private int totalSize;

    public final String getNextPageToken() {
        return this.nextPageToken;
    }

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
