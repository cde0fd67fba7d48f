package com.lanvaza.lanvaza.client.request;

import com.lanvaza.model.Event;

/**
 * The old client's ReminderRequest: the same JSON as com.lanvaza.model.request.ReminderRequest, which it extends.
 */
public class ReminderRequest extends com.lanvaza.model.request.ReminderRequest {

    public ReminderRequest(Event.Reminder[] reminders) {
        super(reminders);
    }
}
