/*
 * Gson-mapped payload with public fields: content, url and title strings, the "_consumerId"
 * string, a nested Consumer with id, name and avatar URL, and a nested Integration record. Each
 * annotation fixes its JSON key, so Java names can change without changing the JSON form.
 */
package com.lanvaza.model.integration;

import com.google.gson.annotations.SerializedName;

public class Standard {


    @SerializedName("consumer")
    public Consumer consumer;
    @SerializedName("content")
    public String content;
    @SerializedName("url")
    public String url;
    @SerializedName("title")
    public String title;
    @SerializedName("_consumerId")
    public String consumerId;
    @SerializedName("integration")
    public Integration integration;

    public static class Consumer {
        @SerializedName("_id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("avatarUrl")
        public String avatarUrl;
    }

    public static class Integration {
        @SerializedName("_id")
        public String id;
        @SerializedName("type")
        public String type;
        @SerializedName("guid")
        public String guid;
        /**
         * updated and created stay raw strings; no date parsing happens here.
         */
        @SerializedName("updated")
        public String updated;
        @SerializedName("created")
        public String created;
        @SerializedName("_creatorId")
        public String creatorId;
    }
}
