package rtc;

/**
 * Told when a render view has drawn its first frame.
 */
public interface RenderInitListener {
    void onFirstFrameRendered();
}
