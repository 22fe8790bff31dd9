// Stands in for the OpenTok Android SDK's PublisherKit (the vendor's native SDK is not served here).
// It owns a BaseVideoCapturer: the capturer runs while the publisher is published, and every frame
// it provides is handed to the subscribers of the publisher's stream.
package com.opentok.android;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PublisherKit {

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);
        void onStreamDestroyed(PublisherKit publisher, Stream stream);
        void onError(PublisherKit publisher, OpentokError error);
    }

    private final Context context;
    private final BaseVideoCapturer capturer;
    private final boolean audioTrack;
    private volatile PublisherListener publisherListener;
    private boolean publishAudio = true;
    private boolean capturerInitTried;
    private boolean capturerReady;
    private boolean capturerPaused;
    private View view;
    /** Set while published (guarded by Session.LOCK). */
    Session session;
    Stream stream;

    PublisherKit(Context context, BaseVideoCapturer capturer, boolean audioTrack) {
        this.context = context;
        this.capturer = capturer;
        this.audioTrack = audioTrack;
        capturer.publisher = this;
    }

    public void setPublisherListener(PublisherListener listener) {
        publisherListener = listener;
    }

    public void setStyle(String key, String value) {
        // Styles only tell the vendor's renderer how to scale video; the plain view here draws none.
    }

    /** A plain view made with the publisher's Context, for the app to place in its layouts. */
    public View getView() {
        if (view == null) view = new FrameLayout(context);
        return view;
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    public void setPublishAudio(final boolean publishAudio) {
        if (this.publishAudio == publishAudio) return;
        this.publishAudio = publishAudio;
        final Stream st = stream;
        if (st != null && audioTrack) {
            Session.toPeers(st, s -> {
                Session.StreamPropertiesListener l = s.streamPropertiesListener;
                if (l != null) l.onStreamHasAudioChanged(s, st, publishAudio);
            });
        }
    }

    public void setAudioFallbackEnabled(boolean enabled) {
        // Fallback to audio-only happens on a congested network; the in-process link never is.
    }

    /** Unpublishes (if published) and releases the capturer. */
    public void destroy() {
        Session s = session;
        if (s != null) s.unpublish(this);
        if (capturerInitTried) {
            capturerInitTried = capturerReady = false;
            guard(capturer::destroy);
        }
    }

    void startCapturer() {
        if (!capturerReady) {
            capturerInitTried = true;
            if (!guard(capturer::init)) return;
            capturerReady = true;
        }
        capturerPaused = false;
        guard(capturer::startCapture);
    }

    void stopCapturer() {
        if (capturerReady) guard(capturer::stopCapture);
    }

    void pauseCapturer(boolean pause) {
        if (!capturerReady || capturerPaused == pause) return;
        capturerPaused = pause;
        guard(pause ? capturer::onPause : capturer::onResume);
    }

    /** Runs a call into the app's capturer; a capturer that throws (no camera, say) is reported, not fatal. */
    private boolean guard(Runnable call) {
        try {
            call.run();
            return true;
        } catch (RuntimeException e) {
            Log.w("OpenTok", "video capturer failed", e);
            failed(new OpentokError(OpentokError.ErrorCode.CameraFailed, "Video capturer failed: " + e, e), true);
            return false;
        }
    }

    void failed(final OpentokError error, boolean camera) {
        Session.post(() -> {
            PublisherListener l = publisherListener;
            if (l != null) l.onError(this, error);
        });
    }

    void streamCreated() {
        PublisherListener l = publisherListener;
        Stream st = stream;
        if (l != null && st != null) l.onStreamCreated(this, st);
    }

    void streamDestroyed(Stream st) {
        PublisherListener l = publisherListener;
        if (l != null) l.onStreamDestroyed(this, st);
    }

    /** Called by the capturer, on any thread, for each frame it provides. */
    void deliverFrame(int width, int height) {
        final Stream st;
        final List<SubscriberKit> subs;
        final boolean resized;
        synchronized (Session.LOCK) {
            st = stream;
            if (st == null) return;
            subs = new ArrayList<>(st.subscribers);
            resized = st.width != 0 && (st.width != width || st.height != height);
            st.width = width;
            st.height = height;
        }
        for (SubscriberKit s : subs) s.frameReceived(width, height);
        if (resized) {
            Session.toPeers(st, s -> {
                Session.StreamPropertiesListener l = s.streamPropertiesListener;
                if (l != null) l.onStreamVideoDimensionsChanged(s, st, width, height);
            });
        }
    }
}
