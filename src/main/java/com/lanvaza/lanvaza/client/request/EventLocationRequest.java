/*
 * Wraps an event's new location text, which is fixed in the constructor and only read afterwards.
 */
package com.lanvaza.lanvaza.client.request;

/**
 * An event's new location.
 */
public class EventLocationRequest {

    private String location;

    public EventLocationRequest(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }
}
