/*
 * Holds a bound object id and the LikeDelta applied to it. Both are set only by the constructor
 * and exposed through getters.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.lanvaza.snapper.model.LikeDelta;

public class UpdateLikeEvent
{
    private String boundObjectId;

    private LikeDelta likeData;

    public UpdateLikeEvent(String boundObjectId, LikeDelta likeData) {
        this.boundObjectId = boundObjectId;
        this.likeData = likeData;
    }

    public String getBoundObjectId() {
        return boundObjectId;
    }

    public LikeDelta getLikeDelta() {
        return likeData;
    }
}
