// Stand-in for the meeting SDK's AMSDKScalingType (the meeting SDK is not served by any registry): how a video is scaled into its view.
// Only the constants that the project's code names.
package com.obravex.meeting.api.render;

public enum AMSDKScalingType {
    SCALE_ASPECT_FIT,
    SCALE_ASPECT_FILL,
    SCALE_ASPECT_BALANCED
}
