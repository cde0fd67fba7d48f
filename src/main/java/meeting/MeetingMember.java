/*
 * Describes one participant in a meeting, with queries for role, media and network state and with
 * actions on that participant. Each action that takes an ActionCallback reports its outcome
 * through it, while kick takes none. The nested holder exposes a fixed default network quality
 * through a shared singleton constant.
 */
package meeting;

import app.meeting.ActionCallback;

import com.obravex.meeting.api.AMSDKNetworkQuality;
import com.obravex.meeting.api.AMSDKNetworkStatus;
import com.obravex.meeting.api.member.AMSDKClientType;

import rtc.RenderViewApi;

public interface MeetingMember {
    boolean isHost();

    boolean isSelf();

    boolean isSpeaking();

    boolean isAudioMuted();

    boolean isVideoOn();

    boolean isScreenSharing();

    boolean isPinned();

    boolean isRecording();

    String getUserId();

    String getName();

    String getAttribute(String key);

    String getRole();

    AMSDKClientType getClientType();

    long getJoinTime();

    AMSDKNetworkStatus getNetworkStatus();

    void addRenderer(RenderViewApi messageChannel);

    //移除渲染器
    void removeRenderer(RenderViewApi renderer);

    void setHandRaised(boolean handUp, ActionCallback callback);

    void requestControl(ActionCallback callback);

    void setAudioMuted(boolean muted, ActionCallback callback);

    void setVideoMuted(boolean muted, ActionCallback callback);

    void kick();

    /**
     * Holds only the constant GRADE_THREE quality. Its private constructor makes INSTANCE the sole
     * object.
     */
    final class DefaultQualityHolder {
        static final DefaultQualityHolder INSTANCE = new DefaultQualityHolder();
        private static final AMSDKNetworkQuality defaultNetworkQuality = AMSDKNetworkQuality.GRADE_THREE;

        private DefaultQualityHolder() {
        }

        public final AMSDKNetworkQuality getDefaultNetworkQuality() {
            return defaultNetworkQuality;
        }
    }

    /**
     * Fields declared in an interface are implicitly public, static and final, so any caller can
     * reach this constant through MeetingMember.
     */
    static final DefaultQualityHolder DEFAULT_QUALITY_HOLDER = DefaultQualityHolder.INSTANCE;
}
