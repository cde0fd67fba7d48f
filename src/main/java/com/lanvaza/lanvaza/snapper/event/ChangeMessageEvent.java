/*
 * Carries one Message, set at construction and read back through getMessage; the field is
 * package-visible.
 */
package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.Message;

public class ChangeMessageEvent {

  Message message;

  public ChangeMessageEvent(Message message) {
    this.message = message;
  }

  public Message getMessage() {
    return message;
  }
}
