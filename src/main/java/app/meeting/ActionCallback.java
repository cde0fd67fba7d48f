package app.meeting;

/**
 * Outcome of one meeting action (mute, video, hand raise, control request): onSuccess when it
 * went through, onFailed with the reason otherwise.
 */
public interface ActionCallback {
    void onSuccess();

    void onFailed(String errorMsg);
}
