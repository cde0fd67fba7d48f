/*
 * Builds either a success result carrying a data map or a failure carrying a named error, and
 * renders itself as JSON through Gson in toString. The success constructor sets data and leaves
 * error null, and the error constructors do the reverse.
 */
package com.lanvaza.model.response;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

public class BridgeResponse {
    public boolean isSuccess;
    public Error error;
    public Map<String, Object> data;

    public static class Error implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("message")
        public String message;

        public Error(String name, String message) {
            this.name = name;
            this.message = message;
        }
    }

    /**
     * Lets the caller set isSuccess to any value, so false can be paired with data while error
     * stays null.
     */
    @Deprecated
    public BridgeResponse(boolean isSuccess, Map<String, Object> data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }

    public BridgeResponse(Map<String, Object> data) {
        this.isSuccess = true;
        this.data = data;
    }

    public BridgeResponse(Error error) {
        this.isSuccess = false;
        this.error = error;
    }

    public BridgeResponse(String name, String message) {
        this.isSuccess = false;
        this.error = new Error(name, message);
    }

    @Override
    public String toString() {
        // Makes a new Gson on each call; by Gson's defaults, a null error or null data is left out
        // of the output.
        return new Gson().toJson(this);
    }
}
