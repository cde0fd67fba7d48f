package com.lanvaza.lanvaza.client.data;

import java.util.Map;

/**
 * A comment posted by the old client: the comment body plus the mentioned names by id.
 */
public class ActivityData extends com.lanvaza.model.request.CommentActivityRequest {

    private Map<String, String> mentions;

    public Map<String, String> getMentions() {
        return mentions;
    }

    public void setMentions(Map<String, String> mentions) {
        this.mentions = mentions;
    }
}
