/*
 * Carries one message id in a package-visible field, read through getMessageId.
 */
package com.lanvaza.lanvaza.snapper.event;

public class RemoveMessageEvent {

  String messageId;

  public RemoveMessageEvent(String messageId) {
    this.messageId = messageId;
  }

  public String getMessageId() {
    return messageId;
  }
}
