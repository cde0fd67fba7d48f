// Stand-in for the meeting media SDK's TextureView renderer (the SDK is not served by any
// registry), built on WebRTC's EglRenderer: it draws frames into the TextureView's SurfaceTexture
// and reports the first frame and each resolution change to the events given to init.
package com.obravex.mediasdk.render;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.webrtc.EglBase;
import org.webrtc.EglRenderer;
import org.webrtc.RendererCommon;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoFrame;

import java.util.concurrent.CountDownLatch;

public class AMRTCViewEglRenderer extends EglRenderer implements TextureView.SurfaceTextureListener {

    private final Object layoutLock = new Object();
    private RendererCommon.RendererEvents rendererEvents;
    private boolean released = true;
    private boolean firstFrameRendered;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;

    public AMRTCViewEglRenderer(String name) {
        super(name);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents,
            int[] configAttributes, RendererCommon.GlDrawer drawer) {
        ThreadUtils.checkIsOnMainThread();
        this.rendererEvents = rendererEvents;
        synchronized (layoutLock) {
            firstFrameRendered = false;
            frameWidth = 0;
            frameHeight = 0;
            frameRotation = 0;
        }
        released = false;
        super.init(sharedContext, configAttributes, drawer);
    }

    @Override
    public void release() {
        released = true;
        super.release();
    }

    public boolean isReleased() {
        return released;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        updateFrameDimensionsAndReportEvents(frame);
        super.onFrame(frame);
    }

    private void updateFrameDimensionsAndReportEvents(VideoFrame frame) {
        synchronized (layoutLock) {
            if (!firstFrameRendered) {
                firstFrameRendered = true;
                if (rendererEvents != null) {
                    rendererEvents.onFirstFrameRendered();
                }
            }
            if (frameWidth != frame.getRotatedWidth() || frameHeight != frame.getRotatedHeight()
                    || frameRotation != frame.getRotation()) {
                if (rendererEvents != null) {
                    rendererEvents.onFrameResolutionChanged(
                            frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), frame.getRotation());
                }
                frameWidth = frame.getRotatedWidth();
                frameHeight = frame.getRotatedHeight();
                frameRotation = frame.getRotation();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        ThreadUtils.checkIsOnMainThread();
        createEglSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        ThreadUtils.checkIsOnMainThread();
        // The surface may be released only after the render thread has let go of it.
        final CountDownLatch completionLatch = new CountDownLatch(1);
        releaseEglSurface(completionLatch::countDown);
        ThreadUtils.awaitUninterruptibly(completionLatch);
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        ThreadUtils.checkIsOnMainThread();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
