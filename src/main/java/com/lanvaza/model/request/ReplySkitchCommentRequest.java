/*
 * Public fields for a comment reply. mentionedMembers is written as "mentionedUsers", and mentions
 * is a string-to-string map. The team and group lists carry no rename.
 */
package com.lanvaza.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class ReplySkitchCommentRequest {
    @SerializedName("content")
    public String content;
    @SerializedName("mentionedUsers")
    public List<String> mentionedMembers;
    @SerializedName("mentions")
    public Map<String, String> mentions;
    public List<String> mentionedTeams;
    public List<String> mentionedGroups;
}
