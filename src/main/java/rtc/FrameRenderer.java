package rtc;

import com.obravex.mediasdk.render.AMRTCRenderEvents;

/**
 * The render events of one view: passes the first rendered frame on to its RenderInitListener,
 * until released.
 */
public class FrameRenderer implements AMRTCRenderEvents {

    private RenderInitListener listener;

    public FrameRenderer(RenderInitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFirstFrameRendered() {
        RenderInitListener current = listener;
        if (current != null) {
            current.onFirstFrameRendered();
        }
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        // Only the first frame is reported; size changes are the view's own business.
    }

    public void release() {
        listener = null;
    }
}
