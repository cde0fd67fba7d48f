/*
 * Event wrapping one Message. When it is built with the no-argument constructor, getMessage
 * returns null.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Message;

/*
* MessageNotification
* */
public class NotificationEvent {
    private Message message;

    public NotificationEvent() {

    }

    public Message getMessage() {
        return message;
    }

    public NotificationEvent(Message message) {
        this.message = message;
    }
}
