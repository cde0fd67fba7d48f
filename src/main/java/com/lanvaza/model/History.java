/*
 * Records one visit, keeping its payload as raw JSON text.
 */
package com.lanvaza.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class History implements Serializable {
    public long lastVisited;
    public String objectId;
    public String projectTitle;
    public String title;
    public String type;
    public String payload;

    /**
     * Parses payload with a new Gson into Task, Work, Entry, Event or Post for the matching type
     * string. Any other type returns null, and a null type throws NullPointerException in the
     * switch.
     */
    public Object getPayload() {
        switch (type) {
            case "task":
                return new Gson().fromJson(payload, Task.class);
            case "work":
                return new Gson().fromJson(payload, Work.class);
            case "entry":
                return new Gson().fromJson(payload, Entry.class);
            case "event":
                return new Gson().fromJson(payload, Event.class);
            case "post":
                return new Gson().fromJson(payload, Post.class);

        }
        return null;
    }
}
