// Stand-in for the meeting SDK's AMSDKCameraDeviceFacing (the meeting SDK is not served by any registry): which way a camera faces.
// Only the constants that the project's code names.
package com.obravex.meeting.api.device;

public enum AMSDKCameraDeviceFacing {
    UNSPECIFIED,
    FACING_FRONT,
    FACING_BACK
}
