/*
 * Holds a comment's content, attachment ids, optional voice data, mention lists, render mode and
 * timestamp, all set through plain setters. Every field starts at its Java default until a setter
 * runs.
 */
package com.lanvaza.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RepeatEventCommentRequest {

    private CommentActivityRequest.VoiceRequest voice;
    private String[] attachments;
    private String content;
    /**
     * Gson writes this field under "mentionedUsers". mentionedGroups and mentionedTeams carry no
     * SerializedName.
     */
    @SerializedName("mentionedUsers")
    private List<String> mentionedMembers;
    private List<String> mentionedGroups;
    private List<String> mentionedTeams;
    private String renderMode;
    /**
     * Stays 0 until setTimestamp is called.
     */
    private long timestamp;
    /**
     * Defaults to false. Because the field is named isOnlyNotifyMentions, its accessors are
     * isOnlyNotifyMentions and setOnlyNotifyMentions.
     */
    private boolean isOnlyNotifyMentions;

    public String[] getAttachments() {
        return attachments;
    }

    public String getContent() {
        return content;
    }

    public List<String> getMentionedGroups() {
        return mentionedGroups;
    }

    public List<String> getMentionedMembers() {
        return mentionedMembers;
    }

    public List<String> getMentionedTeams() {
        return mentionedTeams;
    }

    public String getRenderMode() {
        return renderMode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public CommentActivityRequest.VoiceRequest getVoice() {
        return voice;
    }

    public boolean isOnlyNotifyMentions() {
        return isOnlyNotifyMentions;
    }

    public void setAttachments(String[] attachments) {
        this.attachments = attachments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMentionedGroups(List<String> mentionedGroups) {
        this.mentionedGroups = mentionedGroups;
    }

    public void setMentionedMembers(List<String> mentionedMembers) {
        this.mentionedMembers = mentionedMembers;
    }

    public void setMentionedTeams(List<String> mentionedTeams) {
        this.mentionedTeams = mentionedTeams;
    }

    /**
     * The parameter name differs from the field, so no this qualifier is needed.
     */
    public void setOnlyNotifyMentions(boolean onlyNotifyMentions) {
        isOnlyNotifyMentions = onlyNotifyMentions;
    }

    public void setRenderMode(String renderMode) {
        this.renderMode = renderMode;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVoice(CommentActivityRequest.VoiceRequest voice) {
        this.voice = voice;
    }
}
