// Stand-in for the meeting SDK's AMSDKMediaDeviceTransportType (the meeting SDK is not served by any registry): how a media device is attached.
// Only the constants that the project's code names.
package com.obravex.meeting.api.device;

public enum AMSDKMediaDeviceTransportType {
    TRANSPORT_TYPE_BUILT_IN,
    TRANSPORT_TYPE_USB,
    TRANSPORT_TYPE_BLUETOOTH
}
