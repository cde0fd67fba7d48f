package com.lanvaza.lanvaza.common.event;

/**
 * The user's unread badge counts changed; subscribers read the current counts themselves.
 */
public class BadgeChangeEvent {
}
