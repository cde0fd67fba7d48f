package com.lanvaza.model.integration;

import a4.c_2;

/**
 * Fields are public with no accessors, and nested objects stay null until assigned.
 */
public class Standard {


    @c_2("consumer")
    public Consumer consumer;
    @c_2("content")
    public String content;
    @c_2("url")
    public String url;
    @c_2("title")
    public String title;
    @c_2("_consumerId")
    public String consumerId;
    @c_2("integration")
    public Integration integration;

    public static class Consumer {
        @c_2("_id")
        public String id;
        @c_2("name")
        public String name;
        @c_2("avatarUrl")
        public String avatarUrl;
    }

    public static class Integration {
        @c_2("_id")
        public String id;
        @c_2("type")
        public String type;
        @c_2("guid")
        public String guid;
        /**
         * updated and created are plain strings, and nothing here parses them as dates.
         */
        @c_2("updated")
        public String updated;
        @c_2("created")
        public String created;
        @c_2("_creatorId")
        public String creatorId;
    }
}
