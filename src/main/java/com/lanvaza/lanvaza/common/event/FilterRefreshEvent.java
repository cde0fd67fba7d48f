package com.lanvaza.lanvaza.common.event;

/**
 * The filter data that a create or detail screen shows changed; the screen reloads it.
 */
public class FilterRefreshEvent {

    /**
     * Carries no data; posting it is the whole signal.
     */
    public FilterRefreshEvent() {
    }
}
