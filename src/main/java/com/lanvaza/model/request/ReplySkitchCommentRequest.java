package com.lanvaza.model.request;

import json.JsonKey;

import java.util.List;
import java.util.Map;

public class ReplySkitchCommentRequest {
    @JsonKey("content")
    public String content;
    /**
     * mentionedMembers is serialized under the key mentionedUsers.
     */
    @JsonKey("mentionedUsers")
    public List<String> mentionedMembers;
    @JsonKey("mentions")
    public Map<String, String> mentions;
    public List<String> mentionedTeams;
    public List<String> mentionedGroups;
}
