/*
 * Adds two flags to WebRTC's SurfaceViewRenderer for the SDK's render views: whether an owning
 * stream should release the view (true by default), and whether release has been called.
 */
package com.obravex.mediasdk.render;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.SurfaceViewRenderer;

public class AMRTCSurfaceRenderView extends SurfaceViewRenderer implements AMRTCRenderView {
    private boolean isReleased = false;
    private boolean autoRelease = true;

    public AMRTCSurfaceRenderView(Context context) {
        super(context);
    }

    public AMRTCSurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isAutoRelease() {
        return autoRelease;
    }

    @Override
    public boolean isReleased() {
        return isReleased;
    }

    @Override
    public void release() {
        // The flag is raised before the base release runs and is never cleared again.
        isReleased = true;
        super.release();
    }

    @Override
    public void setAutoRelease(boolean autoRelease) {
        this.autoRelease = autoRelease;
    }
}
