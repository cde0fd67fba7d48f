/*
 * Immutable holder for one cursor-paged result: the items in data plus totalCount, pageSize and
 * the cursor string, each read from the JSON key named in its SerializedName.
 */
package com.lanvaza.todo.client.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

final public class CursorResponse<T> {
    @SerializedName("totalCount")
    private final int totalCount;

    @SerializedName("pageSize")
    private final int pageSize;

    @SerializedName("cursor")
    private final String cursor;

    @SerializedName("data")
    private final List<T> data;

    public CursorResponse(int totalCount, int pageSize, String cursor, List<? extends T> data) {
        this.totalCount = totalCount;
        this.pageSize = pageSize;
        this.cursor = cursor;
        // The unchecked cast keeps the caller's list itself rather than a copy, so later changes
        // to that list show through getData.
        this.data = (List<T>) data;
    }

    public final String getCursor() {
        return this.cursor;
    }

    public final List<T> getData() {
        return this.data;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }
}
