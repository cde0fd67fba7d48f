/*
 * Request body carrying only an event's title, fixed at construction.
 */
package com.lanvaza.model.request;

import java.io.Serializable;

public class EventTitleRequest implements Serializable {

    private String title;

    public EventTitleRequest(String title) {
        this.title = title;
    }
}
