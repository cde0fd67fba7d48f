// Stand-in for the meeting SDK's AMSDKCallType (the meeting SDK is not served by any registry): how a client was called into the meeting.
// Only the constants that the project's code names.
package com.obravex.meeting.api.member;

public enum AMSDKCallType {
    EXTENSION_PHONE
}
