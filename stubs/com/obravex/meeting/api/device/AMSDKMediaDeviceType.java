// Stand-in for the meeting SDK's AMSDKMediaDeviceType (the meeting SDK is not served by any registry): the kind of a media device.
// Only the constants that the project's code names.
package com.obravex.meeting.api.device;

public enum AMSDKMediaDeviceType {
    TYPE_VIDEO_INPUT,
    TYPE_AUDIO_OUTPUT
}
