// Stand-in for the meeting media SDK's connection mode (the SDK is not served by any registry):
// whether this side of a media connection acts as client or server. Only the constants that the
// project's code names.
package com.obravex.mediasdk.connection;

public enum AMRTCMediaConnectionMode {
    AMRTCMediaConnectionModeClient,
    AMRTCMediaConnectionModeServer
}
