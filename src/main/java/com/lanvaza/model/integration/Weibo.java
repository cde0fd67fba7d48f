/*
 * Read-only post data: id, text, source, time, pictures and author, with the reposted post held in
 * a nested object that reuses the same author class.
 */
package com.lanvaza.model.integration;

import java.io.Serializable;
import java.util.List;

/**
 * A Weibo post linked to a task, possibly a repost of another.
 */
public class Weibo implements Serializable {

    private String id;
    private String text;
    private String src;
    /**
     * A string; nothing here turns it into a date.
     */
    private String created_at;
    /**
     * Elements are plain Objects, so callers must check their runtime type before use; the list
     * itself may also be null.
     */
    private List<Object> pic_urls;
    private UserEntity user;
    /**
     * Null when absent; its own pic_urls and user are read the same way as the outer post's.
     */
    private RetweetedStatusEntity retweeted_status;

    public static class UserEntity implements Serializable {
        private String name;
        private String avatar_large;

        public String getName() {
            return name;
        }

        public String getAvatar_large() {
            return avatar_large;
        }
    }

    /**
     * Carries no src or created_at, only id, text, pictures and author.
     */
    public static class RetweetedStatusEntity implements Serializable {
        private String id;
        private String text;
        private List<Object> pic_urls;
        private UserEntity user;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public List<Object> getPic_urls() {
            return pic_urls;
        }

        public UserEntity getUser() {
            return user;
        }
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getSrc() {
        return src;
    }

    public String getCreated_at() {
        return created_at;
    }

    public List<Object> getPic_urls() {
        return pic_urls;
    }

    public UserEntity getUser() {
        return user;
    }

    public RetweetedStatusEntity getRetweeted_status() {
        return retweeted_status;
    }
}
