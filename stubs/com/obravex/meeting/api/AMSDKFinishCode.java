// Stand-in for the meeting SDK's AMSDKFinishCode (the meeting SDK is not served by any registry): why a meeting ended.
// Only the constants that the project's code names.
package com.obravex.meeting.api;

public enum AMSDKFinishCode {
    SIGNALING_ERROR,
    SIGNALING_CONNECT_FAILED,
    REMOVED_FROM_MEETING,
    MEETING_CANCELLED,
    ICE_CONNECT_FAILED,
    HANGUP_BY_SERVER
}
