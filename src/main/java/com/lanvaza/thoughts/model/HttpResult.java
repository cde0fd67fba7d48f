/*
 * Generic response wrapper that Gson fills from the JSON keys result and nextPageToken, exposing
 * both through getters and setters; T fixes the type the result payload is parsed into.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 请求结果
 */
public class HttpResult<T> implements Serializable {

    private static final long serialVersionUID = -6728386168831954195L;

    @SerializedName("nextPageToken")
    private String nextPageToken;

    @SerializedName("result")
    private T result;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public T getResult() {
        return result;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
