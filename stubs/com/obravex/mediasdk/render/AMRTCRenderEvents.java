// Stand-in for the meeting media SDK's render-event listener (the SDK is not served by any
// registry): AMRTCTextureRenderView.init takes it and reports first-frame and resolution events
// through WebRTC's RendererEvents.
package com.obravex.mediasdk.render;

import org.webrtc.RendererCommon;

public interface AMRTCRenderEvents extends RendererCommon.RendererEvents {
}
