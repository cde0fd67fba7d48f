package com.lanvaza.lanvaza.client.request;

import java.util.Date;

/**
 * The old client's EventDateRequest: the same JSON as com.lanvaza.model.request.EventDateRequest, which it extends.
 */
public class EventDateRequest extends com.lanvaza.model.request.EventDateRequest {

    public EventDateRequest(Date startDate, Date endDate, String[] recurrence, boolean isAllDay) {
        super(startDate, endDate, recurrence, isAllDay);
    }
}
