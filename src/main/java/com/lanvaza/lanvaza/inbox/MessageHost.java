package com.lanvaza.lanvaza.inbox;

/**
 * Marks a screen that hosts the message pages (the inbox tab); the pages are its child fragments.
 */
public interface MessageHost {
}
