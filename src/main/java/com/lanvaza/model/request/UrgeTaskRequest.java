/*
 * Request body for urging a task with a message, carrying the content, render mode, notify and
 * mention flags and the one mentioned user as a nested MentionBean. The two constructors differ
 * only in their last argument: one sets the channels, the other the notification id, so each
 * leaves the other field null. Gson writes isMentionMe as mentionMe, the mention as mentiontor and
 * the notification id as _notificationId.
 */
package com.lanvaza.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UrgeTaskRequest {

    private String content;
    private boolean isOnlyNotifyMentions;
    private String renderMode;
    @SerializedName("mentionMe")
    private boolean isMentionMe;
    /**
     * Both constructors create this object even when mentionId and mentionName are null, so it is
     * non-null unless setMention sets null.
     */
    @SerializedName("mentiontor")
    private MentionBean mention;
    @SerializedName("_notificationId")
    private String notificationId;

    public List<String> getChannels() {
        return channels;
    }

    public void setChannels(List<String> channels) {
        this.channels = channels;
    }

    /**
     * Set by the first constructor or setChannels; null after the notification-id constructor.
     */
    private List<String> channels;

    public UrgeTaskRequest(String content, boolean isOnlyNotifyMentions, String renderMode, boolean isMentionMe, String mentionId, String mentionName, List<String> channels) {
        this.content = content;
        this.isOnlyNotifyMentions = isOnlyNotifyMentions;
        this.renderMode = renderMode;
        this.isMentionMe = isMentionMe;
        mention = new MentionBean(mentionId, mentionName);
        this.channels = channels;
    }

    public UrgeTaskRequest(String content, boolean isOnlyNotifyMentions, String renderMode, boolean isMentionMe, String mentionId, String mentionName, String notificationId) {
        this.content = content;
        this.isOnlyNotifyMentions = isOnlyNotifyMentions;
        this.renderMode = renderMode;
        this.isMentionMe = isMentionMe;
        mention = new MentionBean(mentionId, mentionName);
        this.notificationId = notificationId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isOnlyNotifyMentions() {
        return isOnlyNotifyMentions;
    }

    public void setOnlyNotifyMentions(boolean onlyNotifyMentions) {
        isOnlyNotifyMentions = onlyNotifyMentions;
    }

    public String getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(String renderMode) {
        this.renderMode = renderMode;
    }

    public boolean isMentionMe() {
        return isMentionMe;
    }

    public void setMentionMe(boolean mentionMe) {
        isMentionMe = mentionMe;
    }

    public MentionBean getMention() {
        return mention;
    }

    public void setMention(MentionBean mention) {
        this.mention = mention;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * Second accessor pair over the same isOnlyNotifyMentions field as isOnlyNotifyMentions() and
     * setOnlyNotifyMentions; both read and write one value.
     */
    public boolean isIsOnlyNotifyMentions() {
        return isOnlyNotifyMentions;
    }

    public void setIsOnlyNotifyMentions(boolean isOnlyNotifyMentions) {
        this.isOnlyNotifyMentions = isOnlyNotifyMentions;
    }

    /**
     * Mentioned user as an id and name pair; Gson writes the id under the JSON key _id.
     */
    public static class MentionBean {
        @SerializedName("_id")
        private String id;
        private String name;

        public MentionBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
