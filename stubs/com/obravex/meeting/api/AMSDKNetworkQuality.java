// Stand-in for the meeting SDK's AMSDKNetworkQuality (the meeting SDK is not served by any registry): a participant's network quality grade.
// Only the constants that the project's code names.
package com.obravex.meeting.api;

public enum AMSDKNetworkQuality {
    GRADE_THREE
}
