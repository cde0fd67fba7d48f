// Stand-in for the meeting SDK's AMSDKStatusEvent (the meeting SDK is not served by any registry): which status of a meeting client changed.
// Only the constants that the project's code names.
package com.obravex.meeting.api.member;

public enum AMSDKStatusEvent {
    STATUS_ONLINE,
    STATUS_RINGING,
    STATUS_STREAM_READY,
    STATUS_VIDEO,
    STATUS_TALKING,
    STATUS_MAIN_SPEAKER,
    STATUS_AUDIO,
    STATUS_NETWORK_QUALITY
}
