/*
 * Has no fields, so its class is the whole of its message.
 */
package com.lanvaza.lanvaza.common.event;

public class RefreshUnreadCountEvent {
}
