package com.lanvaza.thoughts.model;

import annotation.JsonKey;

import java.util.List;

/**
 * Discussion thread on a document; underscore-prefixed JSON keys such as "_documentId" map onto
 * plain field names.
 */
public class Discussion {

    @JsonKey("_id")
    public String id;
    public String subjectAbbr;
    @JsonKey("_creatorId")
    public String creatorId;
    @JsonKey("_documentId")
    public String documentId;
    public boolean isArchived;
    public String created;
    public String updated;
    public Document document;
    public List<Comment> comments;

    /**
     * A single comment; discussionId links it back to its Discussion.
     */
    public static class Comment {
        @JsonKey("_id")
        public String id;
        @JsonKey("_creatorId")
        public String creatorId;
        @JsonKey("_discussionId")
        public String discussionId;
        public String content;
        public String created;
        public String updated;
        public boolean isRecalled;
        public Creator creator;
        public String localId;

        public static class Creator {
            @JsonKey("_id")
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

    /**
     * Only the document title is modelled here.
     */
    public static class Document {
        public String title;
    }
}
