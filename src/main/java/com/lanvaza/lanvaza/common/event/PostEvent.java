package com.lanvaza.lanvaza.common.event;

/**
 * A post was added, changed or removed; post lists mark themselves stale and reload on resume.
 */
public class PostEvent {

    /**
     * Carries no data; posting it is the whole signal.
     */
    public PostEvent() {
    }
}
