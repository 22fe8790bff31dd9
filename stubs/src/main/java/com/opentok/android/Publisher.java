// Stands in for the OpenTok Android SDK's Publisher (the vendor's native SDK is not served here).
// Without a capturer from the app it uses a built-in one that makes frames on a timer.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Arrays;

/**
 * Publishes frames from the app's capturer or, when the app gives none, from a built-in capturer
 * that draws a moving bar on the main looper instead of reading the device camera as the OpenTok
 * SDK does.
 */
public class Publisher extends PublisherKit {

    public enum CameraCaptureResolution {
        LOW(352, 288), MEDIUM(640, 480), HIGH(1280, 720);
        final int width;
        final int height;

        CameraCaptureResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum CameraCaptureFrameRate {
        FPS_30(30), FPS_15(15), FPS_7(7), FPS_1(1);
        final int fps;

        CameraCaptureFrameRate(int fps) {
            this.fps = fps;
        }
    }

    public interface CameraListener {
        void onCameraChanged(Publisher publisher, int newCameraId);
        void onCameraError(Publisher publisher, OpentokError error);
    }

    /**
     * Sets only the capturer, resolution, frame rate and audio track, while the SDK's builder also
     * takes options such as a publisher name and a video track switch.
     */
    public static class Builder {
        private final Context context;
        private BaseVideoCapturer capturer;
        private CameraCaptureResolution resolution = CameraCaptureResolution.MEDIUM;
        private CameraCaptureFrameRate frameRate = CameraCaptureFrameRate.FPS_30;
        private boolean audioTrack = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder capturer(BaseVideoCapturer capturer) {
            this.capturer = capturer;
            return this;
        }

        public Builder resolution(CameraCaptureResolution resolution) {
            this.resolution = resolution;
            return this;
        }

        public Builder frameRate(CameraCaptureFrameRate frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder audioTrack(boolean audioTrack) {
            this.audioTrack = audioTrack;
            return this;
        }

        public Publisher build() {
            return new Publisher(context,
                    capturer != null ? capturer : new TimerCapturer(resolution, frameRate), audioTrack);
        }
    }

    private volatile CameraListener cameraListener;

    Publisher(Context context, BaseVideoCapturer capturer, boolean audioTrack) {
        super(context, capturer, audioTrack);
    }

    public void setCameraListener(CameraListener listener) {
        cameraListener = listener;
    }

    @Override
    void failed(final OpentokError error, boolean camera) {
        super.failed(error, camera);
        if (camera) {
            Session.post(() -> {
                CameraListener l = cameraListener;
                if (l != null) l.onCameraError(this, error);
            });
        }
    }

    /**
     * The capturer used when the app gives none: YUV420P frames of the chosen resolution, at the
     * chosen rate, timed on the main looper, with a bright bar that moves one column per frame.
     */
    private static final class TimerCapturer extends BaseVideoCapturer implements Runnable {
        private final CaptureSettings settings = new CaptureSettings();
        private Handler handler;
        private byte[] frame;
        private boolean started;
        private long startedAt;
        private int count;

        TimerCapturer(CameraCaptureResolution resolution, CameraCaptureFrameRate frameRate) {
            settings.width = resolution.width;
            settings.height = resolution.height;
            settings.fps = frameRate.fps;
            settings.format = YUV420P;
        }

        @Override
        public void init() {
            int luma = settings.width * settings.height;
            frame = new byte[luma * 3 / 2];
            Arrays.fill(frame, 0, luma, (byte) 16);
            Arrays.fill(frame, luma, frame.length, (byte) 128);
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public int startCapture() {
            if (started) return -1;
            started = true;
            startedAt = SystemClock.uptimeMillis();
            count = 0;
            handler.post(this);
            return 0;
        }

        @Override
        public int stopCapture() {
            started = false;
            if (handler != null) handler.removeCallbacks(this);
            return 0;
        }

        @Override
        public void destroy() {
            stopCapture();
        }

        @Override
        public boolean isCaptureStarted() {
            return started;
        }

        @Override
        public CaptureSettings getCaptureSettings() {
            return settings;
        }

        @Override
        public void onPause() {
            stopCapture();
        }

        @Override
        public void onResume() {
            startCapture();
        }

        @Override
        public void run() {
            if (!started) return;
            int w = settings.width;
            int h = settings.height;
            for (int y = 0; y < h; y++) {
                frame[y * w + (count + w - 1) % w] = 16;
                frame[y * w + count % w] = (byte) 235;
            }
            provideByteArrayFrame(frame, YUV420P, w, h, 0, false);
            count++;
            handler.postAtTime(this, startedAt + count * 1000L / settings.fps);
        }
    }
}
