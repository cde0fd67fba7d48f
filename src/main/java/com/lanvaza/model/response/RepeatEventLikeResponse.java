/*
 * Combines like state with new and repeat ids; here NewEvent is the package class, unlike in
 * RepeatCommentResponse.
 */
package com.lanvaza.model.response;

import com.google.gson.annotations.SerializedName;

public class RepeatEventLikeResponse {
    private LikeData like;
    /**
     * JSON key new cannot be a Java field name, hence the mapping.
     */
    @SerializedName("new")
    private NewEvent newEvent;
    private NewEvent repeat;

    public LikeData getLike() {
        return this.like;
    }

    public NewEvent getNewEvent() {
        return this.newEvent;
    }

    public NewEvent getRepeat() {
        return this.repeat;
    }

    public void setLike(LikeData like) {
        this.like = like;
    }

    public void setNewEvent(NewEvent newEvent) {
        this.newEvent = newEvent;
    }

    public void setRepeat(NewEvent repeat) {
        this.repeat = repeat;
    }
}
