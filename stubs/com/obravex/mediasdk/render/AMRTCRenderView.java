// Stand-in for the meeting media SDK's render view type (the SDK is not served by any registry).
// Written from its callers in com.obravex.mediasdk (AMRTCTextureRenderView, AMRTCSurfaceRenderView,
// AMRTCMediaStream): the members those views implement and the streams call.
package com.obravex.mediasdk.render;

import org.webrtc.RendererCommon;
import org.webrtc.VideoSink;

public interface AMRTCRenderView extends VideoSink {

    void disableFpsReduction();

    boolean isAutoRelease();

    boolean isReleased();

    void pauseVideo();

    void release();

    void setAutoRelease(boolean autoRelease);

    void setFpsReduction(float fps);

    void setMirror(boolean mirror);

    void setScalingType(RendererCommon.ScalingType scalingType);

    void setScalingType(RendererCommon.ScalingType scalingTypeMatchOrientation,
            RendererCommon.ScalingType scalingTypeMismatchOrientation);
}
