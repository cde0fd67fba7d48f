/*
 * Adapts the media SDK's surface render view to RenderViewApi. Both setScalingType overloads turn
 * the SDK's own scaling enum into WebRTC's RendererCommon type before calling the base view.
 * release frees the base view first and then any attached frame renderer.
 */
package com.obravex.meeting.api.render

import android.content.Context
import android.util.AttributeSet
import com.obravex.mediasdk.render.AMRTCSurfaceRenderView
import rtc.FrameRenderer
import rtc.RenderViewApi
import org.webrtc.RendererCommon

public class AMSDKSurfaceRenderView : AMRTCSurfaceRenderView, RenderViewApi {

    private var renderer: FrameRenderer? = null
    var initialized = false;

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setScalingType(scalingType: AMSDKScalingType) {
        super.setScalingType(convertScalingType(scalingType))
    }

    /**
     * The first type applies when the frame and view orientations match, the second when they
     * differ.
     */
    override fun setScalingType(scalingTypeMatchOrientation: AMSDKScalingType, scalingTypeMismatchOrientation: AMSDKScalingType) {
        super.setScalingType(convertScalingType(scalingTypeMatchOrientation), convertScalingType(scalingTypeMismatchOrientation))
    }

    override fun release() {
        super.release()
        renderer?.release()
    }

    /**
     * The when has no else branch, so a new AMSDKScalingType constant fails to compile until it is
     * mapped here.
     */
    private fun convertScalingType(scalingType: AMSDKScalingType): RendererCommon.ScalingType {
        return when(scalingType) {
            AMSDKScalingType.SCALE_ASPECT_FIT -> RendererCommon.ScalingType.SCALE_ASPECT_FIT
            AMSDKScalingType.SCALE_ASPECT_FILL -> RendererCommon.ScalingType.SCALE_ASPECT_FILL
            AMSDKScalingType.SCALE_ASPECT_BALANCED -> RendererCommon.ScalingType.SCALE_ASPECT_BALANCED
        }
    }
}
