/*
 * Wraps an event's new note text, set once by the constructor and read-only after that.
 */
package com.lanvaza.lanvaza.client.request;

/**
 * An event's new note.
 */
public class EventNoteRequest {

    private String content;

    public EventNoteRequest(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
