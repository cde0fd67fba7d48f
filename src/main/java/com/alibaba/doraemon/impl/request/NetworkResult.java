package com.alibaba.doraemon.impl.request;

/**
 * The outcome of a network request as the request errors see it.
 */
public class NetworkResult {

    private final String errorMessage;

    public NetworkResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
