/*
 * Immutable holder for one page-numbered result, pairing the items in data with the totalCount,
 * pageSize and page values read from the matching JSON keys.
 */
package com.lanvaza.todo.client.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data class for paged response.
 */
final public class PagedResponse<T> {
    @SerializedName(value = "totalCount")
    private final int totalCount;

    @SerializedName("pageSize")
    private final int pageSize;

    @SerializedName("page")
    private final int page;

    @SerializedName("data")
    private final List<T> data;

    /**
     * With no no-argument constructor, Gson skips this constructor when deserializing and sets the
     * fields directly. Any absent key leaves its count at 0 and data at null.
     */
    public PagedResponse(int totalCount, int pageSize, int page, List<? extends T> data) {
        this.totalCount = totalCount;
        this.pageSize = pageSize;
        this.page = page;
        this.data = (List<T>) data;
    }

    public final List<T> getData() {
        return this.data;
    }

    public final int getPage() {
        return this.page;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }
}
