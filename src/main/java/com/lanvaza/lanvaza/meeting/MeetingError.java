/*
 * Lists the three failure kinds a meeting operation can report.
 */
package com.lanvaza.lanvaza.meeting;

public enum MeetingError {
    INVALID_MEETING_CODE,
    NETWORK_ERROR,
    UNCONCERNED_ERROR
}
