/*
 * Holds the new and repeat id holders plus the like data. Here NewEvent is the package-level
 * class, not the nested one in RepeatCommentResponse.
 */
package com.lanvaza.lanvaza.client.response;

import com.google.gson.annotations.SerializedName;

public class RepeatEventLikeResponse {
    /**
     * Gson maps the JSON key "new" onto this field, because new is a reserved word in Java.
     */
    @SerializedName(value = "new")
    private NewEvent newEvent;
    private NewEvent repeat;
    private LikeData like;

    public NewEvent getNewEvent() {
        return newEvent;
    }

    public void setNewEvent(NewEvent newEvent) {
        this.newEvent = newEvent;
    }

    public NewEvent getRepeat() {
        return repeat;
    }

    public void setRepeat(NewEvent repeat) {
        this.repeat = repeat;
    }

    public LikeData getLike() {
        return like;
    }

    public void setLike(LikeData like) {
        this.like = like;
    }

}
