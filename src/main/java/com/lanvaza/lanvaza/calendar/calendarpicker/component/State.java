package com.lanvaza.lanvaza.calendar.calendarpicker.component;

/**
 * State of each calendar day.
 * If date:today, set state:select
 */
public enum State {
    /**
     * SELECT marks the highlighted day. PAST_MONTH and NEXT_MONTH mark grid cells that belong to
     * the neighbouring months.
     */
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
}
