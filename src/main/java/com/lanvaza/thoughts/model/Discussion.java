/*
 * Gson-mapped model of a discussion thread. The top-level record carries its ids, an archive flag,
 * timestamps, the title of the document it belongs to and its list of comments. Each comment in
 * turn nests the profile of its author. JSON keys that begin with an underscore are mapped onto
 * plain Java field names through SerializedName.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Discussion {

    @SerializedName("_id")
    public String id;
    public String subjectAbbr;
    @SerializedName("_creatorId")
    public String creatorId;
    @SerializedName("_documentId")
    public String documentId;
    public boolean isArchived;
    public String created;
    public String updated;
    public Document document;
    public List<Comment> comments;

    public static class Comment {
        @SerializedName("_id")
        public String id;
        @SerializedName("_creatorId")
        public String creatorId;
        @SerializedName("_discussionId")
        public String discussionId;
        public String content;
        public String created;
        public String updated;
        public boolean isRecalled;
        public Creator creator;
        /**
         * localId has no SerializedName, so Gson reads and writes it under the key localId itself.
         */
        public String localId;

        public static class Creator {
            @SerializedName("_id")
            public String id;
            public String name;
            public String email;
            public String pinyin;
            public String lang;
            public String region;
            public boolean isRobot;
            public String avatarUrl;
            public String openId;
        }
    }

    public static class Document {
        public String title;
    }
}
