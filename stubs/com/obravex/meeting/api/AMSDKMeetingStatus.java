// Stand-in for the meeting SDK's AMSDKMeetingStatus (the meeting SDK is not served by any registry): the meeting session's state.
// Only the constants that the project's code names.
package com.obravex.meeting.api;

public enum AMSDKMeetingStatus {
    STATUS_IDLE,
    STATUS_REJOINING
}
