// Stands in for the OpenTok Android SDK's AudioDeviceManager (the vendor's native SDK is not served here).
package com.opentok.android;

public class AudioDeviceManager {
    private static final BaseAudioDevice DEFAULT_DEVICE = new BaseAudioDevice() { };

    public static BaseAudioDevice getAudioDevice() {
        return DEFAULT_DEVICE;
    }
}
