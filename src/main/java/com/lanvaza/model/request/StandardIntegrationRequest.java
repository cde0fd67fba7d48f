package com.lanvaza.model.request;

import json.JsonKey;

public class StandardIntegrationRequest {

    /**
     * The whole payload is nested under the key data.
     */
    @JsonKey("data")
    public Data data;

    public StandardIntegrationRequest(Data data) {
        this.data = data;
    }

    public static class Data {
        public Data(String title, String url, String thumbnailUrl, String consumerId) {
            this.title = title;
            this.url = url;
            this.thumbnailUrl = thumbnailUrl;
            this.consumerId = consumerId;
        }

        @JsonKey("title")
        public String title;
        @JsonKey("url")
        public String url;
        @JsonKey("thumbnailUrl")
        public String thumbnailUrl;
        /**
         * Serialized as _consumerId. The other keys match their field names.
         */
        @JsonKey("_consumerId")
        public String consumerId;
    }
}
