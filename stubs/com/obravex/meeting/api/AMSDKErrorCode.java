// Stand-in for the meeting SDK's AMSDKErrorCode (the meeting SDK is not served by any registry): the errors reported to a meeting listener.
// Only the constants that the project's code names.
package com.obravex.meeting.api;

public enum AMSDKErrorCode {
    UNEXPECTED_STATUS
}
