package com.lanvaza.lanvaza.client.request;

/**
 * The old client's EventTitleRequest: the same JSON as com.lanvaza.model.request.EventTitleRequest, which it extends.
 */
public class EventTitleRequest extends com.lanvaza.model.request.EventTitleRequest {

    public EventTitleRequest(String title) {
        super(title);
    }
}
