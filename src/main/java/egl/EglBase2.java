package egl;

import com.obravex.mediasdk.render.AMRTCEglBase;

/**
 * The EGL context that a meeting shares between its render views and the media layer; created
 * once per meeting screen and handed to MeetingConfigBuilder.setEglBase and the render views.
 */
public class EglBase2 {

    private final AMRTCEglBase eglBase = new AMRTCEglBase();

    public AMRTCEglBase eglContext() {
        return eglBase;
    }
}
