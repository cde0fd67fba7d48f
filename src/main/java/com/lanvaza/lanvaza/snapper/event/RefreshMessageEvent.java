/*
 * Carries one message id, fixed at construction and exposed through getMessageId.
 */
package com.lanvaza.lanvaza.snapper.event;

public class RefreshMessageEvent {

    private String messageId;

    public RefreshMessageEvent(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
