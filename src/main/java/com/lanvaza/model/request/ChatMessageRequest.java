/*
 * Bean for a chat message: text content, attachments, mention targets, render mode, a
 * notify-only-mentions flag and optional share and voice parts, each set and read through its own
 * accessor.
 */
package com.lanvaza.model.request;

import com.google.gson.annotations.SerializedName;

import com.lanvaza.model.Work;

import java.util.List;

public class ChatMessageRequest {

    private String content;

    public String getContent() {
        return content;
    }

    public List<String> getMentionedGroups() {
        return this.mentionedGroups;
    }

    public List<String> getMentionedMembers() {
        return this.mentionedMembers;
    }

    public List<String> getMentionedTeams() {
        return this.mentionedTeams;
    }

    public CommentActivityRequest.VoiceRequest getVoice() {
        return this.voice;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMentionAll(Boolean mentionAll) {
        this.mentionAll = mentionAll;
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

    public void setOnlyNotifyMentions(boolean isOnlyNotifyMentions) {
        this.isOnlyNotifyMentions = isOnlyNotifyMentions;
    }

    public void setVoice(CommentActivityRequest.VoiceRequest voice) {
        this.voice = voice;
    }


    private Work[] attachments;

    /**
     * Gson writes this list under the key mentionedUsers, so the field name differs from the
     * payload key; renaming the field leaves the key unchanged.
     */
    @SerializedName("mentionedUsers")
    private List<String> mentionedMembers;

    /**
     * Boxed Boolean, so it stays null until set, unlike the primitive flag below, which defaults
     * to false.
     */
    private Boolean mentionAll;
    private List<String> mentionedGroups;
    private List<String> mentionedTeams;
    private String renderMode;
    /**
     * Accessor names drop the is prefix only on the setter: setOnlyNotifyMentions writes this
     * field and isOnlyNotifyMentions reads it.
     */
    private boolean isOnlyNotifyMentions;
    private ShareRequest share;
    /**
     * The voice part reuses the nested request type from CommentActivityRequest rather than one of
     * its own.
     */
    private CommentActivityRequest.VoiceRequest voice;
    public Work[] getAttachments() {
        return this.attachments;
    }

    public Boolean getMentionAll() {
        return this.mentionAll;
    }

    public String getRenderMode() {
        return this.renderMode;
    }

    public ShareRequest getShare() {
        return this.share;
    }

    public boolean isOnlyNotifyMentions() {
        return this.isOnlyNotifyMentions;
    }

    public void setAttachments(Work[] attachments) {
        this.attachments = attachments;
    }

    public void setRenderMode(String renderMode) {
        this.renderMode = renderMode;
    }

    public void setShare(ShareRequest share) {
        this.share = share;
    }

}
