package app.meeting.device;

/**
 * Told when the selected audio output or camera changes, and when a media device is added or
 * removed.
 */
public interface MediaDeviceChangeCallback {
    void onAudioDeviceChanged(Device device);

    void onVideoInputDeviceChanged(Device device);

    void onMediaDeviceChanged(boolean isAdd, Device device);
}
