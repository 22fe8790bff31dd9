// Stands in for the OpenTok Android SDK's BaseVideoCapturer (the vendor's native SDK is not served
// here). The publisher drives the abstract lifecycle; the provide* calls hand frames to it.
package com.opentok.android;

import java.nio.ByteBuffer;

public abstract class BaseVideoCapturer {

    public static final int YUV420P = 3;

    public static class CaptureSettings {
        public int width;
        public int height;
        public int fps;
        public int format;
        public int expectedDelay;
    }

    /** The publisher this capturer feeds; frames provided before it is set go nowhere. */
    volatile PublisherKit publisher;

    public abstract void init();

    public abstract int startCapture();

    public abstract int stopCapture();

    public abstract void destroy();

    public abstract boolean isCaptureStarted();

    public abstract CaptureSettings getCaptureSettings();

    public abstract void onPause();

    public abstract void onResume();

    public void provideBufferFramePlanar(ByteBuffer y, ByteBuffer u, ByteBuffer v,
                                         int yPixelStride, int yRowStride,
                                         int uPixelStride, int uRowStride,
                                         int vPixelStride, int vRowStride,
                                         int width, int height, int rotation, boolean mirrorX) {
        if (y != null && u != null && v != null && width > 0 && height > 0
                && y.remaining() >= (long) (height - 1) * yRowStride + (long) (width - 1) * yPixelStride + 1) {
            deliver(width, height);
        }
    }

    public void provideByteArrayFrame(byte[] data, int format, int width, int height, int rotation, boolean mirrorX) {
        if (data != null && width > 0 && height > 0 && data.length >= (long) width * height) deliver(width, height);
    }

    private void deliver(int width, int height) {
        PublisherKit p = publisher;
        if (p != null) p.deliverFrame(width, height);
    }
}
