package com.lanvaza.lanvaza.client.request;

/**
 * The old client's RecurrenceRequest: the same JSON as com.lanvaza.model.request.RecurrenceRequest, which it extends.
 */
public class RecurrenceRequest extends com.lanvaza.model.request.RecurrenceRequest {

    public RecurrenceRequest(String[] recurrence) {
        super(recurrence);
    }
}
