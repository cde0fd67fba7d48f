package rtc;

import com.obravex.meeting.api.render.AMSDKScalingType;

/**
 * A view that shows a meeting member's video; members attach and detach it through
 * addRenderer/removeRenderer.
 */
public interface RenderViewApi {
    void setScalingType(AMSDKScalingType scalingType);

    void setScalingType(AMSDKScalingType scalingTypeMatchOrientation, AMSDKScalingType scalingTypeMismatchOrientation);

    void release();
}
