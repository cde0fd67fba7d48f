// Stand-in for the meeting SDK's AMSDKNetworkStatus (the meeting SDK is not served by any registry): the network state reported during a meeting.
// Only the constants that the project's code names.
package com.obravex.meeting.api;

public enum AMSDKNetworkStatus {
    NORMAL,
    WEAK,
    DISCONNECT
}
