/*
 * Pairs two id holders, the new entry and the repeat entry, using a nested NewEvent distinct from
 * the package's NewEvent.
 */
package com.lanvaza.model.response;

import com.google.gson.annotations.SerializedName;

public class RepeatCommentResponse {
    /**
     * new is a Java keyword, so the JSON key reaches this field only through the annotation.
     */
    @SerializedName("new")
    private NewEvent newEvent;
    private NewEvent repeat;

    public static class NewEvent {
        private String _id;

        public String get_id() {
            return this._id;
        }

        public void set_id(String id) {
            this._id = id;
        }
    }

    public NewEvent getNewEvent() {
        return this.newEvent;
    }

    public NewEvent getRepeat() {
        return this.repeat;
    }

    public void setNewEvent(NewEvent newEvent) {
        this.newEvent = newEvent;
    }

    public void setRepeat(NewEvent repeat) {
        this.repeat = repeat;
    }
}
