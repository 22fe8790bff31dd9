// Stands in for the OpenTok Android SDK's BaseAudioDevice (the vendor's native SDK is not served
// here). No audio is captured or played in process, so pausing and resuming have nothing to stop.
package com.opentok.android;

public abstract class BaseAudioDevice {
    public void onPause() {
    }

    public void onResume() {
    }
}
