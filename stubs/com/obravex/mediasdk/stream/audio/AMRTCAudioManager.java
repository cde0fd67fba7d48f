// Stand-in for the meeting media SDK's audio routing manager (the SDK is not served by any
// registry; an audio engine is not rebuilt): the audio output kinds and the listener that the
// device manager implements. Only the members that the project's code names.
package com.obravex.mediasdk.stream.audio;

import java.util.Set;

public class AMRTCAudioManager {

    public enum AudioDevice {
        SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH
    }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }
}
