/*
 * Holds two id holders, named new and repeat. NewEvent here is the nested static class declared
 * below, not the package-level NewEvent.
 */
package com.lanvaza.lanvaza.client.response;

import com.google.gson.annotations.SerializedName;

public class RepeatCommentResponse {
    /**
     * Gson reads the JSON key "new" into this field, because new is a Java keyword and cannot be a
     * field name.
     */
    @SerializedName(value = "new")
    private NewEvent newEvent;
    private NewEvent repeat;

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

    public static class NewEvent {
        private String _id;
        public String get_id() {
            return _id;
        }
        public void set_id(String _id) {
            this._id = _id;
        }
    }
}
