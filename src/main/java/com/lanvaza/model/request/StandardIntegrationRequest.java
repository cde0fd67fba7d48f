/*
 * Wraps integration content in a nested Data object, so Gson emits it under a "data" key.
 */
package com.lanvaza.model.request;

import com.google.gson.annotations.SerializedName;

public class StandardIntegrationRequest {

    @SerializedName("data")
    public Data data;

    public StandardIntegrationRequest(Data data) {
        this.data = data;
    }

    /**
     * Static, so it can be built without an outer instance. It holds a title, url, thumbnail url
     * and consumer id.
     */
    public static class Data {
        public Data(String title, String url, String thumbnailUrl, String consumerId) {
            this.title = title;
            this.url = url;
            this.thumbnailUrl = thumbnailUrl;
            this.consumerId = consumerId;
        }

        @SerializedName("title")
        public String title;
        @SerializedName("url")
        public String url;
        @SerializedName("thumbnailUrl")
        public String thumbnailUrl;
        /**
         * Written to JSON as "_consumerId".
         */
        @SerializedName("_consumerId")
        public String consumerId;
    }
}
