/*
 * Gson-mapped notification carrying a badge style and count, tags, timestamps, an unread activity
 * count and a payload describing the creator, text, icon and the actions attached to it.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Notification {
    /**
     * Expected values of badgeType.
     */
    public static final String BADGE_TYPE_DOT = "dot";
    public static final String BADGE_TYPE_NUMBER = "number";
    @SerializedName("_id")
    public String id;
    public String badgeType;
    public int badgeCount;
    public List<String> tags;
    public String boundToObjectTime;
    public String createTime;
    public String updateTime;
    public int unreadActivityCount;
    public Payload payload;

    public static class Payload {
        public Creator creator;
        public String avatarUrl;
        public String summary;
        public String title;
        public String icon;
        public List<Action> actions;

        /**
         * Expected values of icon, as a plain group and a second group whose strings carry a
         * thoughts- prefix.
         */
        public static final String ICON_TYPE_DOC = "doc";
        public static final String ICON_TYPE_FILE = "file";
        public static final String ICON_TYPE_FOLDER = "folder";
        public static final String ICON_TYPE_INFO = "info";

        public static final String THOUFHTS_ICON_TYPE_DOC = "thoughts-doc";
        public static final String THOUFHTS_ICON_TYPE_FILE = "thoughts-file";
        public static final String THOUFHTS_ICON_TYPE_FOLDER = "thoughts-folder";
    }

    public static class Creator {
        @SerializedName("_id")
        public String id;
        public String name;
        public String avatarUrl;
    }

    /**
     * Each action has a name, an action URL and a fallback URL, all kept as plain strings with no
     * parsing here.
     */
    public static class Action {
        public String name;
        public String actionUrl;
        public String fallbackUrl;
    }
}
