// Stand-in for the meeting SDK's AMSDKClientType (the meeting SDK is not served by any registry): the kind of a meeting client.
// Only the constants that the project's code names.
package com.obravex.meeting.api.member;

public enum AMSDKClientType {
    TYPE_USER,
    TYPE_SCREEN_SHARE,
    TYPE_MEETING_ROOM,
    TYPE_MCU
}
