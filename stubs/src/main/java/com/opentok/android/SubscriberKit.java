// Stands in for the OpenTok Android SDK's SubscriberKit (the vendor's native SDK is not served here).
// While subscribed it counts the frames the stream's publisher really delivers and reports
// cumulative stats every second on the main thread.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class SubscriberKit {

    public interface SubscriberListener {
        void onConnected(SubscriberKit subscriber);
        void onDisconnected(SubscriberKit subscriber);
        void onError(SubscriberKit subscriber, OpentokError error);
    }

    public interface VideoStatsListener {
        void onVideoStats(SubscriberKit subscriber, SubscriberVideoStats stats);
    }

    public interface AudioStatsListener {
        void onAudioStats(SubscriberKit subscriber, SubscriberAudioStats stats);
    }

    /** Totals since the subscription began; timeStamp is wall-clock milliseconds. */
    public static class SubscriberVideoStats {
        public int videoPacketsLost;
        public int videoPacketsReceived;
        public int videoBytesReceived;
        public double timeStamp;
    }

    public static class SubscriberAudioStats {
        public int audioPacketsLost;
        public int audioPacketsReceived;
        public int audioBytesReceived;
        public double timeStamp;
    }

    static final long STATS_INTERVAL_MS = 1000;
    /** Payload bytes per packet, as in an RTP packet that fits an Ethernet frame. */
    static final int PACKET_BYTES = 1200;

    private final Context context;
    final Stream stream;
    /** The session this subscriber is subscribed in (guarded by Session.LOCK). */
    Session session;
    private volatile SubscriberListener subscriberListener;
    private volatile VideoStatsListener videoStatsListener;
    private volatile AudioStatsListener audioStatsListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable statsTick = this::reportStats;
    private View view;
    private int packetsReceived;
    private int bytesReceived;

    SubscriberKit(Context context, Stream stream) {
        this.context = context;
        this.stream = stream;
    }

    public void setSubscriberListener(SubscriberListener listener) {
        subscriberListener = listener;
    }

    public void setVideoStatsListener(VideoStatsListener listener) {
        videoStatsListener = listener;
    }

    public void setAudioStatsListener(AudioStatsListener listener) {
        audioStatsListener = listener;
    }

    public void setSubscribeToAudio(boolean subscribeToAudio) {
        // No audio is carried in process (there is no microphone to capture), so nothing to mute.
    }

    public void setStyle(String key, String value) {
        // Styles only tell the vendor's renderer how to scale video; the plain view here draws none.
    }

    /** A plain view made with the subscriber's Context, for the app to place in its layouts. */
    public View getView() {
        if (view == null) view = new FrameLayout(context);
        return view;
    }

    /** Unsubscribes if still subscribed. */
    public void destroy() {
        Session s;
        synchronized (Session.LOCK) {
            s = session;
        }
        if (s != null) s.unsubscribe(this);
    }

    /**
     * One frame from the publisher. Its bytes on the wire are what a video encoder at about 0.1
     * bit per pixel makes of it, split into packets; nothing is lost on the in-process link.
     */
    void frameReceived(int width, int height) {
        int bytes = (int) (((long) width * height + 79) / 80);
        synchronized (this) {
            bytesReceived += bytes;
            packetsReceived += (bytes + PACKET_BYTES - 1) / PACKET_BYTES;
        }
    }

    void attached() {
        Session.post(() -> {
            SubscriberListener l = subscriberListener;
            if (l != null && isSubscribed()) l.onConnected(this);
        });
        handler.postDelayed(statsTick, STATS_INTERVAL_MS);
    }

    /** Leaves the stream; when the stream itself went away the listener hears onDisconnected. */
    void detach(boolean streamLost) {
        synchronized (Session.LOCK) {
            if (session == null) return;
            session.subscribers.remove(this);
            stream.subscribers.remove(this);
            session = null;
        }
        handler.removeCallbacks(statsTick);
        if (streamLost) {
            Session.post(() -> {
                SubscriberListener l = subscriberListener;
                if (l != null) l.onDisconnected(this);
            });
        }
    }

    void failed(final OpentokError error) {
        Session.post(() -> {
            SubscriberListener l = subscriberListener;
            if (l != null) l.onError(this, error);
        });
    }

    private boolean isSubscribed() {
        synchronized (Session.LOCK) {
            return session != null;
        }
    }

    private void reportStats() {
        if (!isSubscribed()) return;
        double now = System.currentTimeMillis();
        VideoStatsListener video = videoStatsListener;
        if (video != null) {
            SubscriberVideoStats stats = new SubscriberVideoStats();
            synchronized (this) {
                stats.videoPacketsReceived = packetsReceived;
                stats.videoBytesReceived = bytesReceived;
            }
            stats.timeStamp = now;
            video.onVideoStats(this, stats);
        }
        AudioStatsListener audio = audioStatsListener;
        if (audio != null) {
            SubscriberAudioStats stats = new SubscriberAudioStats();
            stats.timeStamp = now;
            audio.onAudioStats(this, stats);
        }
        if (isSubscribed()) handler.postDelayed(statsTick, STATS_INTERVAL_MS);
    }
}
