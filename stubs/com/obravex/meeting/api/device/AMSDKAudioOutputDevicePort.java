// Stand-in for the meeting SDK's AMSDKAudioOutputDevicePort (the meeting SDK is not served by any registry): where meeting audio is played.
// Only the constants that the project's code names.
package com.obravex.meeting.api.device;

public enum AMSDKAudioOutputDevicePort {
    UNSPECIFIED,
    SPEAKER,
    RECEIVER
}
