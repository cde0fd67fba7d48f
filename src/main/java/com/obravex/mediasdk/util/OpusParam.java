package com.obravex.mediasdk.util;

/**
 * Opus settings that ALSdpUtils.al_sdpByModifyOpusParam writes into the SDP's a=fmtp line (and
 * the a=rtcp-fb nack line); a zero or false field is left out.
 */
public class OpusParam {
    public int maxAverageBitrate;
    public int maxPlaybackRate;
    public int minPtime;
    public boolean stereo;
    public boolean useInbandFec;
    public boolean useDtx;
    public boolean nack;
    public int aaFec;
}
