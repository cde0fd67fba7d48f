/*
 * Request body for posting or editing a comment: text, the bound object, creator, attachments,
 * mentions, scope, files, render mode and an optional voice clip. Every field has a plain getter
 * and setter with no checks, so the request carries exactly what the caller sets and nothing else.
 */
package com.lanvaza.model.request;

import java.io.Serializable;
import java.util.List;

/**
 * The body of a new or changed comment on an object.
 */
public class CommentActivityRequest implements Serializable {

    private String content;
    /**
     * _boundToObjectId and boundToObjectId are separate fields; setting one leaves the other
     * unchanged, so a caller that needs both must set both.
     */
    private String _boundToObjectId;
    private String boundToObjectId;
    private String boundToObjectType;
    private String _creatorId;
    /**
     * Stored and returned as the same array, so edits to it after setAttachments reach this
     * request.
     */
    private String[] attachments;
    /**
     * Three separate lists for users, teams and groups; each stays null until set, which differs
     * from an empty list.
     */
    private List<String> mentionedUsers;
    private List<String> mentionedTeams;
    private List<String> mentionedGroups;
    /**
     * Defaults to false; its accessors isOnlyNotifyMentions and setOnlyNotifyMentions form one
     * bean property named onlyNotifyMentions.
     */
    private boolean isOnlyNotifyMentions;
    /**
     * scope and scopeId are separate strings; nothing here checks that they agree.
     */
    private String scope;
    private String scopeId;
    private String fileId;
    private List<String> fileTokens;
    /**
     * A free string; nothing here limits it to known modes.
     */
    private String renderMode;
    /**
     * Stays null unless setVoice is called.
     */
    private VoiceRequest voice;

    /** A voice message: the uploaded file and how long it plays, in seconds. */
    public static class VoiceRequest implements Serializable {
        /**
         * The key of the already uploaded file; nothing here uploads it.
         */
        private String fileKey;
        private String fileCategory;
        private String fileName;
        /**
         * A long, so sizes above about 2 GB fit, which an int's 2,147,483,647 limit would not.
         */
        private long fileSize;
        private String fileType;
        /**
         * A float, so fractional seconds such as 3.5 are kept.
         */
        private float duration;

        public String getFileKey() {
            return fileKey;
        }

        public void setFileKey(String fileKey) {
            this.fileKey = fileKey;
        }

        public String getFileCategory() {
            return fileCategory;
        }

        public void setFileCategory(String fileCategory) {
            this.fileCategory = fileCategory;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public float getDuration() {
            return duration;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String get_boundToObjectId() {
        return _boundToObjectId;
    }

    public void set_boundToObjectId(String boundToObjectId) {
        // The parameter name drops the leading underscore, but it sets _boundToObjectId, not
        // boundToObjectId.
        this._boundToObjectId = boundToObjectId;
    }

    public String getBoundToObjectId() {
        return boundToObjectId;
    }

    public void setBoundToObjectId(String boundToObjectId) {
        this.boundToObjectId = boundToObjectId;
    }

    public String getBoundToObjectType() {
        return boundToObjectType;
    }

    public void setBoundToObjectType(String boundToObjectType) {
        this.boundToObjectType = boundToObjectType;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public void set_creatorId(String creatorId) {
        this._creatorId = creatorId;
    }

    public String[] getAttachments() {
        return attachments;
    }

    public void setAttachments(String[] attachments) {
        this.attachments = attachments;
    }

    public List<String> getMentionedUsers() {
        return mentionedUsers;
    }

    public void setMentionedUsers(List<String> mentionedUsers) {
        this.mentionedUsers = mentionedUsers;
    }

    public List<String> getMentionedTeams() {
        return mentionedTeams;
    }

    public void setMentionedTeams(List<String> mentionedTeams) {
        this.mentionedTeams = mentionedTeams;
    }

    public List<String> getMentionedGroups() {
        return mentionedGroups;
    }

    public void setMentionedGroups(List<String> mentionedGroups) {
        this.mentionedGroups = mentionedGroups;
    }

    public boolean isOnlyNotifyMentions() {
        return isOnlyNotifyMentions;
    }

    public void setOnlyNotifyMentions(boolean isOnlyNotifyMentions) {
        this.isOnlyNotifyMentions = isOnlyNotifyMentions;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public List<String> getFileTokens() {
        return fileTokens;
    }

    /**
     * Replaces the whole list reference; it neither merges nor copies.
     */
    public void setFileTokens(List<String> fileTokens) {
        this.fileTokens = fileTokens;
    }

    public String getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(String renderMode) {
        this.renderMode = renderMode;
    }

    public VoiceRequest getVoice() {
        return voice;
    }

    public void setVoice(VoiceRequest voice) {
        this.voice = voice;
    }
}
