/*
 * Wraps the media SDK's texture render view behind RenderViewApi and maps scaling enums as the
 * surface variant does. initialize passes the EglBase2's EGL context and an optional
 * FrameRenderer, built from a RenderInitListener, to the base view's init. release later frees
 * both the base view and that renderer.
 */
package com.obravex.meeting.api.render

import android.content.Context
import android.util.AttributeSet
import com.obravex.mediasdk.render.AMRTCTextureRenderView
import egl.EglBase2
import rtc.FrameRenderer
import rtc.RenderInitListener
import rtc.RenderViewApi
import org.webrtc.RendererCommon

public class AMSDKTextureRenderView : AMRTCTextureRenderView, RenderViewApi {

    private var renderer: FrameRenderer? = null
    /**
     * Set on the first initialize and never reset, so the base init runs at most once per
     * instance, even after release.
     */
    private var initialized = false;

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, null)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, tag: String?) : super(context, attrs, defStyleAttr, tag)

    override fun setScalingType(scalingType: AMSDKScalingType) {
        super.setScalingType(convertScalingType(scalingType))
    }

    override fun setScalingType(scalingTypeMatchOrientation: AMSDKScalingType, scalingTypeMismatchOrientation: AMSDKScalingType) {
        super.setScalingType(convertScalingType(scalingTypeMatchOrientation), convertScalingType(scalingTypeMismatchOrientation))
    }

    /**
     * The base view is released before the renderer, which is null if initialize never ran or got
     * no listener.
     */
    override fun release() {
        super.release()
        renderer?.release()
    }

    @Synchronized
    fun initialize(eglBaseProvider: EglBase2) {
        initialize(eglBaseProvider, null)
    }

    @Synchronized
    fun initialize(eglBaseProvider: EglBase2, renderInit: RenderInitListener?) {

        // Later calls are ignored, even with a different listener; @Synchronized stops two threads
        // from both passing this check.
        if(!initialized) {

            this.initialized = true
            // With no listener, no FrameRenderer is built and init receives null.
            this.renderer = when(renderInit) {
                null -> null
                else -> FrameRenderer(renderInit)
            }
            super.init(eglBaseProvider.eglContext(), renderer)
        }
    }

    private fun convertScalingType(scalingType: AMSDKScalingType): RendererCommon.ScalingType {
        return when(scalingType) {
            AMSDKScalingType.SCALE_ASPECT_FIT -> RendererCommon.ScalingType.SCALE_ASPECT_FIT
            AMSDKScalingType.SCALE_ASPECT_FILL -> RendererCommon.ScalingType.SCALE_ASPECT_FILL
            AMSDKScalingType.SCALE_ASPECT_BALANCED -> RendererCommon.ScalingType.SCALE_ASPECT_BALANCED
        }
    }
}
