/*
 * Generic wrapper that Gson serializes as an object with a single "query" field holding T, for
 * example {"query": {...}}.
 */
package com.lanvaza.todo.client.request;

import com.google.gson.annotations.SerializedName;

public class Request<T> {

    public Request(T query) {
        this.query = query;
    }

    @SerializedName("query")
    private final  T query;
    public final  T getQuery() {
        return this.query;
    }
}
