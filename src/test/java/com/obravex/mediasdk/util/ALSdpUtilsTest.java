/*
 * Both tests pass one SDP, with a single Opus payload 111, through al_sdpByModifyOpusParam and
 * compare the whole returned text, line order included.
 */
package com.obravex.mediasdk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ALSdpUtilsTest {

    private static final String SDP = "v=0\r\n"
            + "a=rtpmap:111 opus/48000/2\r\n"
            + "a=rtcp-fb:111 nack\r\n"
            + "a=fmtp:111 minptime=20;useinbandfec=1\r\n";

    /**
     * The fmtp line is rebuilt from the set fields only: maxaveragebitrate, minptime and usedtx=1.
     * The old useinbandfec is dropped, and the nack line now follows fmtp.
     */
    @Test
    public void opusFmtpLineIsRebuiltFromParams() {
        OpusParam param = new OpusParam();
        param.maxAverageBitrate = 16000;
        param.minPtime = 10;
        param.useDtx = true;
        param.nack = true;
        assertEquals("v=0\r\n"
                + "a=rtpmap:111 opus/48000/2\r\n"
                + "a=fmtp:111 maxaveragebitrate=16000;minptime=10;usedtx=1\r\n"
                + "a=rtcp-fb:111 nack\r\n", ALSdpUtils.al_sdpByModifyOpusParam(param, SDP));
    }

    /**
     * With only stereo set, fmtp becomes stereo=1. Because nack is left false, the rtcp-fb line is
     * removed.
     */
    @Test
    public void nackLineIsDroppedWhenNackIsOff() {
        OpusParam param = new OpusParam();
        param.stereo = true;
        assertEquals("v=0\r\n"
                + "a=rtpmap:111 opus/48000/2\r\n"
                + "a=fmtp:111 stereo=1\r\n", ALSdpUtils.al_sdpByModifyOpusParam(param, SDP));
    }
}
