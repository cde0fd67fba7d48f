// Stand-in for the meeting SDK's AMSDKClientListEvent (the meeting SDK is not served by any registry): how the meeting's client list changed.
// Only the constants that the project's code names.
package com.obravex.meeting.api.member;

public enum AMSDKClientListEvent {
    EVENT_INIT,
    EVENT_REMOVE,
    EVENT_ADD
}
